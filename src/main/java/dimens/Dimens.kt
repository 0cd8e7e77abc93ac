package dimens

import kotlinx.coroutines.flow.MutableStateFlow

object Dimens {
    /** The text scale the user chose; -1 while none is stored, meaning the system's. */
    @JvmField
    val textSizeState = MutableStateFlow(-1.0f)
}
