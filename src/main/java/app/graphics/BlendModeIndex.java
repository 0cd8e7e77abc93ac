/*
 * Builds a lookup table from each BlendModeKind constant's ordinal to a fixed case number, 1 for
 * CLEAR through 29 for LUMINOSITY. Code can then branch on those numbers instead of on ordinals,
 * which shift if the enum's constants are reordered. The static initializer fills the table once,
 * when the class is first loaded.
 */
package app.graphics;

public abstract class BlendModeIndex {
    /**
     * There is one slot per constant, sized from values() at load time. A slot that no entry below
     * writes keeps Java's default 0, which lies outside the 1 to 29 numbering.
     */
    public static final int[] $SwitchMap$app$graphics$BlendModeKind = new int[BlendModeKind.values().length];

    static {
        // Every entry sits in its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError for that entry only: its slot stays 0 and the remaining entries are
        // still assigned.
        try {
            // For example, were CLEAR declared third, slot 2 would hold 1; the number follows the
            // constant, not its position in the enum.
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.CLEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.SRC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.DST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.SRC_OVER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.DST_OVER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.SRC_IN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.DST_IN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.SRC_OUT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.DST_OUT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.SRC_ATOP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.DST_ATOP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.XOR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.PLUS.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.MODULATE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.SCREEN.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.OVERLAY.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.DARKEN.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.LIGHTEN.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.COLOR_DODGE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.COLOR_BURN.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.HARD_LIGHT.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.SOFT_LIGHT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.DIFFERENCE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.EXCLUSION.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.MULTIPLY.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.HUE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.SATURATION.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.COLOR.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers are written as literals, not computed, so adding a constant needs a new
            // entry with an unused number, 30 or above. Reusing a number would make two constants
            // map to the same case.
            $SwitchMap$app$graphics$BlendModeKind[BlendModeKind.LUMINOSITY.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
    }
}
