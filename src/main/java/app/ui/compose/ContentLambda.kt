/*
 * Provides nine composable bodies behind one three-argument function object. The integer kind,
 * fixed at construction, picks a branch, and that branch casts the three captured values to what
 * it needs: view models, states, callbacks, a list, a list state or a pager state. The composition
 * runtime calls invoke with a scope or padding value, the current Composer and a changed mask.
 * Each branch emits UI by driving the Composer directly: it opens layout nodes with
 * startReusableNode, configures them through the compose.bridge setters, closes them with endNode,
 * and caches callbacks in the slot table inside replace groups. Kinds 0 and 6 lay out news content
 * in a BoxWithConstraints scope, kinds 1 to 5 and 7 fill AnimatedVisibility content, and every
 * other kind builds the notification settings screen inside PaddingValues, with nested composables
 * run through ComposeCall on the same Composer.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import dimens.Dimens
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.runtime.internal.rememberComposableLambda
import compose.bridge.ComposeCall
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import alerts.UIState as AlertsUiState
import alerts.AlertsViewModel
import alerts.FollowCallback
import alerts.SubmitCallback2
import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import app.adapter.AppTheme
import app.callbacks3.CallbackLambda
import app.compose3.EpButtonStyle
import app.detail.ArticleDetailViewModel
import app.detail.DetailUiState
import app.detail.actions.DetailAction
import app.edition.PrintEditionViewModel
import app.effects.ActionLambda
import app.flow.ClickAction
import app.header2.Carousel as CarouselBlock
import app.header2.NewsBlock
import app.news.ui.CommentDialog
import app.news.ui.renderTextAndLinks
import app.notifications.LambdaDispatcher
import app.notifications2.UIState
import app.notifications2.NotificationsClickAction
import app.notifications2.NotificationsViewModel
import app.notify.UIState as FollowUiState
import app.notify.NewsListViewModel
import app.notify.NotificationSettingsLambda
import app.notify.SettingsAction
import app.onboarding2.showOnboarding
import app.options.OptionsList
import app.ui.common3.FollowSettingsRow
import app.ui.common3.NewsCard
import androidx.compose.foundation.lazy.LazyColumn as NewsCarousel
import app.ui.components.HorizontalPagerContent as PagerContainer
import app.ui.dialogs.showOnboardingNotifications
import app.ui.helpers.ShowSectionTitle
import app.ui6.safeClickable
import app.ui.sheets.NotificationCategoryList
import app.ui.sheets.showBottomDialog
import app.ui.text.CarouselTitle
import article.model.NewsPreview
import com.jalrevex.jalrevex.R

/**
 * Composable content lambdas; [kind] selects which content is emitted.
 */
@Suppress("UNCHECKED_CAST")
class ContentLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Secondary constructor for the carousel body, which always sets kind 6. It stores the block
     * in captured1, onNewsAction in captured2 and onNewsClick in captured3, so the storage order
     * differs from the parameter order. Branch 6 passes captured3 to NewsCard before captured2,
     * which puts the click handler first again.
     */
    constructor(block: CarouselBlock, onNewsClick: Function1<*, *>, onNewsAction: Function1<*, *>) :
        this(captured1 = block, captured2 = onNewsAction, captured3 = onNewsClick, kind = 6)

    /**
     * p2 is cast to the Composer and p3 to the changed mask, and p1 is cast to the scope that the
     * chosen kind expects. A capture or argument of the wrong type for that kind throws
     * ClassCastException. The alignments and Composer.Empty are read once and shared by all
     * branches. Empty is what rememberedValue returns for a slot that has never been written, and
     * each remember block uses that to tell a first composition from a later one.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val topAlignment = Alignment.Top
        val boxAlignment = Alignment.TopStart
        val startAlignment = Alignment.Start
        val empty = androidx.compose.runtime.Composer.Empty
        when (kind) {
            0 -> {
                // Kind 0 lays out one news block as a full-width row: a clickable image sized from
                // the box constraints, next to a column of text and links.
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as androidx.compose.runtime.Composer
                var dirty = (p3 as Number).toInt()
                // The mask bits with values 2 and 4 say whether the caller already knows if the
                // scope changed. When both are clear, the branch asks the Composer itself and
                // records 4 for changed or 2 for unchanged.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(scope)) 4 else 2)
                }
                // The body is skipped only when the bits with values 1, 2 and 16 read exactly 18
                // and the Composer allows skipping. Example: an incoming mask of 16 with an
                // unchanged scope becomes 18, and 18 and 0x13 is 18, so the body is skipped. An
                // incoming 0 becomes 2, and 2 and 0x13 is 2, so the body runs.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = androidx.compose.ui.Modifier.Companion
                    val rowModifier = modifierCompanion.fillMaxWidth(1.0f)
                    val startArrangement = Arrangement.Start
                    // The row measure policy uses start arrangement and top alignment. It is
                    // computed before the node is opened so it can be written into the node
                    // straight after.
                    val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(startArrangement, topAlignment, composer, 0)
                    val composerImpl = composer
                    // The compound key hash and composition locals are read before
                    // startReusableNode, so they describe the row's own position. They are written
                    // into the node once it exists.
                    val keyHash = composerImpl.compoundKeyHash
                    val locals = composerImpl.currentCompositionLocalMap
                    val materialized = compose.bridge.MaterializeModifier.materializeModifier(composer, rowModifier)
                    val constructor = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                    // Opens the row node. A new node is created only while the Composer is
                    // inserting; otherwise the node already at this position is reused. This
                    // branch opens two nodes, the row and then the column, and closes both at the
                    // end in reverse order.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
                    compose.bridge.UpdaterSet.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
                    compose.bridge.UpdaterSet.set(composer, locals, setLocals)
                    val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                    // The key hash is written only on insertion or when the hash stored in the
                    // slot differs. This keeps an unchanged hash from being applied again on every
                    // recomposition.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, setKeyHash)
                    }
                    val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
                    compose.bridge.UpdaterSet.set(composer, materialized, setModifier)
                    // defaultPadding serves here as the upper bound for the image width, not as
                    // padding.
                    val maxImageWidth = Dimens.defaultPadding
                    val maxDp = Dp(maxImageWidth.value)
                    val scaledWidth = scope.maxWidth.value * 0.35f
                    val scaledDp = Dp(scaledWidth)
                    val verticalPadding = Dimens.topPadding
                    // Image width is the smaller of the fixed maximum and 35% of the available width
                    val imageModifier = (modifierCompanion.width((if (maxDp.compareTo(scaledDp) > 0) scaledDp else maxDp))).padding(end = verticalPadding, bottom = verticalPadding)
                    // The click wrapper around captured1 lives in its own replace group. It is
                    // rebuilt only on first composition or when changed reports a new function, so
                    // the clickable modifier gets the same instance across recompositions.
                    composerImpl.startReplaceGroup(5004770)
                    val onImageClick = captured1 as Function0<*>
                    val clickChanged = composerImpl.changed(onImageClick)
                    var clickAction = composerImpl.rememberedValue()
                    if (clickChanged || clickAction === empty) {
                        clickAction = ClickAction(8, onImageClick)
                        composerImpl.updateRememberedValue(clickAction)
                    }
                    val onClick = clickAction as Function0<Unit>
                    composerImpl.endReplaceGroup()
                    // The clickable modifier is built through ComposeCall.value, so it is created
                    // against the same Composer as the surrounding node calls.
                    val clickableImage = ComposeCall.value(composer) { imageModifier.safeClickable(onClick = onClick as () -> Unit) }
                    val newsBlock = captured2 as NewsBlock
                    // CommentDialog receives the block and the clickable image modifier. It is
                    // emitted inside the row before the text column, so it takes the row's first
                    // position.
                    ComposeCall.call(composer) { CommentDialog(newsBlock, clickableImage) }
                    val columnModifier = modifierCompanion.fillMaxWidth(1.0f)
                    // The text column uses fillMaxWidth inside the row, so it takes the width the
                    // row has left after the image.
                    val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.Top, startAlignment, composer, 0)
                    val columnKeyHash = composerImpl.compoundKeyHash
                    val columnLocals = composerImpl.currentCompositionLocalMap
                    val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composer, columnModifier)
                    // The second node is opened while the row is still open, so the column becomes
                    // a child of the row. It reuses the constructor and setter functions fetched
                    // for the row.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    compose.bridge.UpdaterSet.set(composer, columnPolicy, setMeasurePolicy)
                    compose.bridge.UpdaterSet.set(composer, columnLocals, setLocals)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                        composerImpl.updateRememberedValue(columnKeyHash); composerImpl.apply(columnKeyHash, setKeyHash)
                    }
                    compose.bridge.UpdaterSet.set(composer, columnMaterialized, setModifier)
                    // captured3 is cast to a one-argument function and passed, together with the
                    // block, to renderTextAndLinks inside the column.
                    ComposeCall.call(composer) { renderTextAndLinks(newsBlock, captured3 as Function1<*, *>) }
                    // The first endNode closes the column and the second closes the row. Dropping
                    // or reordering either one leaves the node tree unbalanced for everything
                    // composed after this body.
                    composerImpl.endNode()
                    composerImpl.endNode()
                }
            }
            1 -> {
                // Kind 1 shows a top-padded box that holds the bottom dialog for article details.
                // This branch has no skip check, so it runs its whole body each time it is
                // invoked.
                p1 as androidx.compose.animation.AnimatedVisibilityScope
                val composer = p2 as androidx.compose.runtime.Composer
                (p3 as Number).toInt()
                val boxModifier = androidx.compose.ui.Modifier.Companion.padding(top = Dimens.topPadding)
                // The box aligns its child to the top start and does not pass minimum constraints
                // through to it.
                val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(boxAlignment, false)
                val composerImpl = composer
                val keyHash = composerImpl.compoundKeyHash
                val locals = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composer, boxModifier)
                val constructor = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composer, boxPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composer, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, setKeyHash)
                }
                compose.bridge.UpdaterSet.set(composer, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                // The detail state is read during composition, so a change to isDialogHidden
                // recomposes this body. The dialog is requested while that flag is false.
                val showDialog = !((captured3 as androidx.compose.runtime.MutableState<Any?>).value as DetailUiState).isDialogHidden
                composerImpl.startReplaceGroup(-1633490746)
                val viewModel = captured1 as ArticleDetailViewModel
                val viewModelChanged = composerImpl.changedInstance(viewModel)
                val preview = captured2 as NewsPreview
                // Boolean or does not short-circuit, so changedInstance runs on the preview even
                // when the view model has already changed. Each call reads and updates its own
                // slot, and skipping one would shift the slots read after it.
                val inputsChanged = viewModelChanged or composerImpl.changedInstance(preview)
                var dismissAction = composerImpl.rememberedValue()
                if (inputsChanged || dismissAction === empty) {
                    // The dismiss callback is a DetailAction over the current view model and
                    // preview. It is cached until either instance changes.
                    dismissAction = DetailAction(5, viewModel, preview)
                    composerImpl.updateRememberedValue(dismissAction)
                }
                val onDismiss = dismissAction as Function0<Unit>
                composerImpl.endReplaceGroup()
                // showBottomDialog is the only child of the box and gets the visibility flag plus
                // the cached dismiss callback.
                ComposeCall.call(composer) { showBottomDialog(showDialog, onDismiss) }
                // Closes the box opened above. No other node is open in this branch.
                composerImpl.endNode()
            }
            2 -> {
                p1 as androidx.compose.animation.AnimatedVisibilityScope
                val composer = p2 as androidx.compose.runtime.Composer
                (p3 as Number).toInt()
                // Kind 2 shows onboarding for alerts. The login flag comes from the alerts state,
                // so a change to it recomposes this body.
                val isLogged = ((captured3 as androidx.compose.runtime.MutableState<Any?>).value as AlertsUiState).isLogged
                val composerImpl = composer
                // Three callbacks are cached one after another, each in its own replace group. Two
                // groups share a key, which is fine because sibling groups are matched in order.
                composerImpl.startReplaceGroup(-1633490746)
                val viewModel = captured1 as AlertsViewModel
                val viewModelChanged = composerImpl.changedInstance(viewModel)
                val context = captured2 as Context
                val inputsChanged = viewModelChanged or composerImpl.changedInstance(context)
                var followAction = composerImpl.rememberedValue()
                if (inputsChanged || followAction === empty) {
                    // FollowCallback variants 0 and 1 are separate cached instances. Both depend
                    // on the view model and the context, and each is rebuilt when either one
                    // changes.
                    followAction = FollowCallback(viewModel, context, 0)
                    composerImpl.updateRememberedValue(followAction)
                }
                val onFollow = followAction as Function0<Unit>
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(-1633490746)
                val authorInputsChanged = composerImpl.changedInstance(viewModel) or composerImpl.changedInstance(context)
                var followAuthorAction = composerImpl.rememberedValue()
                if (authorInputsChanged || followAuthorAction === empty) {
                    followAuthorAction = FollowCallback(viewModel, context, 1)
                    composerImpl.updateRememberedValue(followAuthorAction)
                }
                val onFollowAuthor = followAuthorAction as Function0<Unit>
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(5004770)
                // The submit callback depends only on the view model, so a new context alone does
                // not rebuild it.
                val submitChanged = composerImpl.changedInstance(viewModel)
                var submitAction = composerImpl.rememberedValue()
                if (submitChanged || submitAction === empty) {
                    submitAction = SubmitCallback2(viewModel, 0)
                    composerImpl.updateRememberedValue(submitAction)
                }
                val onSubmit = submitAction as Function1<*, *>
                composerImpl.endReplaceGroup()
                // showOnboarding receives the login flag, the two follow callbacks and the submit
                // callback, the last typed as taking a String.
                ComposeCall.call(composerImpl) { showOnboarding(isLogged, onFollow as () -> Unit, onFollowAuthor as () -> Unit, onSubmit as (String) -> Unit) }
            }
            3 -> {
                // Kind 3 shows an options list. It wraps the two captured functions so the list
                // gets stable callbacks.
                p1 as androidx.compose.animation.AnimatedVisibilityScope
                val composer = p2 as androidx.compose.runtime.Composer
                (p3 as Number).toInt()
                val composerImpl = composer
                composerImpl.startReplaceGroup(5004770)
                val onSelect = captured2 as Function3<*, *, *, *>
                // changed compares the new function with the stored one by equality. The
                // LambdaDispatcher wrapper is rebuilt only when that comparison or the empty slot
                // calls for it.
                val selectChanged = composerImpl.changed(onSelect)
                var selectAction = composerImpl.rememberedValue()
                if (selectChanged || selectAction === empty) {
                    selectAction = LambdaDispatcher(onSelect, 9)
                    composerImpl.updateRememberedValue(selectAction)
                }
                val onItemSelected = selectAction as Function2<*, *, *>
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(5004770)
                // The toggle function from captured3 follows the same pattern, with its own group
                // and dispatcher variant.
                val onToggle = captured3 as Function2<*, *, *>
                val toggleChanged = composerImpl.changed(onToggle)
                var toggleAction = composerImpl.rememberedValue()
                if (toggleChanged || toggleAction === empty) {
                    toggleAction = LambdaDispatcher(onToggle, 10)
                    composerImpl.updateRememberedValue(toggleAction)
                }
                val onItemToggled = toggleAction as Function2<*, *, *>
                composerImpl.endReplaceGroup()
                // OptionsList receives captured1 as a list, plus the two wrapped callbacks typed
                // by ContentType with an Int and a String second argument.
                ComposeCall.call(composerImpl) { OptionsList(captured1 as List<*>, onItemSelected as (app.content.model2.ContentType, Int) -> Unit, onItemToggled as (app.content.model2.ContentType, String) -> Unit) }
            }
            4 -> {
                // Kind 4 shows a full-size lazy list with topPadding added below its last item.
                p1 as androidx.compose.animation.AnimatedVisibilityScope
                val composer = p2 as androidx.compose.runtime.Composer
                (p3 as Number).toInt()
                val listModifier = androidx.compose.ui.Modifier.Companion.fillMaxSize(1.0f)
                val contentPadding = PaddingValues(bottom = Dimens.topPadding)
                val composerImpl = composer
                composerImpl.startReplaceGroup(-1633490746)
                val selectedState = captured2 as androidx.compose.runtime.MutableState<Any?>
                // changed is given the MutableState object itself, not its current value. The item
                // builder is therefore rebuilt when a different state object or view model
                // arrives, not when the state's value changes.
                val stateChanged = composerImpl.changed(selectedState)
                val viewModel = captured3 as NewsListViewModel
                val inputsChanged = stateChanged or composerImpl.changedInstance(viewModel)
                var itemAction = composerImpl.rememberedValue()
                if (inputsChanged || itemAction === empty) {
                    // The cached CallbackLambda variant 1 closes over the selected state and the
                    // view model and serves as the list's LazyListScope content.
                    itemAction = CallbackLambda(1, selectedState, viewModel)
                    composerImpl.updateRememberedValue(itemAction)
                }
                val onItem = itemAction as Function1<*, *>
                composerImpl.endReplaceGroup()
                // R8's LazyColumn; onItem (CallbackLambda 1) builds the items.
                ComposeCall.call(composerImpl) {
                    // The scroll state comes from captured1, so the caller owns the scroll
                    // position and it survives this body being recomposed.
                    NewsCarousel(listModifier, captured1 as androidx.compose.foundation.lazy.LazyListState, contentPadding, content = onItem as androidx.compose.foundation.lazy.LazyListScope.() -> Unit)
                }
            }
            5 -> {
                // Kind 5 is a prompt to log in before following, worded for either an author or a
                // tag.
                p1 as androidx.compose.animation.AnimatedVisibilityScope
                val composer = p2 as androidx.compose.runtime.Composer
                (p3 as Number).toInt()
                val followTemplate = compose.bridge.stringResource(R.string.follow_tag, composer, 0)
                val followState: androidx.compose.runtime.State<Any?> = captured3 as androidx.compose.runtime.MutableState<Any?>
                // String.format uses the default locale. The template's format specifier receives
                // the author label when isAuthor is true and the tag label otherwise.
                val title = String.format(
                    followTemplate,
                    compose.bridge.stringResource(
                        if ((followState.value as FollowUiState).isAuthor) R.string.author else R.string.tag,
                        composer, 0
                    )
                )
                // The message template receives the same author or tag label. Both reads of the
                // state happen in this one composition, so the title and the message agree.
                val message = String.format(
                    compose.bridge.stringResource(R.string.follow_need_login, composer, 0),
                    compose.bridge.stringResource(
                        if ((followState.value as FollowUiState).isAuthor) R.string.author else R.string.tag,
                        composer, 0
                    )
                )
                // This label appears on the login action in the prompt.
                val loginText = compose.bridge.stringResource(R.string.navigate_read_later_login, composer, 0)
                val composerImpl = composer
                composerImpl.startReplaceGroup(5004770)
                val viewModel = captured1 as NewsListViewModel
                val viewModelChanged = composerImpl.changedInstance(viewModel)
                // The dismiss callback is SettingsAction variant 4 over the view model alone,
                // rebuilt only when the view model instance changes.
                var dismissAction = composerImpl.rememberedValue()
                if (viewModelChanged || dismissAction === empty) {
                    dismissAction = SettingsAction(viewModel, 4)
                    composerImpl.updateRememberedValue(dismissAction)
                }
                val onDismiss = dismissAction as Function0<Unit>
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(-1633490746)
                val loginViewModelChanged = composerImpl.changedInstance(viewModel)
                val context = captured2 as Context
                // The login callback depends on both the view model and the context; Boolean or
                // keeps both slot checks running.
                val inputsChanged = loginViewModelChanged or composerImpl.changedInstance(context)
                var loginAction = composerImpl.rememberedValue()
                if (inputsChanged || loginAction === empty) {
                    loginAction = NotificationSettingsLambda(viewModel, context, 1)
                    composerImpl.updateRememberedValue(loginAction)
                }
                val onLogin = loginAction as Function0<Unit>
                composerImpl.endReplaceGroup()
                ComposeCall.call(composerImpl) {
                    // The prompt receives, in order, the title, the message, the alert icon
                    // resource, the login label, the dismiss callback and the login callback.
                    showOnboardingNotifications(title, message, R.drawable.ic_alert, loginText, onDismiss, onLogin)
                }
            }
            6 -> {
                // Kind 6 is a titled, horizontally scrolling row of news cards separated by
                // dividers. It handles the changed mask the same way as kind 0.
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as androidx.compose.runtime.Composer
                var dirty = (p3 as Number).toInt()
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(scope)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each card takes 40% of the available width
                    val cardWidth = scope.maxWidth.value * 0.4f
                    val modifierCompanion = androidx.compose.ui.Modifier.Companion
                    val topArrangement = Arrangement.Top
                    val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                    val composerImpl = composer
                    val keyHash = composerImpl.compoundKeyHash
                    val locals = composerImpl.currentCompositionLocalMap
                    // The outer column is materialized from the bare Modifier companion, so it has
                    // no size modifier and wraps its content.
                    val materialized = compose.bridge.MaterializeModifier.materializeModifier(composer, modifierCompanion)
                    val constructor = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
                    compose.bridge.UpdaterSet.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
                    compose.bridge.UpdaterSet.set(composer, locals, setLocals)
                    val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, setKeyHash)
                    }
                    val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
                    compose.bridge.UpdaterSet.set(composer, materialized, setModifier)
                    // The title sits in its own replace group so the slots after it line up
                    // whether or not it is shown. A null or blank description emits nothing here.
                    composerImpl.startReplaceGroup(2110307448)
                    val block = captured1 as CarouselBlock
                    val description = block.description
                    if (description != null && !description.isBlank()) {
                        val titleModifier = modifierCompanion.padding(top = vh.a_2.x)
                        ComposeCall.call(composer) { CarouselTitle(description, titleModifier) }
                    }
                    composerImpl.endReplaceGroup()
                    // The row scrolls horizontally with a remembered scroll state.
                    // IntrinsicSize.Max makes the row as tall as its tallest child, so cards and
                    // dividers that use fillMaxHeight stretch to that height. The row then gets
                    // topPadding above it.
                    val rowModifier = (
                            modifierCompanion.horizontalScroll(ComposeCall.value(composer) { rememberScrollState() }).height(
                            androidx.compose.foundation.layout.IntrinsicSize.Max
                        )).padding(top = Dimens.topPadding)
                    val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, topAlignment, composer, 0)
                    val rowKeyHash = composerImpl.compoundKeyHash
                    val rowLocals = composerImpl.currentCompositionLocalMap
                    val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composer, rowModifier)
                    // The row node is opened while the column is still open, so it sits under the
                    // optional title.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    compose.bridge.UpdaterSet.set(composer, rowPolicy, setMeasurePolicy)
                    compose.bridge.UpdaterSet.set(composer, rowLocals, setLocals)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                        composerImpl.updateRememberedValue(rowKeyHash); composerImpl.apply(rowKeyHash, setKeyHash)
                    }
                    compose.bridge.UpdaterSet.set(composer, rowMaterialized, setModifier)
                    // The loop is wrapped in one replace group, and each iteration opens another
                    // group around the divider. That keeps the slot layout consistent whether an
                    // item is last or not.
                    composerImpl.startReplaceGroup(6378647)
                    val items = block.news
                    // Each item is cast to NewsBlock, and a different element type throws.
                    // Example: three items give cards 0, 1 and 2 with dividers after 0 and 1. An
                    // empty list leaves an empty scrolling row under the title.
                    items.forEachIndexed { index, item ->
                        val card = (item as NewsBlock).getEpNewsCardViewEntity()
                        val itemModifierCompanion = androidx.compose.ui.Modifier.Companion
                        // Every card gets the shared fixed width and fills the row height, so
                        // cards with shorter content line up with the tallest.
                        val cardModifier = itemModifierCompanion.width(Dp(cardWidth)).fillMaxHeight(1.0f)
                        // NewsCard receives captured3, the click handler, as its third argument
                        // and captured2, the action handler, as its fourth.
                        val onNewsAction = captured2 as Function1<*, *>
                        ComposeCall.call(composer) { NewsCard(card, cardModifier, captured3 as Function1<*, *>, onNewsAction) }
                        composerImpl.startReplaceGroup(6391742)
                        // Divider between cards, not after the last one
                        if (index < items.size - 1) {
                            // The divider takes spacing on both its start and end, so each gap
                            // between cards is twice that spacing plus the divider's own width.
                            val dividerPadding = Dimens.spacing
                            // The vertical divider line is the subscription screens' compiled one.
                            app.ui.subscription.SubscriptionComposables.renderCard(
                                itemModifierCompanion.fillMaxHeight(1.0f).padding(start = dividerPadding, end = dividerPadding),
                                true, composer, 0, 0
                            )
                        }
                        composerImpl.endReplaceGroup()
                    }
                    // Closes the loop group. The two endNode calls then close the row and, after
                    // it, the outer column.
                    composerImpl.endReplaceGroup()
                    composerImpl.endNode()
                    composerImpl.endNode()
                }
            }
            7 -> {
                // Kind 7 is a pager whose page content comes from a remembered composable lambda.
                p1 as androidx.compose.animation.AnimatedVisibilityScope
                val composer = p2 as androidx.compose.runtime.Composer
                (p3 as Number).toInt()
                // rememberComposableLambda keeps one tracked lambda under a fixed key. It wraps
                // PagerItemLambda variant 1 over the print edition view model and the captured
                // state.
                val content = ComposeCall.value(composer) { rememberComposableLambda(-1104075822, true, PagerItemLambda(1, captured2 as PrintEditionViewModel, captured3 as androidx.compose.runtime.MutableState<Any?>)) }
                ComposeCall.call(composer) {
                    // Each page calls the remembered lambda with the pager item scope, the page
                    // index, the current Composer and a changed mask of 0. The page body therefore
                    // checks for itself what changed.
                    PagerContainer(captured1 as androidx.compose.foundation.pager.PagerState, pageContent = { page -> content.invoke(this, page, androidx.compose.runtime.currentComposer, 0) })
                }
            }
            else -> {
                // Any kind other than 0 through 7, negative values included, lands here and builds
                // the notification settings screen inside the caller's padding.
                val contentPadding = p1 as PaddingValues
                val composer = p2 as androidx.compose.runtime.Composer
                var dirty = (p3 as Number).toInt()
                if ((dirty and 6) == 0) {
                    // Same changed-mask protocol as kinds 0 and 6, applied here to the padding
                    // value.
                    dirty = dirty or (if (composer.changed(contentPadding)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = androidx.compose.ui.Modifier.Companion
                    // Only the top inset of contentPadding is applied. The bottom, start and end
                    // insets have no effect on this screen.
                    val screenModifier = modifierCompanion.fillMaxSize(1.0f).padding(top = contentPadding.calculateTopPadding())
                    val colors = AppTheme.colors
                    val shape = RectangleShape
                    // The background comes after the padding in the modifier chain, so it is drawn
                    // inside the top inset, not over it.
                    val backgroundModifier = screenModifier.background(colors.background, shape)
                    val topArrangement = Arrangement.Top
                    val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                    val composerImpl = composer
                    val keyHash = composerImpl.compoundKeyHash
                    val locals = composerImpl.currentCompositionLocalMap
                    val materialized = compose.bridge.MaterializeModifier.materializeModifier(composer, backgroundModifier)
                    val constructor = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
                    compose.bridge.UpdaterSet.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
                    compose.bridge.UpdaterSet.set(composer, locals, setLocals)
                    val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, setKeyHash)
                    }
                    val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
                    compose.bridge.UpdaterSet.set(composer, materialized, setModifier)
                    // The screen has three optional sections: the disabled warning, the category
                    // list and the following rows. Each is wrapped in its own keyed replace group,
                    // so showing or hiding one does not misalign the slots of the others.
                    composerImpl.startReplaceGroup(-751927940)
                    val uiState: androidx.compose.runtime.State<Any?> = captured2 as androidx.compose.runtime.MutableState<Any?>
                    // The notifications flag is read from state, so toggling it recomposes the
                    // screen. The warning block appears only while the flag is false.
                    val notificationsEnabled = (uiState.value as UIState).isCheckNotification
                    val viewModel = captured1 as NotificationsViewModel
                    // Warning block shown while notifications are disabled
                    if (!notificationsEnabled) {
                        // The warning is a nested column with the surface color as background and
                        // top spacing. It is opened as a child of the screen column.
                        val disabledBackground = modifierCompanion.background(AppTheme.colors.surface, shape)
                        val spacing = vh.a_2.x
                        val disabledModifier = disabledBackground.padding(top = spacing)
                        val disabledPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                        val disabledKeyHash = composerImpl.compoundKeyHash
                        val disabledLocals = composerImpl.currentCompositionLocalMap
                        val disabledMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composer, disabledModifier)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor)
                        } else {
                            composerImpl.useNode()
                        }
                        compose.bridge.UpdaterSet.set(composer, disabledPolicy, setMeasurePolicy)
                        compose.bridge.UpdaterSet.set(composer, disabledLocals, setLocals)
                        if (composerImpl.inserting || composerImpl.rememberedValue() != disabledKeyHash) {
                            composerImpl.updateRememberedValue(disabledKeyHash); composerImpl.apply(disabledKeyHash, setKeyHash)
                        }
                        compose.bridge.UpdaterSet.set(composer, disabledMaterialized, setModifier)
                        val disabledTitle = compose.bridge.stringResource(R.string.notif_disabled_title, composer, 0)
                        val titleStyle = AppTheme.typography.sectionTitle
                        val titleColors = AppTheme.colors
                        // The title uses the primary text color, the sectionTitle style and start
                        // spacing. The remaining arguments are left at their defaults.
                        compose.bridge.Text(disabledTitle, modifierCompanion.padding(start = spacing), titleColors.textPrimary.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65528)
                        val disabledSubtitle = compose.bridge.stringResource(R.string.notif_disabled_subtitle, composer, 0)
                        ComposeCall.call(composer) {
                            // The subtitle uses the secondary text color and is indented on both
                            // sides by the same spacing as the title.
                            ShowSectionTitle(
                                disabledSubtitle,
                                modifierCompanion.padding(start = spacing, top = vh.a_2.e, end = spacing),
                                AppTheme.colors.textSecondary
                            )
                        }
                        // The EpButton presets and the button itself are app.compose3.ButtonColorsFactory's
                        // (EpButton = InputField, same parameters and default mask). GUESS: fromColors =
                        // withBackgroundColor.
                        val buttonStyles = app.compose3.ButtonColorsFactory()
                        val buttonStyle = ComposeCall.value(composer) { app.compose3.ButtonColorsFactory.withBackgroundColor(app.compose3.ButtonColorsFactory.accentColors()) }
                        val settingsText = compose.bridge.stringResource(R.string.go_to_settings, composer, 0)
                        // The button lines up with the title through the same start spacing and
                        // takes its own top and bottom spacing.
                        val buttonModifier = modifierCompanion.padding(start = spacing, top = Dimens.buttonTopPadding, bottom = vh.a_2.m)
                        composerImpl.startReplaceGroup(-1633490746)
                        val viewModelChanged = composerImpl.changedInstance(viewModel)
                        val context = captured3 as Context
                        // The open-settings callback is ActionLambda variant 18 over the view
                        // model and the context from captured3, rebuilt when either instance
                        // changes.
                        val inputsChanged = viewModelChanged or composerImpl.changedInstance(context)
                        var settingsAction = composerImpl.rememberedValue()
                        if (inputsChanged || settingsAction === empty) {
                            settingsAction = ActionLambda(18, viewModel, context)
                            composerImpl.updateRememberedValue(settingsAction)
                        }
                        val onOpenSettings = settingsAction as Function0<Unit>
                        composerImpl.endReplaceGroup()
                        ComposeCall.call(composer) {
                            buttonStyles.InputField(buttonStyle, settingsText, buttonModifier, onClick = onOpenSettings)
                        }
                        // Closes the warning column. The next section is composed as a sibling
                        // inside the screen column.
                        composerImpl.endNode()
                    }
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(-751879867)
                    // The category box appears only when both the subscribed list and the full tag
                    // list are non-empty. If either list is empty, the whole box is hidden.
                    if (!(uiState.value as UIState).checkList.isEmpty()
                        && !(uiState.value as UIState).tagsList.isEmpty()
                    ) {
                        val boxModifier = modifierCompanion.padding(top = vh.a_2.x)
                        val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(boxAlignment, false)
                        val boxKeyHash = composerImpl.compoundKeyHash
                        val boxLocals = composerImpl.currentCompositionLocalMap
                        val boxMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composer, boxModifier)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor)
                        } else {
                            composerImpl.useNode()
                        }
                        compose.bridge.UpdaterSet.set(composer, boxPolicy, setMeasurePolicy)
                        compose.bridge.UpdaterSet.set(composer, boxLocals, setLocals)
                        if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                            composerImpl.updateRememberedValue(boxKeyHash); composerImpl.apply(boxKeyHash, setKeyHash)
                        }
                        compose.bridge.UpdaterSet.set(composer, boxMaterialized, setModifier)
                        // Both lists are read again from state inside the box and passed along as
                        // read.
                        val subscribedCategories = (uiState.value as UIState).checkList
                        val categories = (uiState.value as UIState).tagsList
                        composerImpl.startReplaceGroup(5004770)
                        val toggleChanged = composerImpl.changedInstance(viewModel)
                        var toggleAction = composerImpl.rememberedValue()
                        if (toggleChanged || toggleAction === empty) {
                            // The toggle callback is LambdaDispatcher variant 21 over the view
                            // model. NotificationCategoryList receives it typed as taking an Int
                            // and a Boolean.
                            toggleAction = LambdaDispatcher(viewModel, 21)
                            composerImpl.updateRememberedValue(toggleAction)
                        }
                        val onToggle = toggleAction as Function2<*, *, *>
                        composerImpl.endReplaceGroup()
                        // The list receives the subscribed list, false, and the full category
                        // list, in that order.
                        ComposeCall.call(composer) { NotificationCategoryList(subscribedCategories, false, categories, onToggle as (Int, Boolean) -> Unit) }
                        composerImpl.endNode()
                    }
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(-751860859)
                    // The following section appears only for a logged-in user and consists of a
                    // section title and two settings rows.
                    if ((uiState.value as UIState).isUserLogged) {
                        val followThemeText = compose.bridge.stringResource(R.string.notif_follow_theme, composer, 0)
                        val followAuthorText = compose.bridge.stringResource(R.string.notif_follow_author, composer, 0)
                        // Kotlin's uppercase() uses the root locale, so the title's casing does
                        // not change with the device language.
                        val followingTitle = compose.bridge.stringResource(R.string.following, composer, 0).uppercase()
                        val rowSpacing = Dimens.topPadding
                        ComposeCall.call(composer) {
                            ShowSectionTitle(
                                followingTitle,
                                modifierCompanion.padding(start = rowSpacing, top = vh.a_2.x, end = rowSpacing)
                            )
                        }
                        composerImpl.startReplaceGroup(5004770)
                        val themesChanged = composerImpl.changedInstance(viewModel)
                        var themesAction = composerImpl.rememberedValue()
                        if (themesChanged || themesAction === empty) {
                            // NotificationsClickAction variants 2 and 3 are separate cached
                            // callbacks, one for themes and one for authors. Each is rebuilt only
                            // when the view model instance changes.
                            themesAction = NotificationsClickAction(viewModel, 2)
                            composerImpl.updateRememberedValue(themesAction)
                        }
                        val onFollowThemes = themesAction as Function0<Unit>
                        composerImpl.endReplaceGroup()
                        ComposeCall.call(composer) { FollowSettingsRow(followThemeText, rowSpacing, onFollowThemes) }
                        // The author row uses a different spacing value than the theme row above
                        // it.
                        val authorRowSpacing = vh.a_2.e
                        composerImpl.startReplaceGroup(5004770)
                        val authorsChanged = composerImpl.changedInstance(viewModel)
                        var authorsAction = composerImpl.rememberedValue()
                        if (authorsChanged || authorsAction === empty) {
                            authorsAction = NotificationsClickAction(viewModel, 3)
                            composerImpl.updateRememberedValue(authorsAction)
                        }
                        val onFollowAuthors = authorsAction as Function0<Unit>
                        composerImpl.endReplaceGroup()
                        ComposeCall.call(composer) { FollowSettingsRow(followAuthorText, authorRowSpacing, onFollowAuthors) }
                    }
                    composerImpl.endReplaceGroup()
                    // Closes the screen column opened at the start of this branch. Every nested
                    // node above was already closed inside its own condition.
                    composerImpl.endNode()
                }
            }
        }
        // Every branch ends here, so invoke returns Unit for every kind.
        return Unit
    }
}
