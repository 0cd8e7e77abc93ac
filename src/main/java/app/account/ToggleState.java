/*
 * Plain holder of two boolean flags, both false on construction.
 */
package app.account;

public final class ToggleState {
    public boolean enabled;
    public boolean visible;
}
