/*
 * Carries a purchase's sku and token; userId stays null unless given.
 */
package com.evsanor.dravino.android.iap

data class IapData(val sku: String?, val token: String?, val userId: String?) {
    constructor(sku: String?, token: String?) : this(sku, token, null)
}
