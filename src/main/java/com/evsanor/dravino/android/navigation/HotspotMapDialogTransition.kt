/*
 * Stateless singleton that takes no FragmentAnimation and, when invoked, only applies the fade
 * extension to the given transaction.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.fade

internal object HotspotMapDialogTransition : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        transaction.fade()
    }

}
