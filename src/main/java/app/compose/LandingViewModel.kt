/*
 * Drives a subscription landing screen through one MutableStateFlow of UiState, which holds the
 * loading flag, session details, product list and current checkout step, and every action changes
 * it through update. Construction runs refreshState(true) at once. On the IO dispatcher it gathers
 * entitlements, account-link status, active-subscription status and the billing session, then
 * picks a step and publishes them all in one update. startCheckout starts a purchase for the
 * selected product, and updateLinkStatus maps the link use case's result to LINK_SUCCESS or
 * LINK_ERROR.
 */
package app.compose

import app.adapter.Adapter2
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.amazon.device.ads.p0_2
import com.google.firebase.firestore.local.c0_2
import com.nordetor.sdkanalytics.model.EventTypeEntity
import com.taboola.android.tblnative.k
import app.deeplink.NotificationTagsProvider
import app.deeplink.ReelIntroChecker
import app.dispatch8.ResponseHandler
import velritra.DeferredCallback
import app.handler.TaggedHandler
import app.handlers.SharedHandler
import image.request.LanguageProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.mixed.CompositeAdapter
import app.navigation2.NavigationManager
import app.subscription.products.SubscriptionProductLoader
import app.remoteconfig.RemoteConfigRepository
import analytics.tracking.AnalyticsTracker2
import app.news.ui.AppUiUtils
import app.content.model2.UserTier
import app.core.viewmodel.ScopedViewModel
import app.compose.PaymentStep as CheckoutState
import app.billing.SubscriptionManager
import app.compose.PaymentResultAction as DialogRenderer

class LandingViewModel(
    val navigationManager: NavigationManager,
    private val userEntitlementsProvider: SharedHandler,
    private val billingClient: Adapter2,
    private val productsRepository: SubscriptionProductLoader,
    private val purchaseManager: CompositeAdapter,
    private val accountLinkRepository: TaggedHandler,
    private val subscriptionStatusRepository: ResponseHandler,
    private val accountLinkUseCase: k,
    private val adManager: p0_2,
    private val consentStore: NotificationTagsProvider,
    private val consentProvider: ReelIntroChecker,
    val analyticsManager: AnalyticsTracker2,
    private val getEditionUseCase: RemoteConfigRepository,
    internal val featureFlags: LanguageProvider,
    savedStateHandle: SavedStateHandle
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * Starts as loading with no session and the LIST_PRODUCTS step, so the first
     * resolveLandingAction falls back to LIST_PRODUCTS when no other case applies.
     */
    internal val uiState = MutableStateFlow(
        UiState(
            isLoading = true,
            isLogged = false,
            alreadyPurchased = false,
            isSubscribed = false,
            canRetry = false,
            userMail = "",
            userName = "",
            userLevel = UserTier.UNLOGGED,
            listProducts = emptyList(),
            state = CheckoutState.LIST_PRODUCTS
        )
    )

    val uiStateObservable = uiState.asStateFlow()

    /**
     * The !! throws when the saved state has no "type_landing" entry; the value is passed to every
     * forced product load.
     */
    private val landingType: String = savedStateHandle["type_landing"]!!

    /**
     * Kotlin runs initialisers in declaration order, so this block must stay after uiState and
     * landingType; above them, refreshState would read fields that are not yet set.
     */
    init {
        refreshState(true)
    }

    fun navigateBackUnlessLinking() {
        // While the account-link step is showing, the back request is ignored and no transition is
        // pushed.
        if (uiStateObservable.value.state != CheckoutState.ACCOUNT_LINK) {
            AppUiUtils.applyRightLeftTransition(navigationManager)
        }
    }

    /** The purchased-subscription screen's button (ScreenContentLambda 2): the front page. */
    fun goToCover() {
        AppUiUtils.pushScreen(navigationManager, app.navigation.NavCommand("/home/frontPage", androidx.core.os.bundleOf()))
    }

    fun launchSignIn(context: Context) {
        AppUiUtils.navigateWithCallbacks(
            navigationManager, 
            context, 
            null, 
            DeferredCallback(this, 20), 
            6
        )
    }

    /**
     * Sets the step directly, without re-checking link status or tier, and clears the loading
     * flag.
     */
    fun setLandingAction(action: CheckoutState) {
        uiState.update { it.copy(isLoading = false, state = action) }
    }

    fun refreshState(forceRefresh: Boolean = false, onDone: () -> Unit = {}) {
        // The flag is raised before the coroutine starts, so observers see loading at once; the
        // final update clears it.
        uiState.update { it.copy(isLoading = true) }

        launchInScope(dispatcher) {
            val entitlements = userEntitlementsProvider.fetchEntitlements()
            val userTier = entitlements.userLevel
            
            // Declared var because an empty forced product load can still replace this step with
            // NO_GOOGLE_PLAY.
            var resultState = resolveLandingAction(userTier)
            
            // The cast requires the repository's target to be a SubscriptionManager; otherwise it
            // throws ClassCastException inside the coroutine.
            val hasSubscription = (subscriptionStatusRepository.target as SubscriptionManager).hasActiveSubscription()
            
            val session = (billingClient.delegate as Adapter2).loadSession()

            // Products are only reloaded when a refresh is forced while the product list is shown
            val products = if (forceRefresh && resultState == CheckoutState.LIST_PRODUCTS) {
                val loadedProducts = productsRepository.loadSubscriptionProducts(landingType)
                // An empty list means nothing can be offered, so the step becomes NO_GOOGLE_PLAY
                // while the empty list is still stored.
                if (loadedProducts.isEmpty()) {
                    resultState = CheckoutState.NO_GOOGLE_PLAY
                }
                loadedProducts
            } else {
                uiStateObservable.value.listProducts
            }

            // alreadyPurchased needs both conditions: an active subscription on LIST_PRODUCTS
            // gives true, but on SEGMENTER it gives false. userLevel comes from a second
            // entitlements fetch, so it can differ from the tier used to pick the step.
            uiState.update {
                it.copy(
                    isLoading = false,
                    isLogged = session != null,
                    alreadyPurchased = resultState == CheckoutState.LIST_PRODUCTS && hasSubscription,
                    canRetry = false,
                    userMail = session?.email.orEmpty(),
                    userName = session?.name.orEmpty(),
                    userLevel = userEntitlementsProvider.fetchEntitlements().userLevel,
                    listProducts = products,
                    state = resultState
                )
            }

            // onDone runs only when no active subscription was found, and only after the new state
            // is published.
            if (!hasSubscription) {
                onDone()
            }
        }
    }

    // Picks the screen state from the account link status and the user's subscription level
    private suspend fun resolveLandingAction(tier: UserTier): CheckoutState {
        // isFullySynced(true) chooses the linked branch; isFullySynced(false) is checked only
        // later, in the unlinked branch.
        val accountLinked = (accountLinkRepository.value as SubscriptionManager).isFullySynced(true)
        
        // For example, a linked user below SUBSCRIBED_BASIC gets ACCOUNT_LINK, and an unlinked
        // subscriber gets SEGMENTER. An unlinked non-subscriber whose isFullySynced(false) is
        // false keeps the current step.
        return if (accountLinked) {
            if (tier >= UserTier.SUBSCRIBED_BASIC) {
                CheckoutState.ALREADY_SUBSCRIBED
            } else {
                CheckoutState.ACCOUNT_LINK
            }
        } else {
            when {
                tier >= UserTier.SUBSCRIBED_BASIC -> CheckoutState.SEGMENTER
                (accountLinkRepository.value as SubscriptionManager).isFullySynced(false) -> CheckoutState.LINK_ERROR
                else -> uiState.value.state
            }
        }
    }

    suspend fun startCheckout(context: Context) {
        // With no selected product, the method returns before any event, loading flag or purchase.
        val selectedProduct = uiState.value.listProducts.firstOrNull { it.isSelected } ?: return
        val sku = selectedProduct.productId
        
        analyticsManager.applyInterstitialWithConfig(EventTypeEntity.CHECKOUT.event, sku)
        // Loading is set here and not cleared in this method; the callbacks given to
        // launchPurchase receive this view model.
        uiState.update { it.copy(isLoading = true) }

        val activity = AppUiUtils.findActivity(context)
        
        (purchaseManager.value as SubscriptionManager).launchPurchase(
            activity,
            sku,
            c0_2(
                DialogRenderer(this, selectedProduct, 0),
                DialogRenderer(this, selectedProduct, 1),
                ScreenAction(this, 11),
                16
            )
        )
    }

    suspend fun updateLinkStatus() {
        uiState.update { it.copy(isLoading = true) }
        val result = accountLinkUseCase.t()
        // The pair's first value chooses LINK_SUCCESS or LINK_ERROR, and its second becomes
        // canRetry.
        uiState.update {
            it.copy(
                isLoading = false,
                canRetry = result.second,
                state = if (result.first) CheckoutState.LINK_SUCCESS else CheckoutState.LINK_ERROR
            )
        }
    }
}
