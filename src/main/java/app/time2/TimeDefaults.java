/*
 * Holds only a shared static companion instance and declares no other members.
 */
package app.time2;

public abstract class TimeDefaults {
    public static final TimeDefaultsCompanion Companion = new TimeDefaultsCompanion();
}
