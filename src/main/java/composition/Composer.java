/*
 * Exposes the ComposerEmpty singleton as a Companion constant on the interface.
 */
package composition;

public interface Composer {
    public static final ComposerEmpty Companion = ComposerEmpty.INSTANCE;

}
