/*
 * Lists in-app experience events, each carrying the string that getValue returns; the only
 * constant carries "iax_impression".
 */
package channel;

public enum InAppExperienceEvent {
    IN_APP_EXPERIENCE_IMPRESSION("iax_impression");

    public static final CheckoutState Companion = new CheckoutState();

    private final String value;

    InAppExperienceEvent(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
