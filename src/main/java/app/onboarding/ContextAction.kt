/*
 * Type 0 starts registration and any other type navigates with callbacks. Each is given an
 * ItemRenderer on the same view model, with type 1 for registration and 0 otherwise.
 */
package app.onboarding

import android.content.Context
import app.news.ui.AppUiUtils

class ContextAction(
    private val attachedViewModel: OnboardingViewModel,
    private val context: Context,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                AppUiUtils.startRegistration(attachedViewModel.navigationManager, context, ItemRenderer(attachedViewModel, 1))
            }
            else -> {
                AppUiUtils.navigateWithCallbacks(attachedViewModel.navigationManager, context, null, ItemRenderer(attachedViewModel, 0))
            }
        }
    }
}
