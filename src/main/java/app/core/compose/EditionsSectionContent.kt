/*
 * Builds a full-width column below the status bar that holds an optional back header and a
 * text-scale container wrapping the editions content. Loading hides the header, and isFullWidth
 * chooses between the theme highlight and the given background color. The container's content is a
 * remembered composable lambda around TextScaleContent, which receives this object's edition data
 * and flags.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.core.compose

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.internal.rememberComposableLambda
import compose.bridge.ComposeCall
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composer
import containers.Containers
import app.content.model2.TabViewEntity
import androidx.compose.foundation.layout.statusBarsPadding
import textscale.TextScaleContainers
import app.adapter.AppTheme
import androidx.compose.ui.Modifier as r
/**
 * backgroundColor holds a packed Compose Color as a Long; isCompact reaches TextScaleContent as
 * its isSelected, and showHeader as its showHeader.
 */
class EditionsSectionContent(
    val isLoading: Boolean,
    val onBack: () -> Unit,
    val backgroundColor: Long,
    val isFullWidth: Boolean,
    val isCompact: Boolean,
    val editions: List<TabViewEntity>,
    val selectedEdition: TabViewEntity?,
    val onEditionClick: (TabViewEntity) -> Unit,
    val showHeader: Boolean
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, flags: Int) {
        if ((flags and 3) == 2 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifierCompanion = r.Companion
            val columnModifier = modifierCompanion.fillMaxWidth(1.0f).statusBarsPadding()
            val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, Alignment.Start, composer, 0)
            val composerImpl = composer as Composer
            val columnHash = composerImpl.compoundKeyHash
            val columnLocals = composerImpl.currentCompositionLocalMap
            val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composer, columnModifier)
            val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
            // The column node is created on first composition and reused afterwards, then given
            // its policy, locals, key hash and modifier.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            compose.bridge.UpdaterSet.set(composer, columnPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
            compose.bridge.UpdaterSet.set(composer, columnLocals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
            val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setHash)
            }
            compose.bridge.UpdaterSet.set(composer, columnMaterialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
            composerImpl.startReplaceGroup(-1561566636)
            // The header is emitted only when not loading; the replace group keeps the slot layout
            // stable whether or not it appears.
            if (!isLoading) {
                Containers.clickableHeader(modifierCompanion.fillMaxWidth(1.0f), onBack, null, true, composer, 3078)
            }
            composerImpl.endReplaceGroup()

            // Theme highlight color when full width, otherwise the given background
            val colors = AppTheme.colors()
            var highlight: Color? = colors.highlightBackground
            if (!isFullWidth) {
                highlight = null
            }
            // Color(ULong) takes the Long's bits as a packed color value, so backgroundColor must
            // already be in that packed form.
            val contentModifier = modifierCompanion.background(highlight ?: Color(backgroundColor.toULong()), RectangleShape).fillMaxWidth(1.0f)
            // The container gets the background modifier, a factor of 1.0 and, as content, a
            // remembered composable lambda wrapping a new TextScaleContent built from this
            // object's fields.
            TextScaleContainers.textScaleContainer(
                contentModifier,
                1.0f,
                ComposeCall.value(composer) { rememberComposableLambda(-51353754, true, TextScaleContent(isCompact, editions, selectedEdition, onEditionClick, showHeader)) },
                composer,
                432,
                0
            )
            // Closes the column node, so the text-scale container is the column's last child.
            composerImpl.endNode()
        }
    }
}
