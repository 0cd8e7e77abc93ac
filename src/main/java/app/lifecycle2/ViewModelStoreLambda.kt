/*
 * Resolves the view model store or creation extras from a shared lazy owner; the first call
 * through either id triggers that owner's initialization.
 */
package app.lifecycle2

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import kotlin.Lazy

class ViewModelStoreLambda(val owner: Lazy<ViewModelStoreOwner>, val id: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                val storeProducer = { owner.value.viewModelStore }
                storeProducer.invoke()
            }
            else -> {
                // Owners without a default factory get CreationExtras.Empty instead of failing.
                val extrasProducer = {
                    (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: CreationExtras.Empty
                }
                extrasProducer.invoke()
            }
        }

    }
}
