package app.core.compose

import animation.i0_2
import android.content.res.Configuration
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import appbar.TopBarRenderer
import composition.l1_2
import composition.m_2
import composition.q_2
import app.callbacks3.CallbackLambda
import com.jalrevex.jalrevex.R
import dimens.Dimens
import app.content.model2.TabViewEntity
import bitflags.j2_2
import bitflags.l2_2
import bitflags.s_2
import bitflags.y_2
import icons.EditionIcon
import l2.k
import labels.EditionLabel
import modifiers.ClickModifiers
import app.context.r
import app.home3.NavigationViewModel
import app.home3.SectionUiState
import outline.ComposeOutline
import s2.p_2
import sections.SectionNavigator
import sections.SectionRoutes
import sections.SectionsAction
import sections.SectionsUiState
import sections.SectionsViewModel
import app.adapter.AppTheme
import app.ui.config.IconConfig
import app.ui.config.TopBarConfig
import u1.s1_2

/**
 * The kind set by the constructor decides which branch of invoke runs. first, second and third
 * hold different types per kind, and invoke casts them to match, so a kind must never be paired
 * with another kind's fields.
 */
class EditionsScreenContent : Function2<m_2?, Int, Unit> {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val flag: Boolean

    constructor(
        editions: List<*>,
        selectedEdition: TabViewEntity?,
        onEditionClick: Function1<*, *>,
        showReelsBadge: Boolean
    ) {
        kind = 0
        first = editions
        second = selectedEdition
        third = onEditionClick
        flag = showReelsBadge
    }

    constructor(viewModel: NavigationViewModel, title: String, showBack: Boolean, uiState: l1_2<*>) {
        kind = 1
        first = viewModel
        second = title
        flag = showBack
        third = uiState
    }

    constructor(visible: Boolean, navigator: SectionNavigator, viewModel: SectionsViewModel, uiState: l1_2<*>) {
        kind = 2
        flag = visible
        first = navigator
        second = viewModel
        third = uiState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: m_2?, changed: Int) {
        val empty = b1.l_2.b
        when (kind) {
            0 -> {
                if ((changed and 3) == 2 && (composer as q_2).B()) {
                    composer.O()
                } else {
                    val composerImpl = composer as q_2

                    // Calcular offset del indicador animado
                    val width = (composerImpl.k(AndroidCompositionLocals_androidKt.a) as Configuration).screenWidthDp.toFloat()
                    val editions = first as List<TabViewEntity>
                    // Dividing by at least 1 keeps an empty list from dividing by zero. For
                    // example, 360 dp across 4 editions gives 90 each.
                    val indicatorWidth = width / editions.size.coerceAtLeast(1)
                    val selectedEdition = second as TabViewEntity?
                    val selectedIndex = editions.indexOfFirst { it.id == selectedEdition?.id }.takeIf { it >= 0 } ?: 0

                    // The animation target is selectedIndex * indicatorWidth. For example, index 2
                    // of 4 on a 360 dp screen gives 180.
                    val animatedOffset = a0.i_2.a(
                        selectedIndex * indicatorWidth,
                        a0.e_2.j(300, 0, i0_2.a, 2),
                        "line_animation",
                        composerImpl,
                        384,
                        8
                    )

                    // Row holding one column per edition
                    val rowModifier = androidx.compose.foundation.layout.d_2.h(r.Companion, Dimens.editionBarHeight)
                    val rowPolicy = j2_2.a(g0.l_2.a, n1.b_2.k, composerImpl, 0)
                    val rowHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = n1.a_2.c(composerImpl, rowModifier)
                    val rowFactory = k.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(rowFactory)
                    } else {
                        composerImpl.h0()
                    }
                    b1.x_2.F(composerImpl, rowPolicy, k.g)
                    b1.x_2.F(composerImpl, rowLocals, k.f)
                    val setRowHash = k.j
                    if (composerImpl.O || composerImpl.K() != rowHash) {
                        ComposeOutline.setCompositeKeyHash(rowHash, composerImpl, rowHash, setRowHash)
                    }
                    b1.x_2.F(composerImpl, rowMaterialized, k.d)
                    composerImpl.U(-579396530)

                    val onClick = third as Function1<Any?, Any?>
                    m30.f_2.W0(EditionComparator(), editions).forEachIndexed { _, item ->
                        val edition = item as TabViewEntity
                        val isSelected = selectedEdition != null && edition.id == selectedEdition.id
                        composerImpl.U(-579392340)
                        // Sections with no entry in sectionIcons fall back to ic_edition.
                        val icon = (EditionsBar.sectionIcons as Map<*, *>)[edition.section] as Int? ?: R.drawable.ic_edition
                        val section = edition.section
                        val title = edition.title
                        // The "pdf" edition is announced as "Edición impresa". The visible label
                        // below still shows title.
                        val label = if (section == "pdf") "Edición impresa" else title
                        val centerHorizontally = n1.b_2.o
                        val centerArrangement = g0.l_2.e
                        val modifierCompanion = r.Companion
                        val itemModifier = l2_2.a(androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f), 1.0f)
                        val role = s2.k(0)

                        composerImpl.U(-1633490746)
                        val clickChanged = composerImpl.f(onClick) or composerImpl.h(edition)
                        var clickAction = composerImpl.K()
                        if (clickChanged || clickAction === empty) {
                            // Each item captures its own edition. The lambda is rebuilt only when
                            // onClick or edition changes, or the slot holds empty; otherwise the
                            // instance already read is reused.
                            clickAction = { onClick.invoke(edition) }
                            composerImpl.e0(clickAction)
                        }
                        composerImpl.p(false)
                        val clickModifier = ClickModifiers.clickableItem(
                            itemModifier, null, role, false, clickAction as Function0<*>, composerImpl, 0, 11
                        )

                        composerImpl.U(-1746271574)
                        val semanticsChanged = composerImpl.g(isSelected) or composerImpl.h(edition) or composerImpl.f(label)
                        var semanticsAction = composerImpl.K()
                        if (semanticsChanged || semanticsAction === empty) {
                            // EditionItemAction captures selection, edition and label at
                            // construction, so any change to one of them needs a new instance.
                            semanticsAction = EditionItemAction(0, edition, label, isSelected)
                            composerImpl.e0(semanticsAction)
                        }
                        composerImpl.p(false)
                        val semanticsModifier = p_2.b(clickModifier, false, semanticsAction as Function1<*, *>)

                        // Column with the icon box, a spacer and the label
                        val columnPolicy = y_2.a(centerArrangement, centerHorizontally, composerImpl, 54)
                        val columnHash = composerImpl.P
                        val columnLocals = composerImpl.m()
                        val columnMaterialized = n1.a_2.c(composerImpl, semanticsModifier)
                        val nodeFactory = k.b
                        composerImpl.Y()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.h0()
                        }
                        val setPolicy = k.g
                        b1.x_2.F(composerImpl, columnPolicy, setPolicy)
                        val setLocals = k.f
                        b1.x_2.F(composerImpl, columnLocals, setLocals)
                        val setHash = k.j
                        if (composerImpl.O || composerImpl.K() != columnHash) {
                            ComposeOutline.setCompositeKeyHash(columnHash, composerImpl, columnHash, setHash)
                        }
                        val setModifier = k.d
                        b1.x_2.F(composerImpl, columnMaterialized, setModifier)

                        // Box with the icon and the optional reels dot
                        val boxPolicy = s_2.e(n1.b_2.b, false)
                        val boxHash = composerImpl.P
                        val boxLocals = composerImpl.m()
                        val boxMaterialized = n1.a_2.c(composerImpl, modifierCompanion)
                        composerImpl.Y()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.h0()
                        }
                        b1.x_2.F(composerImpl, boxPolicy, setPolicy)
                        b1.x_2.F(composerImpl, boxLocals, setLocals)
                        if (composerImpl.O || composerImpl.K() != boxHash) {
                            ComposeOutline.setCompositeKeyHash(boxHash, composerImpl, boxHash, setHash)
                        }
                        b1.x_2.F(composerImpl, boxMaterialized, setModifier)
                        val boxScope = androidx.compose.foundation.layout.b_2.a
                        EditionIcon.show(icon, isSelected, title, composerImpl, 0)
                        composerImpl.U(1300712913)
                        // The reels dot needs both the "reels" section and the showReelsBadge flag
                        // passed to the first constructor.
                        if (section == "reels" && flag) {
                            val dotModifier = androidx.compose.foundation.layout.d_2.o(
                                boxScope.a(modifierCompanion, n1.b_2.d),
                                Dimens.reelsDotSize
                            )
                            val colors = AppTheme.colors(composerImpl)
                            s_2.a(androidx.compose.foundation.a_2.b(dotModifier, colors.reelsBadgeColor, m0.f_2.a), composerImpl, 0)
                        }
                        composerImpl.p(false)
                        composerImpl.p(true)
                        g0.d_2.b(composerImpl, androidx.compose.foundation.layout.d_2.h(modifierCompanion, Dimens.iconLabelSpacing))
                        // This highlight rule, selected or "pdf", is the same one
                        // EditionItemAction uses to decide whether to set a description.
                        EditionLabel.show(isSelected, title, isSelected || section == "pdf", composerImpl, 0)
                        composerImpl.p(true)
                        composerImpl.p(false)
                    }
                    composerImpl.p(false)
                    composerImpl.p(true)

                    // Indicator line that follows the selected edition
                    val modifierCompanion = r.Companion
                    composerImpl.U(5004770)
                    val offsetChanged = composerImpl.f(animatedOffset)
                    var offsetAction = composerImpl.K()
                    if (offsetChanged || offsetAction === empty) {
                        // Kind 0 moves the line only along the first offset slot. A new lambda is
                        // built only when animatedOffset changes or the slot holds empty.
                        offsetAction = LineOffsetLambda(animatedOffset, 0)
                        composerImpl.e0(offsetAction)
                    }
                    composerImpl.p(false)
                    val lineModifier = androidx.compose.foundation.layout.d_2.h(
                        androidx.compose.foundation.layout.d_2.s(
                            androidx.compose.foundation.layout.a_2.h(modifierCompanion, offsetAction as Function1<*, *>),
                            (composerImpl.k(AndroidCompositionLocals_androidKt.a) as Configuration).screenWidthDp.toFloat() / editions.size
                        ),
                        4.75f
                    )
                    val colors = AppTheme.colors(composerImpl)
                    s_2.a(androidx.compose.foundation.a_2.b(lineModifier, colors.indicatorColor, s1_2.a), composerImpl, 0)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && (composer as q_2).B()) {
                    composer.O()
                } else {
                    // The back icon appears only when showBack is true, but the go_back label and
                    // navigateBack action are always passed.
                    val iconToShow: Int? = if (flag) R.drawable.ic_back else null
                    val backLabel: Int? = R.string.go_back
                    val composerImpl = composer as q_2
                    composerImpl.U(5004770)
                    val viewModel = first as NavigationViewModel
                    val viewModelChanged = composerImpl.h(viewModel)
                    var backAction = composerImpl.K()
                    if (viewModelChanged || backAction === empty) {
                        backAction = viewModel::navigateBack
                        composerImpl.e0(backAction)
                    }
                    composerImpl.p(false)
                    val config = IconConfig(iconToShow, backLabel, null, null, backAction as Function0<*>, 12)
                    // The title icon is read from uiState on each invocation, so it follows state
                    // changes without rebuilding this object.
                    val titleItem = ((third as l1_2<*>).value as SectionUiState).titleItem
                    val title = second as String
                    val titleIcon = titleItem.icon as Int?
                    val titleConfig = IconConfig(titleIcon, null, title, null, null, 26)
                    TopBarRenderer.render(
                        TopBarConfig(config, titleConfig, emptyList<Any>(), null, false, 56),
                        null,
                        false,
                        null,
                        composerImpl,
                        8,
                        14
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && (composer as q_2).B()) {
                    composer.O()
                } else {
                    val uiState = third as l1_2<*>
                    // A null editions list is treated as empty rather than failing.
                    val editions = (uiState.value as SectionsUiState).editions ?: emptyList<Any>()
                    val navigator = first as SectionNavigator
                    val composerImpl = composer as q_2
                    composerImpl.U(-142006953)
                    val isEditionRoute = SectionRoutes.editionRoutes.contains(navigator.currentRoute(composerImpl))
                    composerImpl.p(false)
                    composerImpl.U(-46719759)
                    // Only the exact route "/videos" counts. isEditionRoute, by contrast, checks
                    // membership in editionRoutes.
                    val isVideos = navigator.currentRoute(composerImpl) == "/videos"
                    composerImpl.p(false)
                    val selectedEdition = (uiState.value as SectionsUiState).selectedEdition
                    val showReelsBadge = (uiState.value as SectionsUiState).showReelsBadge
                    composerImpl.U(-1633490746)
                    val viewModel = second as SectionsViewModel
                    // The edition callback captures both viewModel and navigator, so a change in
                    // either rebuilds it.
                    val callbackChanged = composerImpl.h(viewModel) or composerImpl.h(navigator)
                    var onEditionClick = composerImpl.K()
                    if (callbackChanged || onEditionClick === empty) {
                        onEditionClick = CallbackLambda(23, viewModel, navigator)
                        composerImpl.e0(onEditionClick)
                    }
                    composerImpl.p(false)
                    composerImpl.U(5004770)
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onHeaderClick = composerImpl.K()
                    if (viewModelChanged || onHeaderClick === empty) {
                        onHeaderClick = SectionsAction(viewModel, 1)
                        composerImpl.e0(onHeaderClick)
                    }
                    composerImpl.p(false)
                    // flag here is the visibility passed to the third constructor.
                    EditionsBar.editionsBar(
                        editions,
                        flag,
                        isEditionRoute,
                        isVideos,
                        selectedEdition,
                        showReelsBadge,
                        onEditionClick as Function1<*, *>,
                        onHeaderClick as Function0<*>,
                        0L,
                        composerImpl,
                        0
                    )
                }
            }
        }
    }
}
