package app.ads5;

import j1.b_2;

/**
 * One shared b_2 wrapping SURFACE_CONTENT, created once when the class loads.
 */
public abstract class ShapeTokens {
    public static final b_2 surfaceStyle = new b_2(false, -1399146971, ColorKey.SURFACE_CONTENT);
}
