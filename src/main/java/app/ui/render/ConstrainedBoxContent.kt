/*
 * Composes a layered box: an optional icon, a full-size background image, a foreground image
 * clipped horizontally to the fraction held in progressState, and a slider that writes that
 * fraction. The slider and the clip share progressState, so moving the slider changes how much of
 * the foreground is drawn. Both ClipScaleDrawer callbacks are remembered and rebuilt when
 * progressState changes, while the pairState setter is remembered once.
 */
package app.ui.render

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.blocks.ComposeBlockRenderer
import app.ui.blocks.StateSettingLambda
import app.ui.kit.Icon
import app.ui.kit.OverlayBox
import app.ui.kit.Slider
import app.ui.kit.SuccessContent
import com.jalrevex.jalrevex.R
import kotlin.jvm.functions.Function3
import androidx.compose.runtime.MutableFloatState

class ConstrainedBoxContent(
    val iconRes: Int,
    val iconSize: Float,
    val iconTint: Long,
    val backgroundModel: Any?,
    val contentScale: ImageScale,
    val progressState: MutableFloatState,
    val foregroundModel: Any?,
    val interactionSource: InteractionState,
    val pairState: MutableState<Pair<*, *>>,
) : Function3<androidx.compose.foundation.layout.c_2, Composer?, Int, Unit> {

    override fun invoke(h: androidx.compose.foundation.layout.c_2, l: Composer?, i: Int) {
        val composer = l as Composer
        var changed = i

        // When bits 1 and 2 of i are both clear, the composer is asked whether the scope changed,
        // and 4 (changed) or 2 (unchanged) is ORed into the flags.
        if (i and 0x6 == 0) {
            val c = composer.changed(h)
            changed = changed or if (c) 4 else 2
        }

        // The body is skipped only when the flags masked with 0x13 equal 18 and the composer is
        // skipping; any other combination recomposes everything below.
        if ((changed and 0x13) != 18 || !composer.skipping) {
            composer.startReplaceableGroup(151874135)
            val iconState = this.pairState
            // The icon appears only when the second element of pairState, read as a Number,
            // differs from R.drawable.empty.
            if ((iconState.value.second as Number).toInt() != R.drawable.empty) {
                Icon(
                    painterResource(iconRes, 0, composer),
                    null,
                    Modifier.fillMaxSize(iconSize),
                    iconTint,
                    composer,
                    48,
                    0,
                )
            }
            composer.endReplaceableGroup()

            val backgroundModifier = Modifier.fillMaxSize(1f)
            OverlayBox(backgroundModel, backgroundModifier, contentScale, null, composer, 432, 4024)

            val foregroundModifier = Modifier.fillMaxSize(1f)
            composer.startReplaceableGroup(5004770)
            val progressChanged = composer.changed(progressState)
            var clipDrawer = composer.rememberedValue()
            // Composer.Empty marks the first composition; a change of progressState also rebuilds
            // the drawer so it reads the current state object.
            if (progressChanged || clipDrawer === Composer.Empty) {
                clipDrawer = ClipScaleDrawer(progressState, 0)
                composer.updateRememberedValue(clipDrawer)
            }
            @Suppress("UNCHECKED_CAST")
            val onDraw = clipDrawer as (Any?) -> Unit
            composer.endReplaceableGroup()
            val clippedModifier = androidx.compose.ui.draw.a_2.c(foregroundModifier, onDraw)

            composer.startReplaceableGroup(5004770)
            var stateSetter = composer.rememberedValue()
            // No key is checked here, so this setter is created once and kept for every later
            // composition.
            if (stateSetter === Composer.Empty) {
                stateSetter = StateSettingLambda(iconState, 4)
                composer.updateRememberedValue(stateSetter)
            }
            @Suppress("UNCHECKED_CAST")
            val onState = stateSetter as (Any?) -> Unit
            composer.endReplaceableGroup()
            SuccessContent(
                foregroundModel,
                clippedModifier,
                null,
                onState,
                null,
                contentScale,
                composer,
                12582960,
                0,
                64376,
            )

            // The slider's 0..1 range matches the fraction the type 0 drawer multiplies by the
            // width; for example, 0.25 on a 400-pixel-wide box clips the foreground to 100 pixels.
            val c = 0f..1f
            val sliderModifier = Modifier.fillMaxSize(1f)
            val sliderValue = progressState.floatValue
            composer.startReplaceableGroup(5004770)
            val sliderChanged = composer.changed(progressState)
            var valueSetter = composer.rememberedValue()
            // The type 1 drawer stores each slider value in progressState, and the clip reads that
            // value on its next draw.
            if (sliderChanged || valueSetter === Composer.Empty) {
                valueSetter = ClipScaleDrawer(progressState, 1)
                composer.updateRememberedValue(valueSetter)
            }
            @Suppress("UNCHECKED_CAST")
            val onValueChange = valueSetter as (Any?) -> Unit
            composer.endReplaceableGroup()
            val thumb = rememberLambda(-1424972233, ComposeBlockRenderer(8, h, progressState), composer)
            val track = rememberLambda(738329976, BgNeutralLambda(h, 5), composer)
            Slider(
                sliderValue,
                onValueChange,
                sliderModifier,
                false,
                null,
                null,
                interactionSource,
                thumb,
                track,
                c,
                composer,
                907542912,
                184,
            )
        } else {
            // Nothing relevant changed and the composer allows skipping, so the earlier output is
            // kept.
            composer.skipToGroupEnd()
        }
    }
}
