package viewmodel

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import compose.bridge.ComposeCall

object ViewModelOwners {
    /** The ViewModelStoreOwner in scope at [composer]'s position, null when none was provided. */
    fun current(composer: Composer): ViewModelStoreOwner? =
        ComposeCall.value(composer) { LocalViewModelStoreOwner.current }
}
