/*
 * Draws three pieces of the editions UI through one Compose function object, whose constructor
 * fixes kind and the untyped slots first, second and third. Kind 0 lays out the editions bar
 * directly against the composer: a row of clickable columns (icon, optional reels dot, label) and
 * an animated indicator line under the selected edition. Kind 1 builds a top bar whose optional
 * back icon calls the navigation view model. Kind 2 reads the feed's state and route and hands
 * remembered callbacks to EditionsBar. Every group or node start is paired with its end in the
 * same order, so the composer can match slots on recomposition.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.core.compose

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.width
import android.content.res.Configuration
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.unit.dp
import app.ads5.Stepper
import androidx.compose.runtime.Composer
import app.callbacks3.CallbackLambda
import com.jalrevex.jalrevex.R
import dimens.Dimens
import app.content.model2.TabViewEntity
import icons.EditionIcon
import labels.EditionLabel
import app.ui6.safeClickable
import androidx.compose.ui.Modifier
import app.home3.NavigationViewModel
import app.home3.SectionUiState
import app.feed.NavTitleHolder as SectionNavigator
import app.feed.RouteTables as SectionRoutes
import app.feed.VisibilityToggleLambda as SectionsAction
import app.feed.NavigationUiState as SectionsUiState
import app.feed.FeedViewModel as SectionsViewModel
import app.adapter.AppTheme
import app.ui.config.IconConfig
import app.ui.config.TopBarConfig
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier as r
/*
 * Kind 2 is the feed's editions bar (ContentLayoutLambda): its navigator is the feed's
 * NavTitleHolder (the current route), its view model the FeedViewModel and its state the feed's
 * NavigationUiState, whose tabs are the bar's editions, selectedTab the selected one and
 * hasNewReels the reels dot. The bar shows on the front-page routes; SectionsAction 1 opens the
 * full-screen player.
 */
private val SectionsUiState.selectedEdition: TabViewEntity? get() = selectedTab
private val SectionsUiState.showReelsBadge: Boolean get() = hasNewReels
private val SectionRoutes.editionRoutes: List<String> get() = frontPageRoutes
/**
 * Reads the navigator's title through the composer, so the route is read inside composition; kind
 * 2 calls it twice, each time inside its own replace group.
 */
private fun SectionNavigator.currentRoute(composer: Composer): String =
    compose.bridge.ComposeCall.value(composer) { title }

/**
 * The Compose runtime invokes this object with a composer and a changed mask; which branch of
 * invoke runs is fixed at construction, since kind is a val.
 */
class EditionsScreenContent : Function2<Composer?, Int, Unit> {
    /**
     * Kind 0 keeps editions, selected edition and click callback in first, second and third, with
     * flag as the reels badge switch; kind 1 keeps view model, title and UI state, with flag as
     * show-back; kind 2 keeps navigator, view model and UI state, with flag as visibility.
     */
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

    /**
     * uiState must hold a SectionUiState; its value is read each time the bar is drawn, not here.
     */
    constructor(viewModel: NavigationViewModel, title: String, showBack: Boolean, uiState: State<*>) {
        kind = 1
        first = viewModel
        second = title
        flag = showBack
        third = uiState
    }

    constructor(visible: Boolean, navigator: SectionNavigator, viewModel: SectionsViewModel, uiState: State<*>) {
        kind = 2
        flag = visible
        first = navigator
        second = viewModel
        third = uiState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, changed: Int) {
        // Composer.Empty marks a remember slot that was never written; each cached lambda below is
        // rebuilt when its slot still holds it or when an input it captures has changed.
        val empty = androidx.compose.runtime.Composer.Empty
        when (kind) {
            0 -> {
                // Skips the body when the low two bits of changed equal 2 and the composer allows
                // skipping, keeping the previous output; the same test opens each branch.
                if ((changed and 3) == 2 && (composer as Composer).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val composerImpl = composer as Composer

                    // Calcular offset del indicador animado
                    val width = (composerImpl.consume(LocalConfiguration) as Configuration).screenWidthDp.toFloat()
                    val editions = first as List<TabViewEntity>
                    // Each edition gets an equal share of the screen width: 360 dp and 4 editions
                    // give 90 dp; with no editions the divisor is clamped to 1, so the share is
                    // the whole screen rather than a division by zero.
                    val indicatorWidth = width / editions.size.coerceAtLeast(1)
                    val selectedEdition = second as TabViewEntity?
                    // The editions are drawn in this order, so the indicator's index is taken in it too.
                    val sortedEditions = editions.sortedWith(CardComparator() as Comparator<TabViewEntity>)
                    // When no sorted edition matches the selected id, index 0 is used and the line
                    // sits under the first edition; index 2 with 90 dp shares targets 180 dp.
                    val selectedIndex = sortedEditions.indexOfFirst { it.id == selectedEdition?.id }.takeIf { it >= 0 } ?: 0

                    // Animates toward the target over 300 ms with FastOutSlowIn whenever the
                    // target changes, so the line slides instead of jumping; the returned State is
                    // read later through LineOffsetLambda.
                    val animatedOffset = compose.bridge.ComposeCall.value(composerImpl) { androidx.compose.animation.core.animateFloatAsState(
                        selectedIndex * indicatorWidth,
                        androidx.compose.animation.core.tween(300, 0, androidx.compose.animation.core.FastOutSlowInEasing),
                        label = "line_animation"
                    ) }

                    // Row holding one column per edition
                    val rowModifier = Modifier.Companion.height(Dimens.editionBarHeight)
                    // The row node is built by hand: its measure policy, key hash, locals and
                    // materialized modifier are fetched first, then the node is created on first
                    // composition or reused afterwards before they are set.
                    val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composerImpl, 0)
                    val rowHash = composerImpl.compoundKeyHash
                    val rowLocals = composerImpl.currentCompositionLocalMap
                    val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, rowModifier)
                    val rowFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(rowFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    compose.bridge.UpdaterSet.set(composerImpl, rowPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                    compose.bridge.UpdaterSet.set(composerImpl, rowLocals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                    val setRowHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                    // The key hash is written to the node only on insert or when it differs from
                    // the remembered one.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                        composerImpl.updateRememberedValue(rowHash); composerImpl.apply(rowHash, setRowHash)
                    }
                    compose.bridge.UpdaterSet.set(composerImpl, rowMaterialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                    // Everything emitted per edition lives inside this group, which closes just
                    // before the row node ends.
                    composerImpl.startReplaceGroup(-579396530)

                    // Cast once outside the loop; each item's click lambda captures this callback
                    // together with its own edition.
                    val onClick = third as Function1<Any?, Any?>
                    sortedEditions.forEachIndexed { _, item ->
                        val edition = item as TabViewEntity
                        // Selection is decided by id, so a selected edition taken from a newer
                        // state still matches its tab.
                        val isSelected = selectedEdition != null && edition.id == selectedEdition.id
                        composerImpl.startReplaceGroup(-579392340)
                        // Sections missing from EditionsBar.sectionIcons fall back to the generic
                        // ic_edition drawable.
                        val icon = (EditionsBar.sectionIcons as Map<*, *>)[edition.section] as Int? ?: R.drawable.ic_edition
                        val section = edition.section
                        val title = edition.title
                        // A "pdf" section is announced as "Edición impresa" whatever its title;
                        // this label feeds only the semantics, while the visible text below uses
                        // title.
                        val label = if (section == "pdf") "Edición impresa" else title
                        val centerHorizontally = Alignment.CenterHorizontally
                        val centerArrangement = Arrangement.Center
                        val modifierCompanion = r.Companion
                        val itemModifier = compose.bridge.RowScopeInstance.weight(modifierCompanion.fillMaxHeight(1.0f), 1.0f)
                        val role = androidx.compose.ui.semantics.Role.Button

                        composerImpl.startReplaceGroup(-1633490746)
                        // The click lambda is rebuilt only when the callback or this edition
                        // instance changes, so recomposition passes the same lambda instance to
                        // safeClickable.
                        val clickChanged = composerImpl.changed(onClick) or composerImpl.changedInstance(edition)
                        var clickAction = composerImpl.rememberedValue()
                        if (clickChanged || clickAction === empty) {
                            clickAction = { onClick.invoke(edition) }
                            composerImpl.updateRememberedValue(clickAction)
                        }
                        composerImpl.endReplaceGroup()
                        val clickModifier = compose.bridge.ComposeCall.value(composerImpl) {
                            itemModifier.safeClickable(role = role, onClick = clickAction as () -> Unit)
                        }

                        composerImpl.startReplaceGroup(-1746271574)
                        // The semantics block is rebuilt when selection, edition or label changes;
                        // EditionItemAction kind 0 then describes the item only when it is
                        // selected or a pdf edition.
                        val semanticsChanged = composerImpl.changed(isSelected) or composerImpl.changedInstance(edition) or composerImpl.changed(label)
                        var semanticsAction = composerImpl.rememberedValue()
                        if (semanticsChanged || semanticsAction === empty) {
                            semanticsAction = EditionItemAction(0, edition, label, isSelected)
                            composerImpl.updateRememberedValue(semanticsAction)
                        }
                        composerImpl.endReplaceGroup()
                        // Semantics are not merged and sit after the click modifier on the
                        // weighted, full-height item.
                        val semanticsModifier = clickModifier.semantics(false, semanticsAction as SemanticsPropertyReceiver.() -> Unit)

                        // Column with the icon box, a spacer and the label
                        val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(centerArrangement, centerHorizontally, composerImpl, 54)
                        val columnHash = composerImpl.compoundKeyHash
                        val columnLocals = composerImpl.currentCompositionLocalMap
                        val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, semanticsModifier)
                        val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        val setPolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
                        compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, setPolicy)
                        val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
                        compose.bridge.UpdaterSet.set(composerImpl, columnLocals, setLocals)
                        val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                        if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                            composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setHash)
                        }
                        val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
                        compose.bridge.UpdaterSet.set(composerImpl, columnMaterialized, setModifier)

                        // Box with the icon and the optional reels dot
                        val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val boxHash = composerImpl.compoundKeyHash
                        val boxLocals = composerImpl.currentCompositionLocalMap
                        val boxMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, modifierCompanion)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        compose.bridge.UpdaterSet.set(composerImpl, boxPolicy, setPolicy)
                        compose.bridge.UpdaterSet.set(composerImpl, boxLocals, setLocals)
                        if (composerImpl.inserting || composerImpl.rememberedValue() != boxHash) {
                            composerImpl.updateRememberedValue(boxHash); composerImpl.apply(boxHash, setHash)
                        }
                        compose.bridge.UpdaterSet.set(composerImpl, boxMaterialized, setModifier)
                        compose.bridge.ComposeCall.call(composerImpl) { EditionIcon.show(icon, isSelected, title) }
                        composerImpl.startReplaceGroup(1300712913)
                        // The reels dot appears only on the "reels" edition and only when flag,
                        // the show-reels-badge value, is true; it is a circle pinned to the box's
                        // top end.
                        if (section == "reels" && flag) {
                            val dotModifier = compose.bridge.BoxScopeInstance.align(modifierCompanion, Alignment.TopEnd).size(Dimens.reelsDotSize)
                            val colors = AppTheme.colors()
                            compose.bridge.Box(dotModifier.background(colors.reelsBadgeColor, CircleShape), composerImpl, 0)
                        }
                        composerImpl.endReplaceGroup()
                        // Closes the box, so the spacer and label below become the column's next
                        // children before the following endNode closes the column.
                        composerImpl.endNode()
                        compose.bridge.Spacer(modifierCompanion.height(Dimens.iconLabelSpacing), composerImpl, 0)
                        // The third argument is true for the selected edition and for any "pdf"
                        // edition, the same cases in which EditionItemAction sets a description.
                        compose.bridge.ComposeCall.call(composerImpl) { EditionLabel.show(isSelected, title, isSelected || section == "pdf") }
                        composerImpl.endNode()
                        composerImpl.endReplaceGroup()
                    }
                    composerImpl.endReplaceGroup()
                    // Closes the row, so the indicator line is emitted after the row and not
                    // inside it.
                    composerImpl.endNode()

                    // Indicator line that follows the selected edition
                    val modifierCompanion = r.Companion
                    composerImpl.startReplaceGroup(5004770)
                    // The offset lambda is cached per animated State object; LineOffsetLambda
                    // reads the State inside the offset lambda rather than here, so each frame's
                    // value is picked up when the line is placed.
                    val offsetChanged = composerImpl.changed(animatedOffset)
                    var offsetAction = composerImpl.rememberedValue()
                    if (offsetChanged || offsetAction === empty) {
                        offsetAction = LineOffsetLambda(animatedOffset, 0)
                        composerImpl.updateRememberedValue(offsetAction)
                    }
                    composerImpl.endReplaceGroup()
                    // The line's width repeats the per-edition share computed above, 90 dp for 360
                    // dp and 4 editions, and its height is fixed at 4.75 dp.
                    val lineModifier = (modifierCompanion.offset(offsetAction as androidx.compose.ui.unit.Density.() -> androidx.compose.ui.unit.IntOffset).width(((composerImpl.consume(LocalConfiguration) as Configuration).screenWidthDp.toFloat() / editions.size.coerceAtLeast(1)).dp)).height(4.75f.dp)
                    val colors = AppTheme.colors()
                    compose.bridge.Box(lineModifier.background(colors.indicatorColor, RectangleShape), composerImpl, 0)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && (composer as Composer).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The back icon is shown only when flag is set, but the go_back description is
                    // passed either way.
                    val iconToShow: Int? = if (flag) R.drawable.ic_back else null
                    val backLabel: Int? = R.string.go_back
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(5004770)
                    val viewModel = first as NavigationViewModel
                    val viewModelChanged = composerImpl.changedInstance(viewModel)
                    var backAction = composerImpl.rememberedValue()
                    // The back action is a bound reference to navigateBack, cached until the view
                    // model instance changes.
                    if (viewModelChanged || backAction === empty) {
                        backAction = viewModel::navigateBack
                        composerImpl.updateRememberedValue(backAction)
                    }
                    composerImpl.endReplaceGroup()
                    val config = IconConfig(iconToShow, backLabel, onClick = backAction as () -> Unit)
                    // Reads the latest SectionUiState each time this runs; the second element of
                    // titleItem is taken as an optional drawable for the title.
                    val titleItem = ((third as State<*>).value as SectionUiState).titleItem
                    val title = second as String
                    val titleIcon = titleItem.second as Int?
                    val titleConfig = IconConfig(titleIcon, hintText = title)
                    // The top bar gets the back config, a title config with the title as hint
                    // text, and an empty list as its third entry.
                    Stepper(
                        TopBarConfig(config, titleConfig, emptyList()),
                        androidx.compose.ui.text.TextStyle.Default,
                        false,
                        Modifier,
                        composerImpl,
                        8,
                        14
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && (composer as Composer).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val uiState = third as State<*>
                    // A null tab list is passed on as an empty list, so EditionsBar always
                    // receives a list.
                    val editions = (uiState.value as SectionsUiState).tabs ?: emptyList<Any>()
                    val navigator = first as SectionNavigator
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(-142006953)
                    // Membership in the front-page routes decides isEditionRoute, and an exact
                    // "/videos" match decides isVideos; both come from the navigator's current
                    // title.
                    val isEditionRoute = SectionRoutes.editionRoutes.contains(navigator.currentRoute(composerImpl))
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(-46719759)
                    val isVideos = navigator.currentRoute(composerImpl) == "/videos"
                    composerImpl.endReplaceGroup()
                    val selectedEdition = (uiState.value as SectionsUiState).selectedEdition
                    val showReelsBadge = (uiState.value as SectionsUiState).showReelsBadge
                    composerImpl.startReplaceGroup(-1633490746)
                    val viewModel = second as SectionsViewModel
                    // The edition click callback depends on both the view model and the navigator,
                    // so a change in either instance rebuilds it; the header callback below
                    // depends only on the view model.
                    val callbackChanged = composerImpl.changedInstance(viewModel) or composerImpl.changedInstance(navigator)
                    var onEditionClick = composerImpl.rememberedValue()
                    if (callbackChanged || onEditionClick === empty) {
                        onEditionClick = CallbackLambda(23, viewModel, navigator)
                        composerImpl.updateRememberedValue(onEditionClick)
                    }
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(5004770)
                    val viewModelChanged = composerImpl.changedInstance(viewModel)
                    var onHeaderClick = composerImpl.rememberedValue()
                    if (viewModelChanged || onHeaderClick === empty) {
                        onHeaderClick = SectionsAction(viewModel, 1)
                        composerImpl.updateRememberedValue(onHeaderClick)
                    }
                    composerImpl.endReplaceGroup()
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
