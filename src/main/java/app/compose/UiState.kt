/*
 * Immutable snapshot of the purchase screen: loading, login and subscription flags, the user's
 * mail, name and tier, the product list and the current payment step. toString prints every field
 * under the name UIState.
 */
package app.compose

import app.content.model2.UserTier
import app.product.ProductBusiness

data class UiState(
  val isLoading: Boolean,
  val isLogged: Boolean,
  val alreadyPurchased: Boolean,
  val isSubscribed: Boolean,
  val canRetry: Boolean,
  val userMail: String,
  val userName: String,
  val userLevel: UserTier,
  val listProducts: List<ProductBusiness>,
  val state: PaymentStep,
) {
  override fun toString(): String {
    return "UIState(isLoading=$isLoading, isLogged=$isLogged, alreadyPurchased=$alreadyPurchased, isSubscribed=$isSubscribed, canRetry=$canRetry, userMail=$userMail, userName=$userName, userLevel=$userLevel, listProducts=$listProducts, state=$state)"
  }
}
