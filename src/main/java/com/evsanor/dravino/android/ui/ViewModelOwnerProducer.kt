/*
 * Wraps an owner-producing lambda as a function object and calls it anew on every invoke.
 */
package com.evsanor.dravino.android.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }

}
