/*
 * Applies the optional animations to a fragment transaction, then always calls the fullscreen
 * extension on it.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.fullscreen

internal class OpenRadioTransaction(
    private val animation: NavigationController.FragmentAnimation?
) : Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // setCustomAnimations affects only operations added afterwards; a null animation skips it.
        animation?.run {
            transaction.setCustomAnimations(
                enter,
                exit,
                popEnter,
                popExit
            )
        }

        transaction.fullscreen()
    }
}
