/*
 * Resolves the CreationExtras for a view model lazily, on each call, from a chain of fallbacks.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SettingsAllViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * Order: the caller's producer if one is given, then the owner's default extras if it offers
     * them, else CreationExtras.Empty. Reading ownerDelegate.value initializes the lazy owner.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
