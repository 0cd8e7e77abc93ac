/*
 * Passes theme values to composable calls in two stages chosen by op. Any op but 0 builds a
 * typography object from AppTheme and gives x2_2.a a new ThemedScaffoldLambda with the same size
 * and content but op 0, so the outer stage leads into the color stage. Op 0 lays AppTheme palette
 * colors over the defaults from z0_2.a and passes the result, with size and content, to a2_2.a.
 * Both stages return Unit and call only O() on the composer when their skip test holds.
 */
package app.category2;

import composition.Composer;
import composition.ComposerImpl;
import composition.t3_2;

import j1.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import u2.g1_2;

import app.adapter.AppTheme;
import app.typography.BackgroundPalette;

import x0.a2_2;
import x0.c2_2;
import x0.h0_2;
import x0.k0_2;
import x0.t8_2;
import x0.x0_2;
import x0.x2_2;
import x0.z0_2;

public final class ThemedScaffoldLambda implements Function2<Composer, Integer, Object> {

  public final int op;

  /**
   * Both fields are only forwarded: to a2_2.a in op 0, and into the nested op 0 lambda otherwise.
   */
  public final c2_2 size;
  public final n1.r content;

  public ThemedScaffoldLambda(c2_2 channel, n1.r flag, int q) {
    this.op = q;
    this.size = channel;
    this.content = flag;
  }

  @Override
  public Object invoke(Composer composer, Integer changedValue) {

    switch (op) {
      case 0:
        // Skip when nothing changed and the composer allows skipping
        if ((((Number) changedValue).intValue() & 3) != 2 || !((ComposerImpl) composer).B()) {
          // The value used comes from the property read, not the variable name; for example,
          // onSurface reads bgNeutral00 and border reads bgNeutral100.
          x0_2 colors = z0_2.a(composer);
          BackgroundPalette bgNeutral10 = AppTheme.palette(composer);
          BackgroundPalette bgNeutral101 = AppTheme.palette(composer);
          BackgroundPalette bgNeutral0 = AppTheme.palette(composer);
          BackgroundPalette bgNeutral100 = AppTheme.palette(composer);
          BackgroundPalette bgPrimary90 = AppTheme.palette(composer);
          BackgroundPalette bgPrimary901 = AppTheme.palette(composer);
          BackgroundPalette bgPrimary902 = AppTheme.palette(composer);
          BackgroundPalette bgNeutral1002 = AppTheme.palette(composer);

          // 16L marks an unspecified color; fall back to the default colors then
          long surface = bgNeutral10.bgNeutral10;
          if (surface == 16L) surface = colors.a;

          long border = bgNeutral1002.bgNeutral100;
          if (border == 16L) border = colors.e;

          long onSurface = bgPrimary902.bgNeutral00;
          if (onSurface == 16L) onSurface = colors.p;

          long surfaceVariant = bgPrimary901.bgPrimary90;
          if (surfaceVariant == 16L) surfaceVariant = colors.r;

          long onSurfaceVariant = bgNeutral101.bgPrimary90;
          if (onSurfaceVariant == 16L) onSurfaceVariant = colors.t;

          long errorContainer = bgNeutral0.bgPrimary90;
          if (errorContainer == 16L) errorContainer = colors.u;

          long onError = bgNeutral100.bgPrimary10;
          if (onError == 16L) onError = colors.v;

          long surfaceDim = bgPrimary90.bgNeutral100;
          if (surfaceDim == 16L) surfaceDim = colors.w;

          // The 25 slots follow colors.a through colors.y. The eight merged values replace a, e,
          // p, r, t, u, v and w, and the rest are copied.
          x0_2 calendarSettings = new x0_2(
              surface, colors.b, colors.c, colors.d,
              border, colors.f, colors.g, colors.h,
              colors.i, colors.j, colors.k, colors.l,
              colors.m, colors.n, colors.o, onSurface,
              colors.q, surfaceVariant, colors.s, onSurfaceVariant,
              errorContainer, onError, surfaceDim, colors.x, colors.y);

          a2_2.a(this.size, this.content, null,null, null,false, calendarSettings, composer, 224256);
        } else {
          ((ComposerImpl) composer).O();
        }
        return Unit.INSTANCE;

      default:
        // This is the same test as in op 0. A changedValue of 6 gives 6 & 3 = 2, and if B() is
        // also true only O() runs; a changedValue of 7 gives 3 and renders.
        if ((((Number) changedValue).intValue() & 3) != 2 || !((ComposerImpl) composer).B()) {
          t3_2 colorScheme = k0_2.a;
          // k is called with the t3_2 from k0_2.a, and the result, cast to h0_2, becomes the first
          // argument of x2_2.a.
          h0_2 textStyles = (h0_2) ((ComposerImpl) composer).k(colorScheme);
          t8_2 typography = AppTheme.typography(composer);

          // color1 and color2 come from g1_2.a applied to typography entries i and j with the
          // app's base font family; the other arguments are constants.
          g1_2 color1 = g1_2.a(
              AppTheme.typography(composer).i, 0, 0, null, null,
              AppTheme.styles(composer).text.base.fontFamily, 0, 0, null, null, 16777183);
          g1_2 color2 = g1_2.a(
              AppTheme.typography(composer).j, 0, 0, null, null,
              AppTheme.styles(composer).text.base.fontFamily, 0, 0, null, null, 16777183);

          g1_2 headlineLarge = typography.a;
          g1_2 titleMedium = typography.b;
          g1_2 titleSmall = typography.c;
          g1_2 labelLarge = typography.d;
          g1_2 labelMedium = typography.e;
          g1_2 labelSmall = typography.f;
          g1_2 bodyLarge = typography.g;
          g1_2 bodyMedium = typography.h;
          g1_2 bodySmall = typography.k;
          g1_2 displayLarge = typography.l;
          g1_2 displayMedium = typography.m;
          g1_2 headlineMedium = typography.n;
          g1_2 headlineLarge1 = typography.o;

          // The fifteen styles are a to h, then the two rebuilt ones where i and j would sit, then
          // k to o.
          t8_2 material2Typography = new t8_2(
              headlineLarge, titleMedium, titleSmall, labelLarge,
              labelMedium, labelSmall, bodyLarge, bodyMedium,
              color1, color2, bodySmall, displayLarge,
              displayMedium, headlineMedium, headlineLarge1);

          // The op 0 stage is reached from here only if x2_2.a invokes this wrapped lambda, which
          // is built anew on every run.
          x2_2.a(textStyles, null, material2Typography, c_2.d(-1144894967, new ThemedScaffoldLambda(this.size, this.content, 0), composer), composer, 3072);
        } else {
          ((ComposerImpl) composer).O();
        }

        return Unit.INSTANCE;
    }
  }
}
