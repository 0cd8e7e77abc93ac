/*
 * Enumerates the screens of the landing flow, from the product list through account linking to the
 * error and success outcomes that the LandingViewModel switches between.
 */
package app.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentStep {
    LIST_PRODUCTS,
    ACCOUNT_LINK,
    SEGMENTER,
    PURCHASE_ERROR,
    ALREADY_SUBSCRIBED,
    LINK_SUCCESS,
    NO_GOOGLE_PLAY,
    LINK_ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PaymentStep> getEntries() {
        return $ENTRIES;
    }
}
