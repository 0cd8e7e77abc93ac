/*
 * Lifecycle states a purchased bundle can be in, with Unknown first.
 */
package com.evsanor.dravino.android.core.catalog.bundles

enum class PurchasedBundleStatus{
    Unknown,
    Active,
    Canceled,
    PaymentDeclined,
    Finished,
    StoppedByAutoRenew
}
