/*
 * Invoked as a (FragmentTransaction) -> Unit, it sets the four resources of an optional
 * FragmentAnimation as the transaction's custom animations.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

internal class BooksListTransition(private val animation: NavigationController.FragmentAnimation?) :
    (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        // A null animation leaves the transaction untouched.
        animation?.run {
            transaction.setCustomAnimations(
                this.enter,
                this.exit,
                this.popEnter,
                this.popExit
            )
        }
    }
}
