/*
 * Maps the current payment step to an analytics event name and launches page-view tracking for it
 * on the view model's dispatcher. On a confirmation step it also tracks purchase and subscription
 * events for the selected plan, using the stored order id.
 */
package app.compose

import androidx.compose.runtime.State
import com.nordetor.sdkanalytics.model.EventTypeEntity
import app.preferences.readPreference

internal suspend fun PurchaseStateEffect(
  viewModel: LandingViewModel,
  stateFlow: State<UiState>
) {
  val dispatcher = viewModel.dispatcher
  val eventName = when (stateFlow.value.state) {
    PaymentStep.ACCOUNT_LINK -> "paso2"
    PaymentStep.ALREADY_SUBSCRIBED -> "confirmation"
    PaymentStep.LIST_PRODUCTS -> "home"
    PaymentStep.NO_GOOGLE_PLAY -> "error"
    PaymentStep.LINK_SUCCESS -> "confirmation"
    PaymentStep.SEGMENTER -> "confirmation"
    PaymentStep.PURCHASE_ERROR -> "error"
    PaymentStep.LINK_ERROR -> "error"
  }

  viewModel.launchInScope(dispatcher) {
    PurchaseEventCoroutine(viewModel, eventName)
  }

  // Three steps map to "confirmation". The events also need a selected plan in the view model's
  // product list; with none, nothing is tracked and the order id stays stored.
  if (eventName == "confirmation") {
    val userLevel = stateFlow.value.userLevel
    val selectedPlan = viewModel.uiStateObservable.value.listProducts.firstOrNull { it.isSelected }
    if (selectedPlan != null) {
      val prefs = viewModel.featureFlags.preferences
      val orderId = readPreference(prefs.sharedPreferences, "orderId", "")
      viewModel.analyticsManager.trackEvent(
        EventTypeEntity.PURCHASE.event,
        selectedPlan.productId,
        orderId,
        userLevel
      )
      viewModel.analyticsManager.trackEvent(
        EventTypeEntity.USER_SUBSCRIPTION.event,
        selectedPlan.productId,
        null,
        userLevel
      )
      // The stored order id is consumed once both events are tracked
      prefs.putPreference("", "orderId")
    }
  }
}
