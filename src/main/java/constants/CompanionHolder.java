/*
 * Single shared instance, created once when the class is initialized.
 */
package constants;

public final class CompanionHolder {
    public static final CompanionHolder INSTANCE = new CompanionHolder();
}
