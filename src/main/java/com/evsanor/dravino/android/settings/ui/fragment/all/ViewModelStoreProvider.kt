/*
 * Returns the store of the lazily resolved owner. The first call resolves the owner, and later
 * calls reuse that same instance.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
