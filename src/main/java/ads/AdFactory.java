/*
 * Abstract holder whose static Companion field is one itemRenderer, created at class load.
 */
package ads;

public abstract class AdFactory {
    public static final itemRenderer Companion = new itemRenderer();
}
