package storage

import android.content.SharedPreferences
import app.billing3.EpPurchase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The purchases still to be linked to the user's account, kept as a JSON list under "purchases",
 * one entry a purchase token.
 */
class SubscriptionStore(private val preferences: SharedPreferences) {
    private val gson = Gson()

    /** Every stored purchase, in the order they were saved. */
    @Synchronized
    fun getAll(): List<EpPurchase> {
        val json = preferences.getString(KEY, null) ?: return emptyList()
        return try {
            gson.fromJson<List<EpPurchase>>(json, object : TypeToken<List<EpPurchase>>() {}.type).orEmpty()
        } catch (_: Exception) {
            emptyList()
        }
    }

    /** Stores [purchase], replacing a stored one with the same token. */
    @Synchronized
    fun save(purchase: EpPurchase) {
        write(getAll().filter { it.purchaseToken != purchase.purchaseToken } + purchase)
    }

    /** Replaces the stored purchase with [purchase]'s token; stores it when there is none. */
    @Synchronized
    fun update(purchase: EpPurchase) {
        val all = getAll()
        write(
            if (all.any { it.purchaseToken == purchase.purchaseToken }) {
                all.map { if (it.purchaseToken == purchase.purchaseToken) purchase else it }
            } else {
                all + purchase
            }
        )
    }

    /** Drops the purchase with [purchaseToken]. */
    @Synchronized
    fun remove(purchaseToken: String) {
        write(getAll().filter { it.purchaseToken != purchaseToken })
    }

    private fun write(purchases: List<EpPurchase>) {
        preferences.edit().putString(KEY, gson.toJson(purchases)).apply()
    }

    private companion object {
        const val KEY = "purchases"
    }
}
