/*
 * Supplies CreationExtras for a view model. It uses an explicit producer first, then the owner's
 * default extras, then Empty.
 */
package com.evsanor.dravino.android.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner?>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A missing producer, or one that returns null, falls through to the owner.
        extrasProducer?.invoke()?.let {
            return it
        }
        // Reading ownerLazy.value resolves the owner here. A null owner, or one without a default
        // factory, yields Empty.
        return (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.run {
            defaultViewModelCreationExtras
        } ?: CreationExtras.Empty
    }
}
