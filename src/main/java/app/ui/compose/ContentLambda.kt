package app.ui.compose

import alerts.AlertsUiState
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
import app.header2.CarouselBlock
import app.header2.CarouselItem
import app.header2.NewsBlock
import app.news.ui.CommentDialog
import app.news.ui.renderTextAndLinks
import app.notifications.LambdaDispatcher
import app.notifications2.NotificationSettingsUiState
import app.notifications2.NotificationsClickAction
import app.notifications2.NotificationsViewModel
import app.notify.FollowUiState
import app.notify.NewsListViewModel
import app.notify.NotificationSettingsLambda
import app.notify.SettingsAction
import app.onboarding2.showOnboarding
import app.options.OptionsList
import app.theme.EpTheme
import app.ui.common3.AppUtils
import app.ui.common3.FollowSettingsRow
import app.ui.common3.NewsCard
import app.ui.common3.NewsCarousel
import app.ui.dialogs.PagerContainer
import app.ui.dialogs.showOnboardingNotifications
import app.ui.dividers.VerticalDivider
import app.ui.helpers.ShowSectionTitle
import app.ui.modifiers.safeClickable
import app.ui.nodes.NodeHelpers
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
     * This constructor stores onNewsAction in captured2 and onNewsClick in captured3, the reverse
     * of the parameter order. Kind 6 passes captured3 as the third NewsCard argument and captured2
     * as the fourth, so swapping them here would swap the click and action handlers.
     */
    constructor(block: CarouselBlock, onNewsClick: Function1<*, *>, onNewsAction: Function1<*, *>) :
        this(captured1 = block, captured2 = onNewsAction, captured3 = onNewsClick, kind = 6)

    /**
     * p1, p2 and p3 are cast to the types each kind expects. A Number is required for p3, and
     * captured values of the wrong type for the chosen kind throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These four values are read before the when for every kind, even kinds that use none of
        // them.
        val topAlignment = n1.b_2.k
        val boxAlignment = n1.b_2.b
        val startAlignment = n1.b_2.n
        val empty = b1.l_2.b
        when (kind) {
            0 -> {
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as b1.m_2
                var dirty = (p3 as Number).toInt()
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if ((composer as b1.q_2).f(scope)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && (composer as b1.q_2).B()) {
                    (composer as b1.q_2).O()
                } else {
                    val modifierCompanion = n1.r.Companion
                    val rowModifier = androidx.compose.foundation.layout.d_2.f(modifierCompanion, 1.0f)
                    val startArrangement = g0.l_2.a
                    val rowPolicy = g0.j2_2.a(startArrangement, topAlignment, composer, 0)
                    val composerImpl = composer as b1.q_2
                    val keyHash = composerImpl.P
                    val locals = composerImpl.m()
                    val materialized = n1.a_2.c(composer, rowModifier)
                    val constructor = l2.k.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    val setMeasurePolicy = l2.k.g
                    b1.x_2.F(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = l2.k.f
                    b1.x_2.F(composer, locals, setLocals)
                    val setKeyHash = l2.k.j
                    // The key hash is written when O is set or when the value from K() differs
                    // from keyHash. An unchanged hash is not written again.
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        NodeHelpers.setCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    val setModifier = l2.k.d
                    b1.x_2.F(composer, materialized, setModifier)
                    val maxImageWidth = AppTheme.dimensDefault
                    val maxDp = l3.g_2(maxImageWidth)
                    // For example, if c() is 300, scaledWidth is 105. The image then uses 105
                    // unless the fixed maximum converts to something smaller.
                    val scaledWidth = scope.c() * 0.35f
                    val scaledDp = l3.g_2(scaledWidth)
                    val verticalPadding = AppTheme.dimensTop
                    // Image width is the smaller of the fixed maximum and 35% of the available width
                    val imageModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.s(
                            modifierCompanion,
                            (if (maxDp.compareTo(scaledDp) > 0) scaledDp else maxDp).b
                        ),
                        0.0f, 0.0f, verticalPadding, verticalPadding, 3
                    )
                    // The cached callback is reused unless f reports a change to onImageClick or
                    // K() returns the empty marker. The empty marker is the case where nothing is
                    // stored yet. A new ClickAction is built and stored through e0 only in those
                    // two cases.
                    composerImpl.U(5004770)
                    val onImageClick = captured1 as Function0<*>
                    val clickChanged = composerImpl.f(onImageClick)
                    var clickAction = composerImpl.K()
                    if (clickChanged || clickAction === empty) {
                        clickAction = ClickAction(8, onImageClick)
                        composerImpl.e0(clickAction)
                    }
                    val onClick = clickAction as Function0<Unit>
                    composerImpl.p(false)
                    val clickableImage = safeClickable(imageModifier, null, null, false, onClick, composer, 0, 15)
                    val newsBlock = captured2 as NewsBlock
                    CommentDialog(newsBlock, clickableImage, composer)
                    val columnModifier = androidx.compose.foundation.layout.d_2.f(modifierCompanion, 1.0f)
                    val columnPolicy = g0.y_2.a(g0.l_2.c, startAlignment, composer, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = n1.a_2.c(composer, columnModifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    b1.x_2.F(composer, columnPolicy, setMeasurePolicy)
                    b1.x_2.F(composer, columnLocals, setLocals)
                    if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                        NodeHelpers.setCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    b1.x_2.F(composer, columnMaterialized, setModifier)
                    renderTextAndLinks(newsBlock, captured3 as Function1<*, *>, composer)
                    // There is one p(true) for each of the two Y() calls in this branch. The first
                    // closes the column opened after the image, and the second closes the row
                    // around it. The order must mirror the order in which they were opened.
                    composerImpl.p(true)
                    composerImpl.p(true)
                }
            }
            1 -> {
                p1 as z.o_2
                val composer = p2 as b1.m_2
                (p3 as Number).toInt()
                val boxModifier = androidx.compose.foundation.layout.a_2.p(
                    n1.r.Companion, 0.0f, AppTheme.dimensDialogTop, 0.0f, 0.0f, 13
                )
                val boxPolicy = g0.s_2.e(boxAlignment, false)
                val composerImpl = composer as b1.q_2
                val keyHash = composerImpl.P
                val locals = composerImpl.m()
                val materialized = n1.a_2.c(composer, boxModifier)
                val constructor = l2.k.b
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.h0()
                }
                b1.x_2.F(composer, boxPolicy, l2.k.g)
                b1.x_2.F(composer, locals, l2.k.f)
                val setKeyHash = l2.k.j
                if (composerImpl.O || composerImpl.K() != keyHash) {
                    NodeHelpers.setCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                b1.x_2.F(composer, materialized, l2.k.d)
                // The dialog is shown exactly when isDialogHidden is false. The state is read on
                // each invocation, not cached.
                val showDialog = !((captured3 as b1.l1_2).value as DetailUiState).isDialogHidden
                // Throughout this class, U(-1633490746) opens blocks that compare two inputs and
                // U(5004770) opens blocks that compare one. Each U is closed by p(false) after the
                // cached value is read. Keep that pairing if an input is added or removed.
                composerImpl.U(-1633490746)
                val viewModel = captured1 as ArticleDetailViewModel
                val viewModelChanged = composerImpl.h(viewModel)
                val preview = captured2 as NewsPreview
                // The dismiss action is rebuilt when either viewModel or preview changes, so it
                // always acts on the current preview.
                val inputsChanged = viewModelChanged or composerImpl.h(preview)
                var dismissAction = composerImpl.K()
                if (inputsChanged || dismissAction === empty) {
                    dismissAction = DetailAction(5, viewModel, preview)
                    composerImpl.e0(dismissAction)
                }
                val onDismiss = dismissAction as Function0<Unit>
                composerImpl.p(false)
                showBottomDialog(showDialog, onDismiss, composer, 0)
                composerImpl.p(true)
            }
            2 -> {
                p1 as z.o_2
                val composer = p2 as b1.m_2
                (p3 as Number).toInt()
                val isLogged = ((captured3 as b1.l1_2).value as AlertsUiState).isLogged
                val composerImpl = composer as b1.q_2
                composerImpl.U(-1633490746)
                val viewModel = captured1 as AlertsViewModel
                val viewModelChanged = composerImpl.h(viewModel)
                val context = captured2 as Context
                val inputsChanged = viewModelChanged or composerImpl.h(context)
                var followAction = composerImpl.K()
                if (inputsChanged || followAction === empty) {
                    followAction = FollowCallback(viewModel, context, 0)
                    composerImpl.e0(followAction)
                }
                val onFollow = followAction as Function0<Unit>
                composerImpl.p(false)
                // This is the same pair of inputs as the block above but a separate cache slot.
                // Variant 0 and variant 1 of FollowCallback are each stored and rebuilt on their
                // own.
                composerImpl.U(-1633490746)
                val authorInputsChanged = composerImpl.h(viewModel) or composerImpl.h(context)
                var followAuthorAction = composerImpl.K()
                if (authorInputsChanged || followAuthorAction === empty) {
                    followAuthorAction = FollowCallback(viewModel, context, 1)
                    composerImpl.e0(followAuthorAction)
                }
                val onFollowAuthor = followAuthorAction as Function0<Unit>
                composerImpl.p(false)
                // The submit callback depends only on viewModel. A changed context rebuilds both
                // FollowCallback instances but keeps the stored SubmitCallback2.
                composerImpl.U(5004770)
                val submitChanged = composerImpl.h(viewModel)
                var submitAction = composerImpl.K()
                if (submitChanged || submitAction === empty) {
                    submitAction = SubmitCallback2(viewModel, 0)
                    composerImpl.e0(submitAction)
                }
                val onSubmit = submitAction as Function1<*, *>
                composerImpl.p(false)
                showOnboarding(isLogged, onFollow, onFollowAuthor, onSubmit, composerImpl, 0)
            }
            3 -> {
                p1 as z.o_2
                val composer = p2 as b1.m_2
                (p3 as Number).toInt()
                val composerImpl = composer as b1.q_2
                composerImpl.U(5004770)
                // captured2 is the selection handler and captured3 is the toggle handler. Each
                // wrapper is rebuilt only when its own handler changes.
                val onSelect = captured2 as Function3<*, *, *, *>
                val selectChanged = composerImpl.f(onSelect)
                var selectAction = composerImpl.K()
                if (selectChanged || selectAction === empty) {
                    selectAction = LambdaDispatcher(onSelect, 9)
                    composerImpl.e0(selectAction)
                }
                val onItemSelected = selectAction as Function2<*, *, *>
                composerImpl.p(false)
                composerImpl.U(5004770)
                val onToggle = captured3 as Function2<*, *, *>
                val toggleChanged = composerImpl.f(onToggle)
                var toggleAction = composerImpl.K()
                if (toggleChanged || toggleAction === empty) {
                    toggleAction = LambdaDispatcher(onToggle, 10)
                    composerImpl.e0(toggleAction)
                }
                val onItemToggled = toggleAction as Function2<*, *, *>
                composerImpl.p(false)
                // captured1 must be a List. Its items go to OptionsList unchanged.
                OptionsList(captured1 as List<*>, onItemSelected, onItemToggled, composerImpl, 0)
            }
            4 -> {
                p1 as z.o_2
                val composer = p2 as b1.m_2
                (p3 as Number).toInt()
                val listModifier = androidx.compose.foundation.layout.d_2.d(n1.r.Companion, 1.0f)
                val contentPadding = androidx.compose.foundation.layout.a_2.c(0.0f, 0.0f, 0.0f, AppTheme.dimensTop, 7)
                val composerImpl = composer as b1.q_2
                composerImpl.U(-1633490746)
                val selectedState = captured2 as b1.l1_2
                val stateChanged = composerImpl.f(selectedState)
                val viewModel = captured3 as NewsListViewModel
                // The item callback is rebuilt when either the selected state or the view model
                // changes.
                val inputsChanged = stateChanged or composerImpl.h(viewModel)
                var itemAction = composerImpl.K()
                if (inputsChanged || itemAction === empty) {
                    itemAction = CallbackLambda(1, selectedState, viewModel)
                    composerImpl.e0(itemAction)
                }
                val onItem = itemAction as Function1<*, *>
                composerImpl.p(false)
                NewsCarousel(
                    listModifier, captured1 as h0.a0_2, contentPadding, null, null, null, false, onItem,
                    composerImpl, 6, 248
                )
            }
            5 -> {
                p1 as z.o_2
                val composer = p2 as b1.m_2
                (p3 as Number).toInt()
                val followTemplate = AppUtils.getString(composer, R.string.follow_tag)
                val followState: b1.s3_2 = captured3 as b1.l1_2
                // The title and message substitute the same label, author when isAuthor is true
                // and tag otherwise. String.format uses the default locale.
                val title = String.format(
                    followTemplate,
                    AppUtils.getString(
                        composer,
                        if ((followState.value as FollowUiState).isAuthor) R.string.author else R.string.tag
                    )
                )
                // followState.value is read again here rather than reused, so the title and
                // message each reflect the value read at their own call.
                val message = String.format(
                    AppUtils.getString(composer, R.string.follow_need_login),
                    AppUtils.getString(
                        composer,
                        if ((followState.value as FollowUiState).isAuthor) R.string.author else R.string.tag
                    )
                )
                val loginText = AppUtils.getString(composer, R.string.navigate_read_later_login)
                val composerImpl = composer as b1.q_2
                // The dismiss callback depends only on viewModel. The login callback below also
                // depends on context, so a context change rebuilds only onLogin.
                composerImpl.U(5004770)
                val viewModel = captured1 as NewsListViewModel
                val viewModelChanged = composerImpl.h(viewModel)
                var dismissAction = composerImpl.K()
                if (viewModelChanged || dismissAction === empty) {
                    dismissAction = SettingsAction(viewModel, 4)
                    composerImpl.e0(dismissAction)
                }
                val onDismiss = dismissAction as Function0<Unit>
                composerImpl.p(false)
                composerImpl.U(-1633490746)
                val loginViewModelChanged = composerImpl.h(viewModel)
                val context = captured2 as Context
                val inputsChanged = loginViewModelChanged or composerImpl.h(context)
                var loginAction = composerImpl.K()
                if (inputsChanged || loginAction === empty) {
                    loginAction = NotificationSettingsLambda(viewModel, context, 1)
                    composerImpl.e0(loginAction)
                }
                val onLogin = loginAction as Function0<Unit>
                composerImpl.p(false)
                showOnboardingNotifications(
                    title, message, R.drawable.ic_alert, loginText, onDismiss, onLogin, composerImpl, 0, 0
                )
            }
            6 -> {
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as b1.m_2
                var dirty = (p3 as Number).toInt()
                // Bits 2 and 4 are filled in only when the caller left both clear (dirty and 6 ==
                // 0). Then 4 is set when f(scope) returns true, otherwise 2. A caller that already
                // set either bit keeps its value.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if ((composer as b1.q_2).f(scope)) 4 else 2)
                }
                // Content is skipped only when the masked flags equal 18 exactly and B() returns
                // true. For example, p3 = 16 with f(scope) false gives dirty = 18, and 18 and 0x13
                // = 18, so the branch can be skipped. p3 = 0 with f false gives dirty = 2, which
                // never skips.
                if ((dirty and 0x13) == 18 && (composer as b1.q_2).B()) {
                    (composer as b1.q_2).O()
                } else {
                    // Each card takes 40% of the available width
                    val cardWidth = scope.c() * 0.4f
                    val modifierCompanion = n1.r.Companion
                    val topArrangement = g0.l_2.c
                    val columnPolicy = g0.y_2.a(topArrangement, startAlignment, composer, 0)
                    val composerImpl = composer as b1.q_2
                    val keyHash = composerImpl.P
                    val locals = composerImpl.m()
                    val materialized = n1.a_2.c(composer, modifierCompanion)
                    val constructor = l2.k.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    val setMeasurePolicy = l2.k.g
                    b1.x_2.F(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = l2.k.f
                    b1.x_2.F(composer, locals, setLocals)
                    val setKeyHash = l2.k.j
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        NodeHelpers.setCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    val setModifier = l2.k.d
                    b1.x_2.F(composer, materialized, setModifier)
                    // The title is emitted only for a non-null, non-blank description. The
                    // U(2110307448)/p(false) pair around it runs either way.
                    composerImpl.U(2110307448)
                    val block = captured1 as CarouselBlock
                    val description = block.description
                    if (description != null && !description.isBlank()) {
                        val titleModifier = androidx.compose.foundation.layout.a_2.p(
                            modifierCompanion, 0.0f, AppTheme.dimensX, 0.0f, 0.0f, 13
                        )
                        CarouselTitle(block.description, titleModifier, 0, null, 0L, composer, 0, 28)
                    }
                    composerImpl.p(false)
                    val rowModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.a_2.g(
                            kv.i0_2.F(modifierCompanion, kv.i0_2.T(composer), 14),
                            g0.q1_2.Max
                        ),
                        0.0f, AppTheme.dimensTop, 0.0f, 0.0f, 13
                    )
                    val rowPolicy = g0.j2_2.a(g0.l_2.a, topAlignment, composer, 0)
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = n1.a_2.c(composer, rowModifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    b1.x_2.F(composer, rowPolicy, setMeasurePolicy)
                    b1.x_2.F(composer, rowLocals, setLocals)
                    if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                        NodeHelpers.setCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    b1.x_2.F(composer, rowMaterialized, setModifier)
                    composerImpl.U(6378647)
                    val items = block.news
                    // An empty news list leaves the row with no cards and no dividers. With 3
                    // items, dividers follow index 0 and index 1 only.
                    items.forEachIndexed { index, item ->
                        val card = (item as CarouselItem).card
                        val itemModifierCompanion = n1.r.Companion
                        // cardWidth is computed once before the loop, so every card gets the same
                        // width. For example, c() of 500 gives 200 per card.
                        val cardModifier = androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.d_2.s(itemModifierCompanion, cardWidth), 1.0f
                        )
                        val onNewsAction = captured2 as Function1<*, *>
                        NewsCard(card, cardModifier, captured3 as Function1<*, *>, onNewsAction, composer, 8)
                        // U(6391742) and the p(false) below run for every item, including the last
                        // one, whose divider is skipped.
                        composerImpl.U(6391742)
                        // Divider between cards, not after the last one
                        if (index < items.size - 1) {
                            val dividerPadding = AppTheme.dimensSpacing
                            VerticalDivider(
                                androidx.compose.foundation.layout.a_2.p(
                                    androidx.compose.foundation.layout.d_2.c(itemModifierCompanion, 1.0f),
                                    dividerPadding, 0.0f, dividerPadding, 0.0f, 10
                                ),
                                composer, 0
                            )
                        }
                        composerImpl.p(false)
                    }
                    NodeHelpers.endNodes(composerImpl, false, true, true)
                }
            }
            7 -> {
                p1 as z.o_2
                val composer = p2 as b1.m_2
                (p3 as Number).toInt()
                // The content lambda captures the print edition view model and captured3. It is
                // passed as the content argument of PagerContainer.
                val content = j1.c_2.d(
                    -1104075822,
                    FadingLambda(1, captured2 as PrintEditionViewModel, captured3 as b1.l1_2),
                    composer
                )
                PagerContainer(
                    captured1 as j0.e_2, null, null, null, 0.0f, null, null, false, null, null, content, composer,
                    100663296, 7934
                )
            }
            else -> {
                // Every kind other than 0 to 7 lands here, so this branch expects p1 to be a
                // g0.a2_2 and the captured values to be a NotificationsViewModel, a state holder
                // and a Context.
                val contentPadding = p1 as g0.a2_2
                val composer = p2 as b1.m_2
                var dirty = (p3 as Number).toInt()
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if ((composer as b1.q_2).f(contentPadding)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && (composer as b1.q_2).B()) {
                    (composer as b1.q_2).O()
                } else {
                    val modifierCompanion = n1.r.Companion
                    val screenModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f),
                        0.0f, contentPadding.d(), 0.0f, 0.0f, 13
                    )
                    val colors = EpTheme.colors(composer)
                    val shape = u1.s1_2.a
                    val backgroundModifier = androidx.compose.foundation.a_2.b(screenModifier, colors.background, shape)
                    val topArrangement = g0.l_2.c
                    val columnPolicy = g0.y_2.a(topArrangement, startAlignment, composer, 0)
                    val composerImpl = composer as b1.q_2
                    val keyHash = composerImpl.P
                    val locals = composerImpl.m()
                    val materialized = n1.a_2.c(composer, backgroundModifier)
                    val constructor = l2.k.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    val setMeasurePolicy = l2.k.g
                    b1.x_2.F(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = l2.k.f
                    b1.x_2.F(composer, locals, setLocals)
                    val setKeyHash = l2.k.j
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        NodeHelpers.setCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    val setModifier = l2.k.d
                    b1.x_2.F(composer, materialized, setModifier)
                    composerImpl.U(-751927940)
                    val uiState: b1.s3_2 = captured2 as b1.l1_2
                    // notificationsEnabled is read once, but the checks below read uiState.value
                    // again for each field they need.
                    val notificationsEnabled = (uiState.value as NotificationSettingsUiState).notificationsEnabled
                    val viewModel = captured1 as NotificationsViewModel
                    // Warning block shown while notifications are disabled
                    if (!notificationsEnabled) {
                        val disabledBackground = androidx.compose.foundation.a_2.b(
                            modifierCompanion, EpTheme.colors(composer).surface, shape
                        )
                        val spacing = AppTheme.dimensX
                        val disabledModifier = androidx.compose.foundation.layout.a_2.p(
                            disabledBackground, 0.0f, spacing, 0.0f, 0.0f, 13
                        )
                        val disabledPolicy = g0.y_2.a(topArrangement, startAlignment, composer, 0)
                        val disabledKeyHash = composerImpl.P
                        val disabledLocals = composerImpl.m()
                        val disabledMaterialized = n1.a_2.c(composer, disabledModifier)
                        composerImpl.Y()
                        if (composerImpl.O) {
                            composerImpl.l(constructor)
                        } else {
                            composerImpl.h0()
                        }
                        b1.x_2.F(composer, disabledPolicy, setMeasurePolicy)
                        b1.x_2.F(composer, disabledLocals, setLocals)
                        if (composerImpl.O || composerImpl.K() != disabledKeyHash) {
                            NodeHelpers.setCompositeKeyHash(disabledKeyHash, composerImpl, disabledKeyHash, setKeyHash)
                        }
                        b1.x_2.F(composer, disabledMaterialized, setModifier)
                        val disabledTitle = AppUtils.getString(composer, R.string.notif_disabled_title)
                        val titleStyle = EpTheme.typography(composer).sectionTitle
                        val titleColors = EpTheme.colors(composer)
                        x0.h8_2.b(
                            disabledTitle,
                            androidx.compose.foundation.layout.a_2.p(modifierCompanion, spacing, 0.0f, 0.0f, 0.0f, 14),
                            titleColors.textPrimary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            titleStyle, composer, 0, 0, 65528
                        )
                        ShowSectionTitle(
                            AppUtils.getString(composer, R.string.notif_disabled_subtitle),
                            androidx.compose.foundation.layout.a_2.p(
                                modifierCompanion, spacing, AppTheme.dimensE, spacing, 0.0f, 8
                            ),
                            EpTheme.colors(composer).textSecondary, composer, 0, 0
                        )
                        val buttonStyles = EpButtonStyle.Companion
                        val buttonStyle = EpButtonStyle.fromColors(EpButtonStyle.accentColors(composer), composer)
                        val settingsText = AppUtils.getString(composer, R.string.go_to_settings)
                        val buttonModifier = androidx.compose.foundation.layout.a_2.p(
                            modifierCompanion, spacing, AppTheme.dimensButtonTop, 0.0f, AppTheme.dimensM, 4
                        )
                        composerImpl.U(-1633490746)
                        val viewModelChanged = composerImpl.h(viewModel)
                        val context = captured3 as Context
                        val inputsChanged = viewModelChanged or composerImpl.h(context)
                        var settingsAction = composerImpl.K()
                        if (inputsChanged || settingsAction === empty) {
                            settingsAction = ActionLambda(18, viewModel, context)
                            composerImpl.e0(settingsAction)
                        }
                        val onOpenSettings = settingsAction as Function0<Unit>
                        composerImpl.p(false)
                        buttonStyles.EpButton(
                            buttonStyle, settingsText, buttonModifier, null, null, null, 0.0f, null, onOpenSettings,
                            composer, 805306368, 124
                        )
                        composerImpl.p(true)
                    }
                    composerImpl.p(false)
                    // This U/p(false) pair wraps the if, so both calls run even when the category
                    // block is skipped. The same holds for the pairs around the disabled warning
                    // and the following section.
                    composerImpl.U(-751879867)
                    // The category list needs both lists to be non-empty. If there are categories
                    // but no subscriptions, nothing is emitted here.
                    if (!(uiState.value as NotificationSettingsUiState).subscribedCategories.isEmpty()
                        && !(uiState.value as NotificationSettingsUiState).categories.isEmpty()
                    ) {
                        val boxModifier = androidx.compose.foundation.layout.a_2.p(
                            modifierCompanion, 0.0f, AppTheme.dimensX, 0.0f, 0.0f, 13
                        )
                        val boxPolicy = g0.s_2.e(boxAlignment, false)
                        val boxKeyHash = composerImpl.P
                        val boxLocals = composerImpl.m()
                        val boxMaterialized = n1.a_2.c(composer, boxModifier)
                        composerImpl.Y()
                        if (composerImpl.O) {
                            composerImpl.l(constructor)
                        } else {
                            composerImpl.h0()
                        }
                        b1.x_2.F(composer, boxPolicy, setMeasurePolicy)
                        b1.x_2.F(composer, boxLocals, setLocals)
                        if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                            NodeHelpers.setCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                        }
                        b1.x_2.F(composer, boxMaterialized, setModifier)
                        // Both lists are read again from uiState here rather than reused from the
                        // check above.
                        val subscribedCategories = (uiState.value as NotificationSettingsUiState).subscribedCategories
                        val categories = (uiState.value as NotificationSettingsUiState).categories
                        composerImpl.U(5004770)
                        val toggleChanged = composerImpl.h(viewModel)
                        var toggleAction = composerImpl.K()
                        if (toggleChanged || toggleAction === empty) {
                            // The toggle wrapper depends only on viewModel.
                            toggleAction = LambdaDispatcher(viewModel, 21)
                            composerImpl.e0(toggleAction)
                        }
                        val onToggle = toggleAction as Function2<*, *, *>
                        composerImpl.p(false)
                        NotificationCategoryList(subscribedCategories, false, categories, onToggle, composer, 0, 2)
                        composerImpl.p(true)
                    }
                    composerImpl.p(false)
                    composerImpl.U(-751860859)
                    if ((uiState.value as NotificationSettingsUiState).showFollowing) {
                        val followThemeText = AppUtils.getString(composer, R.string.notif_follow_theme)
                        val followAuthorText = AppUtils.getString(composer, R.string.notif_follow_author)
                        // Kotlin's uppercase() is locale-invariant, so the section title does not
                        // change case rules with the device locale.
                        val followingTitle = AppUtils.getString(composer, R.string.following).uppercase()
                        val rowSpacing = AppTheme.dimensTop
                        ShowSectionTitle(
                            followingTitle,
                            androidx.compose.foundation.layout.a_2.p(
                                modifierCompanion, rowSpacing, AppTheme.dimensX, rowSpacing, 0.0f, 8
                            ),
                            0L, composer, 0, 4
                        )
                        composerImpl.U(5004770)
                        val themesChanged = composerImpl.h(viewModel)
                        var themesAction = composerImpl.K()
                        if (themesChanged || themesAction === empty) {
                            // Variant 2 of NotificationsClickAction is for themes and variant 3,
                            // below, is for authors. Each is cached in its own slot keyed on
                            // viewModel.
                            themesAction = NotificationsClickAction(viewModel, 2)
                            composerImpl.e0(themesAction)
                        }
                        val onFollowThemes = themesAction as Function0<Unit>
                        composerImpl.p(false)
                        FollowSettingsRow(followThemeText, rowSpacing, onFollowThemes, composer, 0)
                        // The authors row uses dimensE for its spacing where the themes row uses
                        // dimensTop.
                        val authorRowSpacing = AppTheme.dimensE
                        composerImpl.U(5004770)
                        val authorsChanged = composerImpl.h(viewModel)
                        var authorsAction = composerImpl.K()
                        if (authorsChanged || authorsAction === empty) {
                            authorsAction = NotificationsClickAction(viewModel, 3)
                            composerImpl.e0(authorsAction)
                        }
                        val onFollowAuthors = authorsAction as Function0<Unit>
                        composerImpl.p(false)
                        FollowSettingsRow(followAuthorText, authorRowSpacing, onFollowAuthors, composer, 0)
                    }
                    composerImpl.p(false)
                    composerImpl.p(true)
                }
            }
        }
        // Every kind returns Unit, and the result carries no data.
        return Unit
    }
}
