/*
 * Picks the ViewModelProvider.Factory for a view model when invoked, so the owner is looked up
 * only then.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SettingsAllViewModelFactory(
    private val thisFragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the owner's default factory when the owner exposes one, otherwise the fragment's
        // own default factory. Reading ownerDelegate.value initializes the lazy owner on first
        // call.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisFragment.defaultViewModelProviderFactory
    }
}
