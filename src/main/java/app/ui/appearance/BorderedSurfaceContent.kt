/*
 * Composes a full-size layout node. Its children are a background drawn in colors chosen from
 * isSelected and isDisabled, followed by the content passed to x2_2.a with the shape and
 * typography. The node is opened first. Its measure policy, composition locals, key hash and
 * modifier are then set, the children run, and endNode closes it. The theme colors are read from
 * AppTheme inside separate replace groups.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.appearance

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import app.adapter.AppTheme
import app.outlines.ComposeNodeHelpers
import app.typography.CustomTypography
import androidx.compose.runtime.Composer
import l2.k
import androidx.compose.ui.Modifier
import x0.h0_2
import x0.x2_2

class BorderedSurfaceContent(
    val isSelected: Boolean,
    val isDisabled: Boolean,
    val shape: h0_2,
    val colors: CustomTypography,
    val content: androidx.compose.runtime.internal.ComposableLambda,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Узел-контейнер на всю ширину с фоном и содержимым поверх
            val modifier = Modifier.Companion.fillMaxSize(1.0F)
            val measurePolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val composerImpl = composer
            val compositeKeyHash = composerImpl.compoundKeyHash
            val localMap = composerImpl.currentCompositionLocalMap
            val materializedModifier = compose.bridge.MaterializeModifier.materializeModifier(composer, modifier)
            val nodeFactory = k.b
            // startReusableNode must be paired with the endNode at the end. A new node is created
            // only while inserting; otherwise the existing node is reused.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            compose.bridge.UpdaterSet.set(composer, measurePolicy, k.g)
            compose.bridge.UpdaterSet.set(composer, localMap, k.f)
            val setCompositeKeyHash = k.j
            // The key hash is written on insert, or when it differs from the remembered value, so
            // recompositions with an unchanged hash skip the write.
            if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                ComposeNodeHelpers.setCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            compose.bridge.UpdaterSet.set(composer, materializedModifier, k.d)
            val isSelected = this.isSelected
            val isDisabled = this.isDisabled
            // For the background, selected takes priority over disabled. For example,
            // isSelected=true with isDisabled=true gives a transparent background but still a
            // bgNeutral100D1 border.
            val backgroundColor: Long
            if (isSelected) {
                // Each branch has its own group key, so its theme read stays in a group of its
                // own. The selected branch reads nothing, so its group is empty.
                composerImpl.startReplaceGroup(-1951362076)
                composerImpl.endReplaceGroup()
                backgroundColor = Color.Transparent.value.toLong()
            } else if (isDisabled) {
                composerImpl.startReplaceGroup(-1951279554)
                val appColors = AppTheme.colors()
                composerImpl.endReplaceGroup()
                backgroundColor = appColors.bgNeutral100D1.value.toLong()
            } else {
                composerImpl.startReplaceGroup(-1951211137)
                val appColors = AppTheme.colors()
                composerImpl.endReplaceGroup()
                backgroundColor = appColors.bgNeutral00D1.value.toLong()
            }
            val border: Long
            if (isDisabled) {
                composerImpl.startReplaceGroup(-1951098018)
                val appColors = AppTheme.colors()
                composerImpl.endReplaceGroup()
                border = appColors.bgNeutral100D1.value.toLong()
            } else {
                composerImpl.startReplaceGroup(-1951029601)
                val appColors = AppTheme.colors()
                composerImpl.endReplaceGroup()
                border = appColors.bgNeutral00D1.value.toLong()
            }
            // The background and border are passed as packed Long values converted from the ULong
            // Color.value.
            drawBackground(0L, backgroundColor, border, composer, 6)
            x2_2.a(shape, null, colors.materialTypography, content, composer, 0)
            composerImpl.endNode()
        }
    }
}
