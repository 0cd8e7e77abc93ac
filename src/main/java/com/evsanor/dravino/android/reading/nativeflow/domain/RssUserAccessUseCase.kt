/*
 * Decides, for one article, whether the reading screen shows a paywall button and whether it asks
 * the user to sign in. It draws on the user profile, purchased and trial bundles, subscription
 * status and app configuration. needShowPaywallButton joins four repository streams and, once all
 * are loaded, hands their values to a private extension on Article that picks a rule set by feed
 * mode and access settings. isRequestSignIn reads only the subscription stream. init asks the user
 * and bundle repositories to load for the article's channel, and the service used by every call is
 * fixed when the class is built.
 */
package com.evsanor.dravino.android.reading.nativeflow.domain

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository
import com.evsanor.dravino.android.core.catalog.bundles.hasTitleInBundles
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.merge
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import com.evsanor.dravino.android.core.purchase.haveAnyTitleInActiveBundles
import com.evsanor.dravino.android.core.repository.SubscriptionRepository
import com.evsanor.dravino.android.core.repository.UserRepository
import com.evsanor.dravino.android.core.usermodel.FullUserProfile
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable as q_2

class RssUserAccessUseCase(
    val userRepository: UserRepository,
    val bundleRepository: BundleRepository,
    val subscriptionRepository: SubscriptionRepository,
    val appConfiguration: AppConfiguration,
    val serviceManager: ServiceManager,
) {
    /**
     * Resolved once at construction: a null primary service makes the constructor throw, so the
     * methods below use service without null checks.
     */
    private val service = serviceManager.primaryService ?: throw RuntimeException("Service is null")

    /**
     * combineLatest emits nothing until each of the four sources has emitted at least once, then
     * re-emits whenever any of them changes; the mapping below runs on the io scheduler.
     */
    fun needShowPaywallButton(article: Article): q_2<Resource<Boolean>> {
        val channelId = article.source.channelId

        val userProfile = userRepository.obtainUserSubject(channelId)
        val userBundles = bundleRepository.purchasedBundleProducts
        val bundles = bundleRepository.trialBundles
        val subscriptionStatus = subscriptionRepository.obtainSubscription(service)

        return Observable.combineLatest(
            userProfile,
            userBundles,
            bundles,
            subscriptionStatus,
        ) { t1, t2, t3, t4 -> merge(t1, t2, t3, t4) }.observeOn(Schedulers.io()).map {
            val profile = it.data()?.first
            val purchasedBundles = it.data()?.second
            val trialBundles = it.data()?.third
            val status = it.data()?.fourth
            it.copyWith(
                when {
                    // While anything is still loading or any part is missing, the answer is false,
                    // so the button stays hidden until every input has arrived.
                    !it.isLoaded() ||
                            profile == null ||
                            purchasedBundles == null ||
                            trialBundles == null ||
                            status == null -> {
                        false
                    }

                    else -> {
                        article.needShowPaywallButton(
                            userProfile = profile,
                            userBundles = purchasedBundles,
                            bundles = trialBundles,
                            subscriptionStatus = status,
                        )
                    }
                }
            )
        }
    }

    fun isRequestSignIn(): q_2<Resource<Boolean>> {
        // Re-evaluated on each subscription emission; a status that is not loaded or is null
        // yields false.
        return subscriptionRepository.obtainSubscription(service).observeOn(Schedulers.io()).map {
            val status = it.data()
            it.copyWith(
                if (it.isLoaded() && status != null) {
                    // Sign-in is needed when login is required and only a device account is present
                    val needLoginWithDeviceAccount = appConfiguration.readingSettings.channelFeedArticleAccessMode ==
                        AppConfiguration.ChannelFeedAccessMode.RequiresLogin && service.isDeviceAccount
                    // Trial mode on its own asks for sign-in whenever the status shows no active
                    // trial, whatever the account type.
                    val needTrialWithoutActiveTrial =
                        appConfiguration.readingSettings.channelFeedArticleAccessModeTrial && !hasActiveTrial(status)

                    // Offline always yields false, even when either condition holds.
                    !service.isOffline && (needLoginWithDeviceAccount || needTrialWithoutActiveTrial)
                } else {
                    false
                }
            )
        }
    }

    /**
     * needShowPaywallButton reads the same user repository (keyed by the same channelId) and the
     * same bundle repository, and it answers false until their data is loaded.
     */
    fun init(article: Article) {
        val channelId = article.source.channelId
        userRepository.loadUserIfNeeded(service, channelId)
        bundleRepository.loadIfNeeded()
    }

    // #region Article
    private fun Article.needShowPaywallButton(
        userProfile: FullUserProfile,
        userBundles: List<UserBundleProduct>,
        bundles: List<Bundle>,
        subscriptionStatus: UserSubscriptionStatus,
    ): Boolean {
        // Because && binds tighter than ||, the middle branch is taken when (subscription required
        // and bundles supported) or trial required. For example, RequiresSubscription with bundles
        // unsupported and trial off falls through to accessGranted. In the middle branch the
        // button shows only when no trial bundle, purchased bundle or active trial covers the
        // user.
        return if (isBookmarksNewsFeed()) {
            checkPaywallConditionForBookmarks(
                article = this,
                userProfile = userProfile,
                userBundles = userBundles,
                bundles = bundles,
                subscriptionStatus = subscriptionStatus,
            )
        } else if (needChannelSubscription() && isBundleSupported() ||
            needActiveTrial()
        ) {
            !hasTitleInActiveTrialBundles(userProfile, bundles) &&
                !hasPurchasedTitleInActiveBundles(userProfile, userBundles, bundles) &&
                !hasActiveTrial(subscriptionStatus)
        } else {
            !accessGranted()
        }
    }

    private fun checkPaywallConditionForBookmarks(
        article: Article,
        userProfile: FullUserProfile,
        userBundles: List<UserBundleProduct>,
        bundles: List<Bundle>,
        subscriptionStatus: UserSubscriptionStatus,
    ): Boolean {
        // This branch applies only when a subscription is required and bundles or trial are
        // enabled; otherwise the article's own accessGranted decides.
        return if (needChannelSubscription() && (isBundleSupported() || needActiveTrial())) {
            if (needActiveTrial() && hasActiveTrial(subscriptionStatus)) {
                return false
            }

            // needChannelSubscription is always true at this point because of the outer condition,
            // so this step effectively checks only for an active subscription.
            if (needChannelSubscription() && hasActiveSubscription(subscriptionStatus)) {
                return false
            }

            // This reads as !bundles || (!inTrialBundle && !inPurchasedBundle). With bundles off
            // the paywall shows; with bundles on and the title found in a purchased bundle, the
            // result is false and no button appears.
            return !isBundleSupported() ||
                !hasTitleInActiveTrialBundles(userProfile, bundles) &&
                !hasPurchasedTitleInActiveBundles(userProfile, userBundles, bundles)
        } else {
            !article.accessGranted()
        }
    }

    private fun hasPurchasedTitleInActiveBundles(
        userProfile: FullUserProfile,
        userBundles: List<UserBundleProduct>,
        bundles: List<Bundle>,
    ): Boolean {
        // Unlike the trial check below, this one needs the bundle list alongside the user's
        // purchased bundle products to judge which bundles are active.
        return userBundles.haveAnyTitleInActiveBundles(userProfile.ownedPublications, false, bundles)
    }

    private fun hasTitleInActiveTrialBundles(userProfile: FullUserProfile, bundles: List<Bundle>): Boolean {
        return bundles.hasTitleInBundles(userProfile.ownedPublications, false)
    }

    private fun hasActiveSubscription(subscriptionStatus: UserSubscriptionStatus): Boolean {
        return subscriptionStatus.isActiveSubscription
    }

    private fun hasActiveTrial(subscriptionStatus: UserSubscriptionStatus): Boolean {
        return subscriptionStatus.hasActiveTrial()
    }

    private fun needChannelSubscription(): Boolean =
        appConfiguration.readingSettings.channelFeedArticleAccessMode ==
            AppConfiguration.ChannelFeedAccessMode.RequiresSubscription

    private fun needActiveTrial(): Boolean =
        appConfiguration.readingSettings.channelFeedArticleAccessModeTrial

    private fun isBundleSupported(): Boolean =
        appConfiguration.oemParams.bundlesSupported

    /**
     * Bookmarks mode sends needShowPaywallButton through checkPaywallConditionForBookmarks instead
     * of the general rule.
     */
    private fun isBookmarksNewsFeed(): Boolean =
        appConfiguration.oemParams.newsFeedApi == AppConfiguration.NewsFeedAPIMode.Bookmarks
    // #endregion

    companion object {
        /** The combineLatest combiner (MultiTaskDispatcher's QuaternaryFunction): applies [combiner] to the four latest values. */
        @JvmStatic
        fun invokeQuadFunction(combiner: Function4<Any?, Any?, Any?, Any?, Any?>, t1: Any?, t2: Any?, t3: Any?, t4: Any?): Any? =
            combiner.invoke(t1, t2, t3, t4)
    }
}
