/*
 * Applies the optional enter, exit and pop animations to a fragment transaction; a null animation
 * leaves it unchanged.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

internal class OpenPublicationsListTransaction(
    private val animation: NavigationController.FragmentAnimation?
) : Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        animation?.run {
            // Affects only operations added after this call.
            transaction.setCustomAnimations(
                enter,
                exit,
                popEnter,
                popExit
            )
        }
    }
}
