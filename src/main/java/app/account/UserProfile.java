/*
 * Pairs a display name, null at first, with a SessionData created once per profile and never
 * replaced.
 */
package app.account;

public final class UserProfile {
    public final SessionData settings;
    public String displayName;

    public UserProfile() {
        SessionData sessionData = new SessionData();
        this.settings = sessionData;
    }
}
