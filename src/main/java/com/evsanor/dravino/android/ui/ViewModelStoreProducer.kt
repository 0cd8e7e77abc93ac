/*
 * Returns the view model store of the lazily resolved owner, and a null owner throws
 * NullPointerException.
 */
package com.evsanor.dravino.android.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerLazy: Lazy<ViewModelStoreOwner?>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value!!.viewModelStore
    }
}
