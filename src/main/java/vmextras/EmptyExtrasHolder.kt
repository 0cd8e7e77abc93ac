package vmextras

import androidx.lifecycle.viewmodel.CreationExtras

object EmptyExtrasHolder {
    /** The creation extras of an owner without a default ViewModel factory: none. */
    @JvmField
    val empty: CreationExtras = CreationExtras.Empty
}
