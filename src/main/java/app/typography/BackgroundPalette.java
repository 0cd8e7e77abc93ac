/*
 * Holds a fixed set of background colors, each a packed long, and gives it value semantics. The
 * constructor takes 33 colors plus two bit masks, and a set bit swaps the matching argument for
 * f0_2.k. bgWhite and bgBlack always come from PaletteColors. equals compares all 35 fields
 * through f0_2.c, hashCode folds the same 35 fields in the same order, and toString renders each
 * one through f0_2.i.
 */
package app.typography;

import animation.z0_2;

import kotlin.ULong;

import u1.e0_2;
import u1.f0_2;

import z.m0_2;

import app.di.CommonUtils;

public final class BackgroundPalette {
    /**
     * Every field is final and set once in the constructor, so an instance never changes after
     * construction. Adding a color means touching the constructor, equals, hashCode and toString
     * together so the four stay consistent.
     */
    public final long bgAlertDefault;
    public final long bgAlertLight;
    public final long bgBlack;
    public final long bgDark;
    public final long bgEscaparatePrimary;
    public final long bgGastro;
    public final long bgNeutral00;
    public final long bgNeutral00D1;
    public final long bgNeutral00D2;
    public final long bgNeutral100;
    public final long bgNeutral100D1;
    public final long bgNeutral10;
    public final long bgNeutral15;
    public final long bgNeutral20;
    public final long bgNeutral20D;
    public final long bgNeutral30;
    public final long bgNeutral40;
    public final long bgNeutral50;
    public final long bgNeutral70;
    public final long bgNeutral90;
    public final long bgPrimary05;
    public final long bgPrimary10;
    public final long bgPrimary100;
    public final long bgPrimary50;
    public final long bgPrimary90;
    public final long bgPrimaryDefault;
    public final long bgSplash;
    public final long bgStatusSuccessDark;
    public final long bgStatusSuccessDefault;
    public final long bgStatusSuccessLight;
    public final long bgSuscription10;
    public final long bgSuscription90;
    public final long bgSuscriptionDefault;
    /**
     * bgWhite and bgBlack have no constructor parameter, so two palettes can differ only in the
     * other 33 fields.
     */
    public final long bgWhite;
    /**
     * fgTintedIcon is controlled by bit 4 of mask2 rather than by mask.
     */
    public final long fgTintedIcon;

    // A set bit in mask/mask2 replaces the matching argument with the unspecified color.
    public BackgroundPalette(long bgGastro, long bgSplash, long bgNeutral00D1, long bgNeutral00D2, long bgNeutral00, long bgNeutral10, long bgNeutral15, long bgNeutral20, long bgNeutral20D, long bgNeutral30, long bgNeutral40, long bgNeutral50, long bgNeutral70, long bgNeutral90, long bgNeutral100D1, long bgNeutral100, long bgPrimary05, long bgPrimary10, long bgPrimaryDefault, long bgPrimary50, long bgPrimary90, long bgPrimary100, long bgSuscription10, long bgSuscriptionDefault, long bgSuscription90, long bgStatusSuccessDefault, long bgStatusSuccessLight, long bgStatusSuccessDark, long bgAlertDefault, long bgAlertLight, long bgEscaparatePrimary, long bgDark, long fgTintedIcon, int mask, int mask2) {
        // Reading these static fields runs PaletteColors' class initialization if it has not run
        // yet, which builds all of its colors before this constructor continues.
        this.bgWhite = PaletteColors.defaultBgWhite;
        this.bgBlack = PaletteColors.defaultBgBlack;
        // mask bits from 4 up to 0x80000000 map one bit each to the parameters in order, starting
        // with bgGastro; bits 1 and 2 are not tested. Example: mask = 0x48 replaces bgSplash (0x8)
        // and bgNeutral00 (0x40) with f0_2.k and keeps every other argument.
        this.bgGastro = (mask & 4) != 0 ? f0_2.k : bgGastro;
        this.bgSplash = (mask & 8) != 0 ? f0_2.k : bgSplash;
        this.bgNeutral00D1 = (mask & 0x10) != 0 ? f0_2.k : bgNeutral00D1;
        this.bgNeutral00D2 = (mask & 0x20) != 0 ? f0_2.k : bgNeutral00D2;
        this.bgNeutral00 = (mask & 0x40) != 0 ? f0_2.k : bgNeutral00;
        this.bgNeutral10 = (mask & 0x80) != 0 ? f0_2.k : bgNeutral10;
        this.bgNeutral15 = (mask & 0x100) != 0 ? f0_2.k : bgNeutral15;
        this.bgNeutral20 = (mask & 0x200) != 0 ? f0_2.k : bgNeutral20;
        this.bgNeutral20D = (mask & 0x400) != 0 ? f0_2.k : bgNeutral20D;
        this.bgNeutral30 = (mask & 0x800) != 0 ? f0_2.k : bgNeutral30;
        this.bgNeutral40 = (mask & 0x1000) != 0 ? f0_2.k : bgNeutral40;
        this.bgNeutral50 = (mask & 0x2000) != 0 ? f0_2.k : bgNeutral50;
        this.bgNeutral70 = (mask & 0x4000) != 0 ? f0_2.k : bgNeutral70;
        this.bgNeutral90 = (mask & 0x8000) != 0 ? f0_2.k : bgNeutral90;
        this.bgNeutral100D1 = (mask & 0x10000) != 0 ? f0_2.k : bgNeutral100D1;
        this.bgNeutral100 = (mask & 0x20000) != 0 ? f0_2.k : bgNeutral100;
        this.bgPrimary05 = (mask & 0x40000) != 0 ? f0_2.k : bgPrimary05;
        this.bgPrimary10 = (mask & 0x80000) != 0 ? f0_2.k : bgPrimary10;
        this.bgPrimaryDefault = (mask & 0x100000) != 0 ? f0_2.k : bgPrimaryDefault;
        this.bgPrimary50 = (mask & 0x200000) != 0 ? f0_2.k : bgPrimary50;
        this.bgPrimary90 = (mask & 0x400000) != 0 ? f0_2.k : bgPrimary90;
        this.bgPrimary100 = (mask & 0x800000) != 0 ? f0_2.k : bgPrimary100;
        this.bgSuscription10 = (mask & 0x1000000) != 0 ? f0_2.k : bgSuscription10;
        this.bgSuscriptionDefault = (mask & 0x2000000) != 0 ? f0_2.k : bgSuscriptionDefault;
        this.bgSuscription90 = (mask & 0x4000000) != 0 ? f0_2.k : bgSuscription90;
        this.bgStatusSuccessDefault = (mask & 0x8000000) != 0 ? f0_2.k : bgStatusSuccessDefault;
        this.bgStatusSuccessLight = (mask & 0x10000000) != 0 ? f0_2.k : bgStatusSuccessLight;
        this.bgStatusSuccessDark = (mask & 0x20000000) != 0 ? f0_2.k : bgStatusSuccessDark;
        this.bgAlertDefault = (mask & 0x40000000) != 0 ? f0_2.k : bgAlertDefault;
        // 0x80000000 is the int sign bit, so this test is true exactly when mask is negative. With
        // mask = -1, every argument from bgGastro to bgAlertLight is replaced.
        this.bgAlertLight = (mask & 0x80000000) != 0 ? f0_2.k : bgAlertLight;
        // mask runs out after 30 bits, so the last three parameters use mask2 bits 1, 2 and 4.
        // mask2 = 0 keeps all three arguments.
        this.bgEscaparatePrimary = (mask2 & 1) != 0 ? f0_2.k : bgEscaparatePrimary;
        this.bgDark = (mask2 & 2) != 0 ? f0_2.k : bgDark;
        this.fgTintedIcon = (mask2 & 4) != 0 ? f0_2.k : fgTintedIcon;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check returns early without comparing any of the 35 fields.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. Because the class is final,
        // no subclass can break symmetry.
        if (!(other instanceof BackgroundPalette)) {
            return false;
        }
        BackgroundPalette backgroundPalette = (BackgroundPalette) other;
        // Compares the fields pairwise with f0_2.c, bgWhite and bgBlack first, then in
        // constructor-parameter order. && stops at the first mismatch, so the later fields are not
        // read once a mismatch is found.
        return f0_2.c(this.bgWhite, backgroundPalette.bgWhite) && f0_2.c(this.bgBlack, backgroundPalette.bgBlack) && f0_2.c(this.bgGastro, backgroundPalette.bgGastro) && f0_2.c(this.bgSplash, backgroundPalette.bgSplash) && f0_2.c(this.bgNeutral00D1, backgroundPalette.bgNeutral00D1) && f0_2.c(this.bgNeutral00D2, backgroundPalette.bgNeutral00D2) && f0_2.c(this.bgNeutral00, backgroundPalette.bgNeutral00) && f0_2.c(this.bgNeutral10, backgroundPalette.bgNeutral10) && f0_2.c(this.bgNeutral15, backgroundPalette.bgNeutral15) && f0_2.c(this.bgNeutral20, backgroundPalette.bgNeutral20) && f0_2.c(this.bgNeutral20D, backgroundPalette.bgNeutral20D) && f0_2.c(this.bgNeutral30, backgroundPalette.bgNeutral30) && f0_2.c(this.bgNeutral40, backgroundPalette.bgNeutral40) && f0_2.c(this.bgNeutral50, backgroundPalette.bgNeutral50) && f0_2.c(this.bgNeutral70, backgroundPalette.bgNeutral70) && f0_2.c(this.bgNeutral90, backgroundPalette.bgNeutral90) && f0_2.c(this.bgNeutral100D1, backgroundPalette.bgNeutral100D1) && f0_2.c(this.bgNeutral100, backgroundPalette.bgNeutral100) && f0_2.c(this.bgPrimary05, backgroundPalette.bgPrimary05) && f0_2.c(this.bgPrimary10, backgroundPalette.bgPrimary10) && f0_2.c(this.bgPrimaryDefault, backgroundPalette.bgPrimaryDefault) && f0_2.c(this.bgPrimary50, backgroundPalette.bgPrimary50) && f0_2.c(this.bgPrimary90, backgroundPalette.bgPrimary90) && f0_2.c(this.bgPrimary100, backgroundPalette.bgPrimary100) && f0_2.c(this.bgSuscription10, backgroundPalette.bgSuscription10) && f0_2.c(this.bgSuscriptionDefault, backgroundPalette.bgSuscriptionDefault) && f0_2.c(this.bgSuscription90, backgroundPalette.bgSuscription90) && f0_2.c(this.bgStatusSuccessDefault, backgroundPalette.bgStatusSuccessDefault) && f0_2.c(this.bgStatusSuccessLight, backgroundPalette.bgStatusSuccessLight) && f0_2.c(this.bgStatusSuccessDark, backgroundPalette.bgStatusSuccessDark) && f0_2.c(this.bgAlertDefault, backgroundPalette.bgAlertDefault) && f0_2.c(this.bgAlertLight, backgroundPalette.bgAlertLight) && f0_2.c(this.bgEscaparatePrimary, backgroundPalette.bgEscaparatePrimary) && f0_2.c(this.bgDark, backgroundPalette.bgDark) && f0_2.c(this.fgTintedIcon, backgroundPalette.fgTintedIcon);
    }

    @Override
    public final int hashCode() {
        e0_2 colorCompanion = f0_2.Companion;
        ULong.Companion companion = ULong.Companion;
        // Each m0_2.b call receives the running hash, 31 and the next field, working outward from
        // bgBlack to bgPrimary100. The innermost seed is Long.hashCode(bgWhite) * 31. The nesting
        // follows the equals order, so reordering arguments changes hash values but not equality.
        int hash = m0_2.b(m0_2.b(m0_2.b(m0_2.b(m0_2.b(
                m0_2.b(m0_2.b(m0_2.b(m0_2.b(m0_2.b(
                m0_2.b(m0_2.b(m0_2.b(m0_2.b(m0_2.b(
                m0_2.b(m0_2.b(m0_2.b(m0_2.b(m0_2.b(
                m0_2.b(m0_2.b(m0_2.b(Long.hashCode(this.bgWhite) * 31, 31, this.bgBlack), 31, this.bgGastro), 31, this.bgSplash),
                31, this.bgNeutral00D1), 31, this.bgNeutral00D2), 31, this.bgNeutral00), 31, this.bgNeutral10), 31, this.bgNeutral15),
                31, this.bgNeutral20), 31, this.bgNeutral20D), 31, this.bgNeutral30), 31, this.bgNeutral40), 31, this.bgNeutral50),
                31, this.bgNeutral70), 31, this.bgNeutral90), 31, this.bgNeutral100D1), 31, this.bgNeutral100), 31, this.bgPrimary05),
                31, this.bgPrimary10), 31, this.bgPrimaryDefault), 31, this.bgPrimary50), 31, this.bgPrimary90), 31, this.bgPrimary100);
        // hash2 continues from hash by adding Long.hashCode(bgSuscription10) and multiplying by
        // 31. It then folds bgSuscriptionDefault through bgDark with the same m0_2.b pattern.
        int hash2 = m0_2.b(m0_2.b(m0_2.b(m0_2.b(m0_2.b(m0_2.b(m0_2.b(m0_2.b(m0_2.b(
                (Long.hashCode(this.bgSuscription10) + hash) * 31, 31, this.bgSuscriptionDefault), 31, this.bgSuscription90),
                31, this.bgStatusSuccessDefault), 31, this.bgStatusSuccessLight), 31, this.bgStatusSuccessDark),
                31, this.bgAlertDefault), 31, this.bgAlertLight), 31, this.bgEscaparatePrimary), 31, this.bgDark);
        // fgTintedIcon is added last with no further multiply. Overflow anywhere in the chain
        // wraps silently, as Java int arithmetic does.
        return Long.hashCode(this.fgTintedIcon) + hash2;
    }

    @Override
    public final String toString() {
        // All 35 colors are converted to text by f0_2.i before any concatenation starts. The
        // result is i to i35, in the same order as equals.
        String i = f0_2.i(this.bgWhite);
        String i2 = f0_2.i(this.bgBlack);
        String i3 = f0_2.i(this.bgGastro);
        String i4 = f0_2.i(this.bgSplash);
        String i5 = f0_2.i(this.bgNeutral00D1);
        String i6 = f0_2.i(this.bgNeutral00D2);
        String i7 = f0_2.i(this.bgNeutral00);
        String i8 = f0_2.i(this.bgNeutral10);
        String i9 = f0_2.i(this.bgNeutral15);
        String i10 = f0_2.i(this.bgNeutral20);
        String i11 = f0_2.i(this.bgNeutral20D);
        String i12 = f0_2.i(this.bgNeutral30);
        String i13 = f0_2.i(this.bgNeutral40);
        String i14 = f0_2.i(this.bgNeutral50);
        String i15 = f0_2.i(this.bgNeutral70);
        String i16 = f0_2.i(this.bgNeutral90);
        String i17 = f0_2.i(this.bgNeutral100D1);
        String i18 = f0_2.i(this.bgNeutral100);
        String i19 = f0_2.i(this.bgPrimary05);
        String i20 = f0_2.i(this.bgPrimary10);
        String i21 = f0_2.i(this.bgPrimaryDefault);
        String i22 = f0_2.i(this.bgPrimary50);
        String i23 = f0_2.i(this.bgPrimary90);
        String i24 = f0_2.i(this.bgPrimary100);
        String i25 = f0_2.i(this.bgSuscription10);
        String i26 = f0_2.i(this.bgSuscriptionDefault);
        String i27 = f0_2.i(this.bgSuscription90);
        String i28 = f0_2.i(this.bgStatusSuccessDefault);
        String i29 = f0_2.i(this.bgStatusSuccessLight);
        String i30 = f0_2.i(this.bgStatusSuccessDark);
        String i31 = f0_2.i(this.bgAlertDefault);
        String i32 = f0_2.i(this.bgAlertLight);
        String i33 = f0_2.i(this.bgEscaparatePrimary);
        String i34 = f0_2.i(this.bgDark);
        String i35 = f0_2.i(this.fgTintedIcon);
        // The builder is given the class name with the first two values and the bgGastro label.
        // Each appendAll call then gets a value, the next label, a value and the label after that,
        // so labels and values alternate in field order.
        StringBuilder s = com.google.android.libraries.places.internal.a_2.s("BackgroundPalette(bgWhite=", i, ", bgBlack=", i2, ", bgGastro=");
        CommonUtils.appendAll(s, i3, ", bgSplash=", i4, ", bgNeutral00D1=");
        CommonUtils.appendAll(s, i5, ", bgNeutral00D2=", i6, ", bgNeutral00=");
        CommonUtils.appendAll(s, i7, ", bgNeutral10=", i8, ", bgNeutral15=");
        CommonUtils.appendAll(s, i9, ", bgNeutral20=", i10, ", bgNeutral20D=");
        CommonUtils.appendAll(s, i11, ", bgNeutral30=", i12, ", bgNeutral40=");
        CommonUtils.appendAll(s, i13, ", bgNeutral50=", i14, ", bgNeutral70=");
        CommonUtils.appendAll(s, i15, ", bgNeutral90=", i16, ", bgNeutral100D1=");
        CommonUtils.appendAll(s, i17, ", bgNeutral100=", i18, ", bgPrimary05=");
        CommonUtils.appendAll(s, i19, ", bgPrimary10=", i20, ", bgPrimaryDefault=");
        CommonUtils.appendAll(s, i21, ", bgPrimary50=", i22, ", bgPrimary90=");
        CommonUtils.appendAll(s, i23, ", bgPrimary100=", i24, ", bgSuscription10=");
        CommonUtils.appendAll(s, i25, ", bgSuscriptionDefault=", i26, ", bgSuscription90=");
        CommonUtils.appendAll(s, i27, ", bgStatusSuccessDefault=", i28, ", bgStatusSuccessLight=");
        CommonUtils.appendAll(s, i29, ", bgStatusSuccessDark=", i30, ", bgAlertDefault=");
        CommonUtils.appendAll(s, i31, ", bgAlertLigth=", i32, ", bgEscaparatePrimary=");
        CommonUtils.appendAll(s, i33, ", bgDark=", i34, ", fgTintedIcon=");
        // z0_2.p receives the builder, the fgTintedIcon text and the closing parenthesis, and its
        // result is returned as the palette's text.
        return z0_2.p(s, i35, ")");
    }

    /**
     * The other fields are read directly as public finals. This accessor returns the same stored
     * value with no masking applied.
     */
    public final long getBgNeutral100() {
        return this.bgNeutral100;
    }
}
