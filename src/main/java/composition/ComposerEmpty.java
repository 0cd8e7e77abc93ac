/*
 * Provides a singleton INSTANCE and a shared EMPTY ComposerRemember built with 4.
 */
package composition;

public final class ComposerEmpty {
    public static final ComposerEmpty INSTANCE = new ComposerEmpty();

    public static final ComposerRemember EMPTY = new ComposerRemember(4);
}
