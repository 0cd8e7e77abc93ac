/*
 * Stateless singleton transaction setup that only calls the fullscreen extension, with no custom
 * animations.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.fullscreen

internal object OpenSingleArticleTransaction : Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        transaction.fullscreen()
    }
}
