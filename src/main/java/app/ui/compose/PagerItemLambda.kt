/*
 * Renders one pager page as a composable Function4 whose kind selects the content. Kind 0 emits a
 * layout node with a centered box policy holding a network image taken from the Gallery item at
 * the page index, clickable through a remembered action. Any other kind shows a print edition main
 * page for index 0, a secondary page for index 1 and nothing otherwise, reading UiState from a
 * state object. first and second carry the per-kind captured data. Composer calls must stay
 * paired: startReusableNode with endNode, and each startReplaceGroup with endReplaceGroup.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import app.edition.PrintEditionMainPage
import app.edition.PrintEditionSecondaryPage
import app.ui6.safeClickable
import compose.bridge.ComposeCall
import app.content.Gallery
import app.edition.PrintEditionViewModel
import app.edition.UiState
import dimens.Dimens

class PagerItemLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        scope: Any?,
        page: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                // page arrives as a Number and changed as the composer's change flags, so both are
                // unboxed before use.
                val pageIndex = (page as Number).toInt()
                val composerValue = composer as androidx.compose.runtime.Composer
                val changedFlags = (changed as Number).toInt()
                val alignment: Alignment = Alignment.Center
                val modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.Companion
                // A centered box measure policy, possibly cached for reuse, lays out the single
                // image child.
                val measurePolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(alignment, false)
                val composerImpl = composerValue
                val compositeKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materializedModifier = compose.bridge.MaterializeModifier.materializeModifier(composerValue, modifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                // A new layout node is created only while inserting. On recomposition the existing
                // node is reused, and the updates below apply to whichever node is current.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerValue, measurePolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(
                    composerValue,
                    localMap,
                    compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals(),
                )
                val setCompositeKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                // The composite key hash is reapplied only when inserting or when it differs from
                // the remembered one, which avoids redundant writes to the node.
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    composerImpl.updateRememberedValue(compositeKeyHash); composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerValue, materializedModifier, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val gallery = first as Gallery
                // items is cast to a list of Image2 and indexed by the page, so an index past the
                // end of the list throws.
                val imageUri =
                    (gallery.items as List<app.content.Image2>)
                        .get(pageIndex)
                        .imageUri.toString()
                val ratio =
                    (gallery.items as List<app.content.Image2>)
                        .get(pageIndex)
                        .aspectRatio
                val paddedModifier = modifier.padding(horizontal = Dimens.horizontalPadding)
                composerImpl.startReplaceGroup(-1746271574)
                val onImageClick = second as Function1<*, *>
                // The non-short-circuit or makes both changed calls always run, which keeps the
                // composer's remembered slots in a fixed order.
                val argumentsChanged = composerImpl.changed(onImageClick) or composerImpl.changedInstance(gallery)
                // Worked cases: changedFlags 32 gives (32 and 0x30) == 32, so the action is
                // rebuilt without asking the composer. changedFlags 0 gives 0 xor 0x30 = 48 > 32,
                // so the composer is asked whether pageIndex changed.
                val shouldUpdate =
                    (
                        (((changedFlags and 0x70) xor 0x30) > 32 && composerImpl.changed(pageIndex)) ||
                            ((changedFlags and 0x30) == 32)
                    ) or
                        argumentsChanged
                var remembered = composerImpl.rememberedValue()
                // Composer.Empty means nothing is remembered yet, so the first composition always
                // builds the action. Later compositions rebuild it only when an input changed.
                if (shouldUpdate || remembered === androidx.compose.runtime.Composer.Empty) {
                    remembered = ImageClickAction(onImageClick, gallery, pageIndex)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onClick = remembered as Function0<*>
                composerImpl.endReplaceGroup()
                // Only the image URI, the padded clickable modifier, the ratio and the composer
                // vary here; the other arguments are fixed.
                app.screens.NewsComposables.NetworkImage(
                    imageUri,
                    ComposeCall.value(composerValue) { paddedModifier.safeClickable(onClick = onClick as () -> Unit) },
                    ratio,
                    null,
                    0L,
                    false,
                    null,
                    0,
                    0L,
                    0.0f,
                    null,
                    composerValue,
                    0,
                    2040,
                )
                // Closes the node opened by startReusableNode, whether it was created or reused.
                composerImpl.endNode()
                return Unit
            }

            else -> {
                val pageIndex = (page as Number).toInt()
                val composerValue = composer as androidx.compose.runtime.Composer
                val viewModel = first as PrintEditionViewModel
                // second is a MutableState read through its State view, and its value is cast to
                // UiState at each read.
                val uiState: androidx.compose.runtime.State<Any?> = second as androidx.compose.runtime.MutableState<Any?>
                // Each branch opens its own replace group with a distinct key, so a change of page
                // index replaces the content instead of reusing another page's slots.
                when (pageIndex) {
                    0 -> {
                        val composerImpl = composerValue
                        composerImpl.startReplaceGroup(-159940942)
                        ComposeCall.call(composerImpl) {
                            PrintEditionMainPage(
                                uiState.value as UiState,
                                viewModel,
                            )
                        }
                        composerImpl.endReplaceGroup()
                    }

                    1 -> {
                        val composerImpl = composerValue
                        composerImpl.startReplaceGroup(-159939068)
                        ComposeCall.call(composerImpl) {
                            PrintEditionSecondaryPage(
                                (
                                    uiState.value as UiState
                                ).all,
                                (
                                    uiState.value as UiState
                                ).hasNext,
                                viewModel,
                            )
                        }
                        composerImpl.endReplaceGroup()
                    }

                    else -> {
                        val composerImpl = composerValue
                        // Pages beyond 1 render an empty group, which still keeps the group
                        // structure balanced.
                        composerImpl.startReplaceGroup(-663077904)
                        composerImpl.endReplaceGroup()
                    }
                }
                return Unit
            }
        }
    }
}
