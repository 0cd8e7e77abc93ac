/*
 * Wraps an owner-producing lambda as a function object and calls it afresh on every invoke,
 * without caching.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.functions.Function0

internal class ViewModelsOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
