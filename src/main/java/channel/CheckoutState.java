package channel;

/**
 * Companion of InAppExperienceEvent: no members of its own; InAppExperienceEvent.Companion is its single instance.
 */
public final class CheckoutState {
}
