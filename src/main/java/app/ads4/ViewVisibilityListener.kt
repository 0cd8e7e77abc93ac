/*
 * Compose layout callback that sets visibleState to true once an ad that has not loaded yet comes
 * near the visible part of the window.
 */
package app.ads4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

class ViewVisibilityListener(
    private val savedAd: SavedAd,
    private val width: Float,
    private val scale: Float,
    private val edgeThreshold: Float,
    private val visibleState: MutableState<Boolean>
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(coordinates: LayoutCoordinates) {
        if (savedAd.isLoaded) return

        if (!visibleState.value && coordinates.isAttached) {

            // Example: width 360 and scale 0.5 give a margin of 180; with edgeThreshold 800, a top
            // of 900 gives 720 < 800, and any positive bottom passes, so the view counts as
            // visible.
            val top = coordinates.positionInWindow().y
            val bottom = top + coordinates.size.height

            // La vista entra, con margen, en la zona visible de la pantalla
            if (top - width * scale < edgeThreshold && bottom + width * scale > 0) {
                visibleState.value = true
            }
        }
    }
}
