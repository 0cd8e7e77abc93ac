/*
 * Wraps an owner producer and calls it on every invoke, so the owner is looked up each time rather
 * than cached.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
