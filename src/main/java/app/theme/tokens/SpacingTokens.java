/*
 * Five spacing values, from 4 to 28, each built once through m0.f_2.a when the class initializes.
 */
package app.theme.tokens;

public abstract class SpacingTokens {
    public static final m0.e_2 largeSpacing;
    public static final m0.e_2 tinySpacing;
    public static final m0.e_2 mediumSpacing;
    public static final m0.e_2 smallSpacing;
    public static final m0.e_2 compactSpacing;

    static {
        largeSpacing = m0.f_2.a(28f);
        // In ascending order the values are tiny 4, compact 8, small 12, medium 16 and large 28.
        tinySpacing = m0.f_2.a(4f);
        mediumSpacing = m0.f_2.a(16f);
        smallSpacing = m0.f_2.a(12f);
        compactSpacing = m0.f_2.a(8f);
    }
}
