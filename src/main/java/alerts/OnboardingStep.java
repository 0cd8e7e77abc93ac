/*
 * Enumerates the four onboarding stages, and getEntries returns one list built from values() when
 * the class loads.
 */
package alerts;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingStep {
    ON_BOARDING,
    LOADING,
    SUGGESTIONS,
    USER_TAGS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OnboardingStep> getEntries() {
        return $ENTRIES;
    }
}
