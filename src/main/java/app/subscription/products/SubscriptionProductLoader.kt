/*
 * Builds the subscription offers for a landing. The landing definition comes from remote config
 * JSON stored under landingName and is then picked by the current language. Its product keys go to
 * the subscription repository for store details. Each store product that matches a landing entry
 * and has pricing phases becomes a ProductBusiness. Prices are turned from micros into
 * comma-decimal strings, highlighted offers are moved to the front, and the first offer is
 * preselected and expanded.
 */
package app.subscription.products

import image.request.LanguageProvider
import app.product.ProductBusiness
import app.remoteconfig2.RemoteConfigManager
import app.billing.SubscriptionManager as SubscriptionRepository
import com.jalrevex.jalrevex.R
import com.jalrevex.remoteconfig.data.entities.SubsLandingResponse
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency

class SubscriptionProductLoader(
    private val repository: SubscriptionRepository,
    private val remoteConfig: RemoteConfigManager,
    private val landingKeyProvider: LanguageProvider
) {

    /**
     * Returns an empty list when the landing or its language entry is missing. Store products with
     * no matching landing key, no offer or an empty phase list are dropped without an error.
     */
    suspend fun loadSubscriptionProducts(landingName: String): List<ProductBusiness> {
        val landingResponse = remoteConfig.parseJson(
            SubsLandingResponse::class.java,
            remoteConfig.getRemoteConfig().getString(landingName)
        ) as SubsLandingResponse?

        val subscriptionLanding =
            (landingResponse?.map() ?: emptyMap())[landingKeyProvider.currentLanguage()] ?: return emptyList()

        // Landing entries without a productKey are skipped, so they never reach the store query.
        val productIds = subscriptionLanding.products.mapNotNull { it.productKey }
        val productDetailsList = repository.queryProductDetails(ArrayList(productIds))
        val futures: MutableList<ProductBusiness> = mutableListOf()

        productDetailsList.forEach { productDetails ->
            val criterion = subscriptionLanding.products.find { it.productKey == productDetails.productId }
            // Only the first subscription offer's pricing phases are read.
            val price = productDetails.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
            if (criterion != null && price != null) {
                // The first phase holds the starting price, the last one the regular price
                val lessPrice = price.firstOrNull()
                // lessPrice is null only when the phase list is empty. Because it is not empty
                // here, last() cannot throw, and with a single phase both values are the same
                // phase.
                if (lessPrice != null) {
                    val highestPrice = price.last()
                    val lessFormattedPrice = formatMicrosAsPrice(lessPrice.priceAmountMicros)

                    // offerKicker puts the formatted starting price, a space and the currency
                    // symbol into the landing's offer template; for example, 4_990_000 micros
                    // gives "4,99" followed by the symbol. periodId maps the starting phase's ISO
                    // 8601 billing period to a string resource, and any other period, such as P2M,
                    // gives null.
                    val productBusiness = ProductBusiness(
                        productId = productDetails.productId,
                        offerKicker = String.format(
                            criterion.offer ?: "",
                            lessFormattedPrice
                                .plus(" ")
                                .plus(Currency.getInstance(highestPrice.priceCurrencyCode).symbol)
                        ),
                        offerName = criterion.name ?: productDetails.title,
                        offerPrice = lessFormattedPrice,
                        fullPrice =
                            if (lessPrice == highestPrice) {
                                // Equal first and last phases mean there is no introductory price,
                                // so orEmpty() turns this null into an empty fullPrice.
                                null
                            } else {
                                formatMicrosAsPrice(highestPrice.priceAmountMicros)
                            }.orEmpty(),
                        curSymbol =
                            Currency.getInstance(highestPrice.priceCurrencyCode).symbol,
                        periodId = when (lessPrice.billingPeriod) {
                            "P1M" -> R.string.period_month
                            "P6M" -> R.string.period_6_months
                            "P3M" -> R.string.period_3_months
                            "P1W" -> R.string.period_week
                            "P1Y" -> R.string.period_year
                            else -> null
                        },
                        features = criterion.features,
                        site = criterion.site ?: "el-pais",
                        isHighlight = criterion.visibility == "highlighted",
                        isSelected = false,
                        isExpanded = false
                    )
                    futures.add(productBusiness)
                }
            }
        }
        // sortedWith is stable, so highlighted offers come first and each group keeps the store's
        // order. The flags are set only on the first sorted item, and nothing is set when the list
        // is empty.
        return futures.sortedWith(compareByDescending { it.isHighlight }).also {
            it.firstOrNull()?.isExpanded = true
            it.firstOrNull()?.isSelected = true
        }
    }

    companion object {
        /**
         * Divides by one million as a Double, rounds up to two decimals and swaps the dot for a
         * comma. For example, 1_234_567 becomes 1.234567, then 1.24, then "1,24", and 1_000_000
         * becomes "1,00".
         */
        private fun formatMicrosAsPrice(
            priceAmountMicros: Long
        ): String {
            return BigDecimal(priceAmountMicros.div(1_000_000.0).toString())
                .setScale(2, RoundingMode.UP)
                .toString()
                .replace(".", ",")
        }

    }
}
