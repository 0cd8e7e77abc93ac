/*
 * Holds one shared j1.b_2 instance, built at class load from false, a fixed integer and the
 * FadingContainerFunction singleton.
 */
package alerts;

public abstract class SettingsDefaults {

    public static final j1.b_2 options = new j1.b_2(
            false,
            -618610905,
            FadingContainerFunction.INSTANCE
    );
}
