/*
 * Formats prices as text. formatLocal uses the locale's currency format with the given ISO
 * currency code, while format only puts the code in front of a two-decimal number.
 */
package com.evsanor.dravino.android.core.utils

import timber.log.Timber
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PriceUtils {

    fun formatLocal(price: Float, currency: String, locale: Locale = Locale.getDefault()): String? =
            formatLocal(price.toDouble(), currency, locale)

    /**
     * Returns null instead of throwing when Currency.getInstance rejects the code.
     */
    fun formatLocal(price: Double, currency: String, locale: Locale = Locale.getDefault()): String? = try {
        val format = NumberFormat.getCurrencyInstance(locale)
        format.currency = Currency.getInstance(currency)

        format.format(price)
    } catch (e: Exception) {
        Timber.tag("PriceUtils").d("Currency code is wrong ($currency)")
        null
    }

    /**
     * Uses no currency symbol, so (12.5f, "EUR") gives "EUR12.50" in a locale with a dot decimal
     * separator.
     */
    fun format(price: Float, currency: String): String =
        String.format(Locale.getDefault(), "%s%.2f", currency, price)
}
