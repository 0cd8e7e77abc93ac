package app.ads4

import composition.l1_2
import app.functional.y_2
import t1.d_2

class ViewVisibilityListener(
    private val savedAd: SavedAd,
    private val width: Float,
    private val scale: Float,
    private val edgeThreshold: Float,
    private val visibleState: l1_2<Boolean>
) : Function1<y_2, Unit> {

    override fun invoke(coordinates: y_2) {
        // Loaded ads need no further visibility tracking.
        if (savedAd.isLoaded) return

        if (!visibleState.value && coordinates.e()) {

            val top = d_2.f(coordinates.y(0L))
            // Bottom is top plus the low 32 bits of f().
            val bottom = top + (coordinates.f() and 0xffffffffL).toInt()

            // La vista entra, con margen, en la zona visible de la pantalla
            if (top - width * scale < edgeThreshold && bottom + width * scale > 0) {
                // Only ever set to true here, never reset.
                visibleState.value = true
            }
        }
    }
}
