package app.ads5;

import j1.b_2;

/**
 * Shared b_2 values for the error and on-surface content, created at class load.
 */
public abstract class ColorTokens {
    public static final b_2 errorStyle = new b_2(false, -949263391, ColorKey.ERROR_CONTENT);
    public static final b_2 onSurfaceStyle = new b_2(false, -12134951, ColorKey.ON_SURFACE_CONTENT);
}
