package foundationkit

import android.content.Context
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.ui.unit.Density

/** The platform's edge-effect overscroll (stretch or glow), drawn with [config]'s colour and padding. */
class AndroidOverscroll private constructor(effect: OverscrollEffect) : OverscrollEffect by effect {
    constructor(context: Context, config: OverscrollConfig) :
        this(EdgeEffects.create(context, Density(context), config.glowColor.value.toLong(), config.drawPadding))
}
