/*
 * Builds the data a payment screen needs by joining subscription status, trial eligibility, store
 * product details, user profile fields, bundles and a thumbnail URL into one PaymentData.
 * requestAllData first resolves the premium product, then takes one of two mapping paths by
 * content type. Each path flatMaps on that premium result and zips six requests. Both paths change
 * the passed GetIssuesResponse and store the thumbnail URL on this object. The billing connection
 * is opened in init when Google Play is enabled, and clear must be called to close it.
 */
package com.evsanor.dravino.android.paymentflow

import android.util.SparseArray
import com.android.billingclient.api.ProductDetails
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.domain.model.PremiumProductInfo
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository
import com.evsanor.dravino.android.iap.BillingServiceFacade
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.registration.RegistrationFieldData
import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.misc.Extensions
import io.reactivex.Single

class PaymentDataDelegate(
    private val bundleRepository: BundleRepository,
    private val subscriptionRepository: SubscriptionsRepository,
    private val trialEligibilityService: TrialEligibilityService,
    private val billingService: BillingServiceFacade,
    private val appConfiguration: AppConfiguration,
    private val userProfileRepository: UserProfileRepository,
    private val userSettings: UserSettings
) {

    /**
     * Empty until a payment data request succeeds; each success overwrites it with the latest URL
     * from the client config.
     */
    var thumbnailUrl: String = ""
        private set

    /**
     * The start here and the end in clear check the same feature flag, so a connection is only
     * ended when one was started.
     */
    init {
        if (appConfiguration.features.isGooglePlayEnabled) {
            billingService.startConnection()
        }
    }

    fun clear() {
        if (appConfiguration.features.isGooglePlayEnabled) {
            billingService.endConnection()
        }
    }

    fun requestAllData(
        getIssuesResponse: GetIssuesResponse,
        selectedProductId: String? = null,
        paymentContentType: PaymentContentType
    ): Single<PaymentData> {
        // A null service throws here, before any Single is built or subscribed.
        val service = getIssuesResponse.service!!
        val subscriptionList = subscriptionRepository.getTrialSubscriptionList(service, true)
        // When the response carries an "issue-title" key, the premium product is never added to
        // the response's product list below.
        val hasIssueTitle = getIssuesResponse.responseInfo.containsKey("issue-title")

        // Runs inside zip and waits on checkIfSkuIsValid with blockingGet, blocking the thread
        // that delivers both zip results. A null premium id gives false without a billing call, so
        // the product id in the result is null.
        val getPremiumProductInfo = { userSubscription: UserSubscriptionStatus, trial: TrialEligibilityResponse ->
            // The premium product is only kept when the billing service knows its SKU
            val isSkuValid = userSubscription.premiumProductId?.let { billingService.checkIfSkuIsValid(it).blockingGet() } ?: false
            PremiumProductInfo(
                if (isSkuValid) userSubscription.premiumProductId else null,
                trial.eligible
            )
        }

        // The map changes getIssuesResponse.iapProducts before either mapping path runs its
        // flatMap body, so those bodies see the added product. Example: premium id "x", no
        // "issue-title" key and no product with sku "x" means a product with sku "x" is appended.
        // A matching SKU, or a null or empty id, appends nothing.
        val userSubscription =
            Single.zip(
                SubscriptionService.getSubscriptionStatusAsyncObs(service),
                trialEligibilityService.eligible(service),
                getPremiumProductInfo
            ).map { inf ->
                if (!hasIssueTitle && getIssuesResponse.iapProducts.firstOrNull { it.sku == inf.premiumProductId } == null && inf.premiumProductId.isNotNullNorEmpty()) {
                    getIssuesResponse.iapProducts.add(IapProduct("", inf.premiumProductId, false, false, false, "", ""))
                }
                return@map inf
            }

        // Landing screens get the selected product's details; every other type gets bundle issue
        // lists attached to the products instead.
        val paymentData = if (paymentContentType == PaymentContentType.Landing)
            mapSingleSubscription(userSubscription, subscriptionList, service, getIssuesResponse, selectedProductId)
        else
            mapUserSubscription(userSubscription, subscriptionList, service, getIssuesResponse)

        // Only the first featured product is checked, and the setting is only ever written as
        // false, never reset to true here.
        return paymentData.doOnSuccess {
            it.featuredProducts.firstOrNull()?.let { item ->
                if (!item.isTrialAvailable) {
                    userSettings.setTrialAvailable(item.isTrialAvailable)
                }
            }
        }
    }

    private fun mapSingleSubscription(
        userSubscription: Single<PremiumProductInfo>,
        subscription: Single<List<Subscription>>,
        service: Service,
        response: GetIssuesResponse,
        selectedProductId: String?
    ): Single<PaymentData> {
        // The flatMap waits for the premium result, then rewraps it with Single.just so it can
        // join the zip.
        return userSubscription.flatMap { premium ->
            val premiumReq = Single.just(premium)

            // With Google Play disabled, setIapData later receives an empty map.
            val skuRequest: Single<Map<String, ProductDetails>> = if (appConfiguration.features.isGooglePlayEnabled)
                requestSkuInfo(response.iapProductSkus)
            else
                Single.just(mapOf())

            // A null selectedProductId gives an empty map, so selectedProduct ends up null. This
            // request is not gated by the Google Play flag.
            val selectedSkuRequest: Single<Map<String, ProductDetails>> =
                selectedProductId?.let { requestSkuInfo(listOf(selectedProductId)) }
                    ?: Single.just(mapOf())

            // If any source fails, the whole Single fails and neither thumbnailUrl nor the
            // response's IAP data is updated.
            Single.zip(
                Extensions.asyncIo(subscription),
                userProfileRepository.getUserSocialProfileFlat(service),
                skuRequest,
                premiumReq,
                ClientConfigService.getThumbnailUrl(service),
                selectedSkuRequest
            ) { subscriptionList: List<Subscription>,
                fieldData: SparseArray<RegistrationFieldData>,
                skuInfo: Map<String, ProductDetails>,
                premiumInfo: PremiumProductInfo,
                thumbnailUrl: String,
                selectedSkuInfo: Map<String, ProductDetails> ->
                this.thumbnailUrl = thumbnailUrl

                response.setIapData(skuInfo)

                // Only one SKU was requested, so this is its details, or null when the store
                // returned none.
                val selectedProduct = selectedSkuInfo.values.firstOrNull()

                PaymentData(
                    subscriptionList,
                    fieldData,
                    response,
                    premiumInfo,
                    selectedProduct
                )
            }
        }
    }

    private fun mapUserSubscription(
        userSubscription: Single<PremiumProductInfo>,
        subscription: Single<List<Subscription>>,
        service: Service,
        response: GetIssuesResponse
    ): Single<PaymentData> {
        return userSubscription.flatMap { premium ->
            val premiumReq = Single.just(premium)

            val skuRequest: Single<Map<String, ProductDetails>> = if (appConfiguration.features.isGooglePlayEnabled)
                requestSkuInfo(response.iapProductSkus)
            else
                Single.just(mapOf())

            // Products with no internalBundleId are left out of the bundle request.
            val bundleIds = response.iapProducts.mapNotNull { it.internalBundleId }

            Single.zip(
                Extensions.asyncIo(subscription),
                userProfileRepository.getUserSocialProfileFlat(service),
                skuRequest,
                premiumReq,
                bundleRepository.getBundlesWithIssues(service, bundleIds),
                ClientConfigService.getThumbnailUrl(service)
            ) { subscriptionList: List<Subscription>,
                fieldData: SparseArray<RegistrationFieldData>,
                skuInfo: Map<String, ProductDetails>,
                premiumInfo: PremiumProductInfo,
                bundleList: List<Bundle>,
                thumbnailUrl: String ->

                for (product in response.iapProducts) {
                    // When no bundle matches, including products with no bundle id,
                    // setIssuesWithOrder is still called, with null for both arguments.
                    bundleList.firstOrNull { it.id == product.internalBundleId }.apply {
                        product.setIssuesWithOrder(
                            this?.newspapers,
                            this?.hasAllCids()
                        )
                    }
                }
                this.thumbnailUrl = thumbnailUrl

                response.setIapData(skuInfo)

                PaymentData(
                    subscriptionList,
                    fieldData,
                    response,
                    premiumInfo
                )
            }
        }
    }

    /**
     * Public, so callers can fetch store details for any SKU list through the same billing facade.
     */
    fun requestSkuInfo(skuList: List<String>): Single<Map<String, ProductDetails>> {
        return billingService.getSkuInfo(skuList).map { it }
    }
}
