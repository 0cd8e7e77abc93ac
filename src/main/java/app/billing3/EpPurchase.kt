/*
 * Purchase retry record that expires once lastTry is over an hour old.
 */
package app.billing3

data class EpPurchase(
    val purchaseToken: String,
    val productKey: String,
    val tries: Int ,
    val lastTry: Long
) {
    fun isExpired(): Boolean = System.currentTimeMillis() - lastTry > 60 * 60 * 1000L
}
