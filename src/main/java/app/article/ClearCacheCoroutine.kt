package app.article

import androidx.compose.runtime.MutableState
import app.ads4.AdsState

/** Corutina que vacía los anuncios guardados en el estado. */
class ClearCacheCoroutine(
    private val cacheState: MutableState<AdsState>
) {
    fun run(): Unit {
        // The AdsState is changed in place; no new value is set on cacheState.
        cacheState.value.savedAds.clear()
    }
}
