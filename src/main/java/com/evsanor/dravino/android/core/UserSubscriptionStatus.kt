/*
 * Holds a user's subscription state and answers entitlement and trial questions from it. Callers
 * set the plain fields and accountBundles, and the derived checks read those bundles against the
 * current clock on each call, so results can change without any setter being called. A bundle
 * counts as live only while its endDate, in epoch milliseconds, is later than now. Trial state
 * comes either from free-trial bundles or from the isInitialFreeTrial flag together with
 * expirationDate and the remaining credits.
 */
package com.evsanor.dravino.android.core

import com.evsanor.dravino.android.core.catalog.bundles.BundleStatus
import com.evsanor.dravino.android.di.ServiceLocator
import java.util.Date
import java.util.concurrent.TimeUnit

class UserSubscriptionStatus {
    // Subscription Status = 1, Subscription is Active
    var subscriptionStatus: Int = 0
    var subscriptionType: String? = null
    var isTrial: Boolean = false
    var isFree: Boolean = false
    var isUnlimited: Boolean = false
    var hash: String? = null
        private set

    var isInitialFreeTrial: Boolean = false
    var isHideExpirationDate = false
    var remainigCredits: Int = 0
        private set
    var balanceInIssues: Boolean = false

    var behaviourProfileId: String? = null
    var premiumProductId: String? = null

    var revenueSource: String? = null
    var subscriptionPlan: String? = null
    var subscriptionFamily: String? = null
    var expirationDate: Date? = null

    /**
     * Setting the plan id also recomputes hash from the id's hashCode as a decimal string: a
     * hashCode of -123456789 gives "6789", a shorter value such as "42" is kept whole, and null
     * gives "0000".
     */
    var subscriptionPlanId: String?
        get() = subscriptionPlanIdString
        set(subscriptionId) {
            subscriptionPlanIdString = subscriptionId
            hash = if (subscriptionPlanIdString != null) {
                val hash = subscriptionPlanIdString!!.hashCode().toString()
                // last four characters of the id's hash code
                hash.takeLast(4)
            } else {
                "0000"
            }
        }

    /**
     * The subscription country from user settings takes precedence, and the stored value is
     * returned only when that is null, so the setter may seem to have no effect.
     */
    var currentCountry: String?
        get() {
            val subscriptionCountry = ServiceLocator.getInstance().userSettings
                    .subscriptionCountry
            return subscriptionCountry ?: currentCountryString
        }
        set(currentCountry) {
            currentCountryString = currentCountry
        }

    var accountBundles: List<BundleStatus> = arrayListOf()

    /**
     * Prefers the first free-trial bundle's endDate over expirationDate, and returns 0 when there
     * is no trial bundle and no expiration date.
     */
    fun daysBeforeExpiration(): Long {
        return if (hasFreeTrialBundles()) {
            differenceInDays(Date(freeTrialBundles.first().endDate))
        } else {
            differenceInDays(expirationDate)
        }
    }

    val freeTrialBundles: List<BundleStatus>
        get() = accountBundles.filter(BundleStatus::isFreeTrialBundle)

    fun hasTrial(): Boolean {
        return hasFreeTrialBundles() || isInitialFreeTrial
    }

    private var subscriptionPlanIdString: String? = null
    private var currentCountryString: String? = null
    val isActiveSubscription: Boolean
        get() = subscriptionStatus == 1
    val isPremiumPurchased: Boolean
        get() = isBundlePurchased(premiumProductId)

    fun setRemainingCredits(mRemainingCredits: Int) {
        remainigCredits = mRemainingCredits
    }

    fun getBundleById(id: Int): BundleStatus? {
        return accountBundles.find { it.userBundleId == id.toString() }
    }

    /**
     * Only bundles whose endDate is still in the future count, so an expired purchase of the same
     * product returns false.
     */
    fun isBundlePurchased(productId: String?): Boolean {
        val now = System.currentTimeMillis()
        val skuList = accountBundles
                .filter { it.endDate > now }
                .map(BundleStatus::productId)

        return skuList.contains(productId)
    }

    fun hasUnlimited(): Boolean {
        return isUnlimited && isActiveSubscription
    }

    fun hasActiveTrial(): Boolean {
        return isActiveSubscription && hasTrial() && !isTrialExpired
    }

    fun isSuperiorBundlesIncluded(bundleId: String): Boolean {
        return superiorBundles.contains(bundleId)
    }

    fun isSuperiorBundlesIncludedBySku(productId: String): Boolean {
        val bundle = accountBundles.find { bundleStatus -> bundleStatus.productId == productId }
        if (bundle != null) {
            return isSuperiorBundlesIncluded(bundle.bundleId)
        }
        return false
    }

    /**
     * Superior ids are gathered from live bundles only and may repeat, and repeats do not change
     * the contains check.
     */
    private val superiorBundles: List<String?>
        get() {
            val now = System.currentTimeMillis()
            return accountBundles
                    .filter { it.endDate > now }
                    .flatMap { it.superiorBundles }
        }


    private fun differenceInDays(futureDate: Date?): Long {
        if (futureDate == null) {
            return 0
        }

        // toDays truncates toward zero, so 36 hours ahead gives 1, 5 hours ahead is raised to 1 by
        // the check below, 5 hours past gives 0 and 36 hours past gives -1.
        val diff = futureDate.time - Date().time
        var diffDays = TimeUnit.MILLISECONDS.toDays(diff)
        if (diffDays == 0L && diff > 0L) {
            diffDays = 1
        }
        return diffDays
    }

    fun hasFreeTrialBundles(): Boolean {
        return freeTrialBundles.isNotEmpty()
    }

    /**
     * This is true only when subscriptionStatus is 1, so an inactive subscription makes its trial
     * bundles count as expired in isTrialExpired.
     */
    private val hasActiveFreeTrialBundle: Boolean
        get() {
            if (isActiveSubscription) {
                freeTrialBundles.forEach { bundleStatus ->
                    if (bundleStatus.endDate > System.currentTimeMillis()) {
                        return true
                    }
                }
            }
            return false
        }

    val isTrialExpired: Boolean
        get() {
            val expirationDate = this.expirationDate
            return if (hasFreeTrialBundles()) {
                !hasActiveFreeTrialBundle
            } else {
                // Because && binds tighter than ||, an initial trial is expired once its date has
                // passed or its credits reach 0, even when no date is set.
                isInitialFreeTrial && (expirationDate != null && expirationDate.time <= System.currentTimeMillis() || remainigCredits == 0)
            }
        }

}
