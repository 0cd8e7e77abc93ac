/*
 * Holds one j1.b_2, built at class load with SkeletonContent's shared instance.
 */
package theme;

public abstract class ThemeDefaults {

    public static final j1.b_2 defaultTheme = new j1.b_2(false, -200814655, SkeletonContent.Companion.getInstance());
}
