/*
 * Draws an article body: a carousel over a remembered list-content lambda, followed by an overlay
 * aligned in the scope. It first merges the scope's change state into the changed flags. It skips
 * the whole body when those flags show nothing new and the composer allows skipping. The content
 * lambda is cached and rebuilt only when one of six inputs differs.
 */
package app.detail

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.colors.ColorConverter
import app.screens.NewsCarousel
import dimens.Dimens
import bitflags.SkeletonScope
import com.bumptech.glide.e_2
import h0.a0_2
import app.context.b_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import androidx.compose.ui.Modifier as r

class TextScaleContainerContent(
    val colorValue: Long,
    val imageSource: a0_2,
    val uiState: DetailUiState,
    val textScale: Int,
    val params: Map<*, *>,
    val expandedState: MutableState<*>,
    val navigator: NewsDetailNavigator,
    val context: Context,
    val callbackState: MutableState<*>,
    val sheetState: MutableState<*>,
    val scrollState: MutableState<*>
) : Function3<SkeletonScope, Composer, Int, Unit> {
    override fun invoke(
        scope: SkeletonScope,
        composer: Composer,
        changed: Int
    ): Unit {
        // Record whether the scope changed unless the caller already knows
        val changedFlags = if ((changed and 6) == 0) {
            // Example: changed 0 with an unchanged scope gives 2; with a changed scope it gives 4.
            changed or if (composer.changed(scope)) 0b0100 else 0b0010
        } else {
            changed
        }

        // Example: flags 2 masked with 0x13 give 2, not 18, so the body runs. Flags 18 give 18, so
        // the body is skipped when the composer is skipping.
        if ((changedFlags and 0x13) != 18 || !composer.skipping) {
            val modifier = r.Companion
            // The Long is read as the color's packed ULong value.
            val backgroundModifier = modifier.background(Color(this.colorValue.toULong()), ColorConverter.defaultShape)
            val contentPadding = PaddingValues(vertical = Dimens.listVerticalPadding)

            composer.startReplaceGroup(-1224400529)
            val uiStateChanged = composer.changedInstance(this.uiState)
            val textScaleChanged = composer.changed(this.textScale)
            val paramsChanged = composer.changedInstance(this.params)
            val expandedStateChanged = composer.changed(this.expandedState)
            val navigatorChanged = composer.changed(this.navigator)
            val contextChanged = composer.changedInstance(this.context)
            // Only these six inputs are compared. A change in callbackState, sheetState or
            // scrollState alone never rebuilds the cached lambda, which keeps the ones it was
            // built with.
            val anyChanged = uiStateChanged or textScaleChanged or paramsChanged or expandedStateChanged or
                navigatorChanged or contextChanged
            var content = composer.rememberedValue()
            // Composer.Empty marks the first composition at this position, when the lambda must be
            // built whatever the flags say.
            if (anyChanged || content == Composer.Empty) {
                content = DetailLazyListContent(
                    uiState = this.uiState,
                    textScale = this.textScale,
                    callbackState = this.callbackState,
                    params = this.params,
                    navigator = this.navigator,
                    context = this.context,
                    expandedState = this.expandedState,
                    sheetState = this.sheetState,
                    scrollState = this.scrollState
                )
                composer.updateRememberedValue(content)
            }

            composer.endReplaceGroup()

            NewsCarousel(
                backgroundModifier,
                this.imageSource,
                contentPadding,
                null,
                null,
                null,
                false,
                content as Function1<*, *>,
                composer,
                0,
                248
            )

            // The overlay fills the full height at a width of Dimens.overlayHeight, aligned to
            // b_2.g in the scope.
            e_2.c(
                this.imageSource,
                (scope.align(modifier, b_2.g).width(Dimens.overlayHeight)).fillMaxHeight(1f),
                composer,
                0
            )
        } else {
            // Nothing changed, so the previously composed group is kept as is.
            composer.skipToGroupEnd()
        }
    }
}
