/*
 * Maps every PaymentStep ordinal to a switch case from 1 to 8, in an order unlike the declaration
 * order, so by ordinal the table is [1, 2, 4, 8, 3, 5, 6, 7]. For example SEGMENTER, at ordinal 2,
 * selects case 4, and PURCHASE_ERROR, at ordinal 3, selects case 8.
 */
package app.compose;

public abstract class PaymentStepMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[PaymentStep.values().length];
        // A constant missing at run time is skipped by its catch, and its slot stays 0.
        try {
            is[PaymentStep.LIST_PRODUCTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaymentStep.ACCOUNT_LINK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaymentStep.ALREADY_SUBSCRIBED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaymentStep.SEGMENTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaymentStep.LINK_SUCCESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaymentStep.NO_GOOGLE_PLAY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaymentStep.LINK_ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaymentStep.PURCHASE_ERROR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
