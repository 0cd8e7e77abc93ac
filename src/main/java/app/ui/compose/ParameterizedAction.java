/*
 * Restarts one of four composables, each given a subject, a boolean, an int and an extra argument,
 * as a function of a composer and a changed value. Each constructor fixes kind, and kind fixes how
 * subject and extra are cast and what count means: in kinds 0 and 3 it is an ordinary argument of
 * the composable, in kinds 1 and 2 it holds the stored changed flags. The incoming changed value
 * is only unboxed in every branch.
 */
package app.ui.compose;

import java.util.ArrayList;

import app.ads5.StepperViews;
import app.content.Team;
import app.search.SearchScreens;
import app.ui.common.UiHelpers;
import app.ui.config.IconConfig;

import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParameterizedAction implements Function2 {

   public final int count;

   public final boolean enabled;

   public final Object extra;

   public final int kind;

   public final Object subject;

   /**
    * Kind 0: count and extra are arguments of SetsRow, and flags are always x_2.J(1).
    */
   public ParameterizedAction(final Team subject, final int count, final boolean enabled, final n1.r extra, final int i) {
      super();
      this.kind = 0;
      this.subject = subject;
      this.count = count;
      this.enabled = enabled;
      this.extra = extra;
   }

   public ParameterizedAction(final ArrayList subject, final boolean enabled, final int count, final Function1 extra, final int i) {
      super();
      this.kind = 3;
      this.subject = subject;
      this.enabled = enabled;
      this.count = count;
      this.extra = extra;
   }

   public ParameterizedAction(final boolean enabled, final Function0 subject, final j1.b_2 extra, final int count) {
      super();
      this.kind = 1;
      this.enabled = enabled;
      this.subject = subject;
      this.extra = extra;
      this.count = count;
   }

   public ParameterizedAction(final IconConfig subject, final u2.g1_2 extra, final boolean enabled, final int count) {
      super();
      this.kind = 2;
      this.subject = subject;
      this.extra = extra;
      this.enabled = enabled;
      this.count = count;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      m_2 composer;
      int flags;
      switch (this.kind) {
         case 0:
            composer = (m_2)composerArg;
            ((Number)changedArg).intValue();
            flags = x_2.J(1);
            Team team = (Team)this.subject;
            boolean enabled = this.enabled;
            n1.r modifier = (n1.r)this.extra;
            UiHelpers.SetsRow(team, this.count, enabled, modifier, composer, flags);
            return Unit.INSTANCE;
         case 1:
            composer = (m_2)composerArg;
            ((Number)changedArg).intValue();
            // Here count carries the caller's changed flags, so bit 0 is OR-ed in: a count of 2
            // goes in as 3.
            flags = x_2.J(this.count | 1);
            j1.b_2 content = (j1.b_2)this.extra;
            app.screens.UiHelpers.AnimatedBoolean(this.enabled, (Function0)this.subject, content, composer, flags);
            return Unit.INSTANCE;
         case 2:
            composer = (m_2)composerArg;
            ((Number)changedArg).intValue();
            // Same use of count as kind 1: the flags come from count with bit 0 set.
            flags = x_2.J(this.count | 1);
            u2.g1_2 style = (u2.g1_2)this.extra;
            enabled = this.enabled;
            StepperViews.StepItemContent((IconConfig)this.subject, style, enabled, composer, flags);
            return Unit.INSTANCE;
         default:
            composer = (m_2)composerArg;
            ((Number)changedArg).intValue();
            // Kind 3 passes a fixed flag value whatever count is, and count goes to
            // PublicationDropdown as an ordinary argument.
            flags = x_2.J(3073);
            ArrayList items = (ArrayList)this.subject;
            int count = this.count;
            Function1 onSelect = (Function1)this.extra;
            SearchScreens.PublicationDropdown(items, this.enabled, count, onSelect, composer, flags);
            return Unit.INSTANCE;
      }
   }
}
