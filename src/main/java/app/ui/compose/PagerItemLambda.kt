package app.ui.compose

import common.CommonFunctions
import composition.CompositionHelpers
import app.content.Gallery
import modifiers.ClickModifiers
import app.edition.PrintEditionViewModel
import app.edition.UiState
import dimens.Dimens
import widgets.Images

/**
 * Page content chosen by kind. Kind 0 shows one gallery image per page, and any other kind shows
 * the print edition pages. first and second are cast to different types for each kind.
 */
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
                val pageIndex = (page as Number).toInt()
                val composerValue = composer as b1.m_2
                val changedFlags = (changed as Number).toInt()
                val alignment: n1.i_2 = n1.b_2.f
                val modifier: n1.o_2 = n1.r.Companion
                val measurePolicy = g0.s_2.e(alignment, false)
                val composerImpl = composerValue as b1.q_2
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materializedModifier = n1.a_2.c(composerValue, modifier)
                val nodeFactory: l2.j_2 = l2.k.b
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                b1.x_2.F(composerValue, measurePolicy, l2.k.g)
                b1.x_2.F(
                    composerValue,
                    localMap,
                    l2.k.f,
                )
                val setCompositeKeyHash: l2.i_2 = l2.k.j
                if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                    CompositionHelpers.applyCompositeKeyHash(
                        compositeKeyHash,
                        composerImpl,
                        compositeKeyHash,
                        setCompositeKeyHash,
                    )
                }
                b1.x_2.F(composerValue, materializedModifier, l2.k.d)
                val gallery = first as Gallery
                // pageIndex must be within gallery.items, because get throws for a page that is
                // out of range.
                val imageUri =
                    gallery.items
                        .get(pageIndex)
                        .imageUri.toString()
                val ratio =
                    gallery.items
                        .get(pageIndex)
                        .aspectRatio
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, Dimens.horizontalPadding, 0.0f, 2)
                composerImpl.U(-1746271574)
                val onImageClick = second as Function1<*, *>
                val argumentsChanged = composerImpl.f(onImageClick) or composerImpl.h(gallery)
                // Rebuild rules with worked flags. For changed = 0x20, 0x20 xor 0x30 = 0x10, which
                // is not above 32, but 0x20 and 0x30 equals 32, so the action is rebuilt. For
                // changed = 0x10, neither test passes, so it is rebuilt only if the callback or
                // the gallery changed. For changed = 0, 0 xor 0x30 = 48, so the result rests on
                // composerImpl.d(pageIndex).
                val shouldUpdate =
                    (
                        (((changedFlags and 0x70) xor 0x30) > 32 && composerImpl.d(pageIndex)) ||
                            ((changedFlags and 0x30) == 32)
                    ) or
                        argumentsChanged
                var remembered = composerImpl.K()
                // The action is also built when the stored slot still holds b1.l_2.b, so it is
                // created even when shouldUpdate is false.
                if (shouldUpdate || remembered === b1.l_2.b) {
                    remembered = ImageClickAction(onImageClick, gallery, pageIndex)
                    composerImpl.e0(remembered)
                }
                val onClick = remembered as Function0<*>
                composerImpl.p(false)
                Images.RemoteImage(
                    imageUri,
                    ClickModifiers.clickable(paddedModifier, null, null, false, onClick, composerValue, 0, 15),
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
                composerImpl.p(true)
                return Unit
            }

            else -> {
                val pageIndex = (page as Number).toInt()
                val composerValue = composer as b1.m_2
                val viewModel = first as PrintEditionViewModel
                val uiState: b1.s3_2 = second as b1.l1_2
                // Each branch calls U with its own key and ends with p(false). Pages past 1 make
                // only those two calls and draw nothing.
                when (pageIndex) {
                    0 -> {
                        val composerImpl = composerValue as b1.q_2
                        composerImpl.U(-159940942)
                        CommonFunctions.PrintEditionMainPage(
                            uiState.value as UiState,
                            viewModel,
                            composerImpl,
                            0,
                        )
                        composerImpl.p(false)
                    }

                    1 -> {
                        val composerImpl = composerValue as b1.q_2
                        composerImpl.U(-159939068)
                        CommonFunctions.PrintEditionSecondaryPage(
                            (
                                uiState.value as UiState
                            ).all,
                            (
                                uiState.value as UiState
                            ).hasNext,
                            viewModel,
                            composerImpl,
                            0,
                        )
                        composerImpl.p(false)
                    }

                    else -> {
                        val composerImpl = composerValue as b1.q_2
                        composerImpl.U(-663077904)
                        composerImpl.p(false)
                    }
                }
                return Unit
            }
        }
    }
}
