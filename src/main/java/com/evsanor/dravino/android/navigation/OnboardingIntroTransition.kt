/*
 * Sets the four resources of an optional FragmentAnimation on a fragment transaction, then applies
 * the scaleFade extension to it.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.scaleFade

internal class OnboardingIntroTransition(private val animation: NavigationController.FragmentAnimation?) :
    (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        // Skipped entirely when animation is null.
        animation?.run {
            transaction.setCustomAnimations(
                this.enter,
                this.exit,
                this.popEnter,
                this.popExit
            )
        }
        // Runs even when animation is null, and always after any setCustomAnimations call.
        transaction.scaleFade()
    }
}
