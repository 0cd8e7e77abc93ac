/*
 * A click action that asks the fragment's view model to reset activation.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

internal class ResetActivationAction(private val fragment: SettingsAllFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.resetActivation()
    }
}
