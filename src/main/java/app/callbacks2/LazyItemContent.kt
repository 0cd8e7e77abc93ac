/*
 * Supplies the content of one lazy-list item per index, in one of two layouts chosen by
 * constructor. Variant 0 draws an ExpressBlock inside a card box, adds the cover image above the
 * first block and gives the first and last blocks the outer margins and corner radii; it then
 * delegates the block itself to ItemContent variant 0. Variant 1 draws a section row with a stored
 * click callback, followed by a column of child rows, a divider or a spacer. Both variants index
 * items by the list index, and the untyped fields model, handler, extra and tail are cast back per
 * variant.
 */
package app.callbacks2

import android.content.Context
import composition.m_2
import composition.q_2
import composition.x_2
import composeutil.ComposeOutlines
import dimens.Dimens
import app.express.model.ExpressBlock
import app.express.model.ExpressNews
import app.express.model.ExpressNewsPicture
import bitflags.s_2
import bitflags.y_2
import kotlin.jvm.internal.Lambda
import app.context.r
import s2.p_2
import sectionactions.SectionClick
import sectionrows.ErrorReporter2
import app.content.model2.SectionsElementViewEntity
import sectionsui.ChildSectionClick
import home.sections.SectionsViewModel
import app.ui.subscription.SubscriptionComposables
import theme.ThemeAccess
import u1.s1_2

/**
 * Lazy list item content taking (item scope, index, composer, changed flags).
 * Variant 0 renders express blocks as one rounded card, variant 1 renders a section row with its children.
 */
class LazyItemContent : Lambda<Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * 0 selects express blocks and any other value selects section rows; only the two constructors
     * set it.
     */
    val variant: Int
    /**
     * Both variants index this directly with the item index, so an index past its end throws.
     */
    val items: List<*>
    /**
     * Holds the ExpressNews in variant 0 and, in variant 1, the nullable Int selection that is
     * passed to every parent and child row.
     */
    val model: Any?
    val handler: Any?
    val extra: Any?
    val tail: Any?

    constructor(
        list: List<*>,
        news: ExpressNews,
        onLastItemDisplayed: Function1<*, *>,
        onItemClick: Function1<*, *>,
        onTitleAction: Function1<*, *>
    ) : super(4) {
        // onLastItemDisplayed goes to handler, onItemClick to extra and onTitleAction to tail; the
        // last two are forwarded unchanged to ItemContent.
        variant = 0
        items = list
        model = news
        handler = onLastItemDisplayed
        extra = onItemClick
        tail = onTitleAction
    }

    constructor(
        list: List<*>,
        selection: Int?,
        viewModel: SectionsViewModel,
        context: Context,
        allItems: List<*>
    ) : super(4) {
        // Here handler is the view model, extra is the Context and tail is the full list used to
        // look up the following entry.
        variant = 1
        items = list
        model = selection
        handler = viewModel
        extra = context
        tail = allItems
    }

    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val itemScope = scopeArg as androidx.compose.foundation.lazy.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as m_2
                val changed = (changedArg as Number).toInt()
                // Worked flags: with changed 128, and f and d both false, dirty becomes 2 or 16 or
                // 128 = 146, which still equals 146 after masking with 0x93, so B() decides
                // whether O() replaces the item. With changed 0 the result is 18, which never
                // matches. If f or d is called and returns true, the match fails too.
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as q_2).f(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if ((composer as q_2).d(index)) 32 else 16) else dirty) and 0x93) == 146 &&
                    (composer as q_2).B()
                ) {
                    (composer as q_2).O()
                } else {
                    // An element that is not an ExpressBlock fails this cast.
                    val block = items[index] as ExpressBlock
                    val impl = composer as q_2
                    impl.U(-605820461)
                    val modifier = r.Companion
                    val alignment = n1.b_2.b
                    val boxPolicy = s_2.e(alignment, false)
                    val keyHash = impl.P
                    val locals = impl.m()
                    val boxModifier = n1.a_2.c(impl, modifier)
                    val nodeFactory = l2.k.b
                    impl.Y()
                    // When impl.O is true, l is called with the node factory from l2.k.b;
                    // otherwise h0 is called. The inner card box below repeats the same sequence.
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.h0()
                    }
                    val setMeasurePolicy = l2.k.g
                    x_2.F(impl, boxPolicy, setMeasurePolicy)
                    val setLocals = l2.k.f
                    x_2.F(impl, locals, setLocals)
                    val setKeyHash = l2.k.j
                    // The key hash is written only when impl.O is true or the value from K()
                    // differs from P.
                    if (impl.O || impl.K() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    val setModifier = l2.k.d
                    x_2.F(impl, boxModifier, setModifier)
                    impl.U(647275727)
                    val news = model as ExpressNews
                    // The first item also shows the cover image above its card.
                    if (index == 0) {
                        val cover = news.cover.value as ExpressNewsPicture?
                        var uri: String? = if (cover != null) cover.uri else null
                        // A missing cover, or a cover without a uri, becomes the empty string, so
                        // the image call at index 0 is made in every case.
                        if (uri == null) {
                            uri = ""
                        }
                        val contentScale = j2.n_2.b
                        // The cover is read again for its content description, which stays null
                        // when there is no cover.
                        val describedCover = news.cover.value as ExpressNewsPicture?
                        val description = if (describedCover != null) describedCover.contentDescription else null
                        val coverModifier = gw.c_2.v(
                            androidx.compose.foundation.layout.d_2.h(
                                androidx.compose.foundation.layout.d_2.f(modifier, 1.0f),
                                Dimens.coverHeight
                            ),
                            m0.f_2.a(Dimens.spacingMedium)
                        )
                        impl.U(1849434622)
                        var semantics = impl.K()
                        // No change keys are checked here: CoverSemantics.INSTANCE is stored once,
                        // when K() returns the b1.l_2.b marker, and reused after that.
                        if (semantics === b1.l_2.b) {
                            semantics = CoverSemantics.INSTANCE
                            impl.e0(semantics)
                        }
                        val semanticsBlock = semantics as Function1<*, *>
                        impl.p(false)
                        // Only the uri, the modifier carrying the semantics block, contentScale
                        // and the description vary; every other argument is a constant.
                        gw.b_2.e(
                            uri,
                            p_2.a(coverModifier, semanticsBlock),
                            0.0f,
                            contentScale,
                            0L,
                            false,
                            null,
                            0,
                            0L,
                            0.0f,
                            description,
                            impl,
                            3072,
                            1012
                        )
                    }
                    impl.p(false)
                    // The last index is judged against news.expressCardBody rather than items, and
                    // the callback runs each time this branch runs for that index, not just once.
                    // For example, with five body blocks it runs whenever index 4 is composed.
                    if (index == news.expressCardBody.size - 1) {
                        (handler as Function1<Any?, Any?>).invoke(news)
                    }
                    // With a single body block, index 0 is both first and last, so that block gets
                    // the top and bottom margins and all four corner radii. Middle blocks get
                    // Dimens.none for all of these.
                    val isFirst = index == 0
                    val isLast = index == news.expressCardBody.size - 1
                    val palette = ThemeAccess.palette(impl)
                    val none = Dimens.none
                    // Only the first and last blocks get the outer margins and rounded corners of the card.
                    val cardMargins = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.a_2.n(
                            gw.c_2.v(modifier, m0.f_2.a(none)),
                            Dimens.cardMarginHorizontal,
                            0.0f,
                            2
                        ),
                        0.0f,
                        if (isFirst) Dimens.firstCardMarginTop else none,
                        0.0f,
                        if (isLast) Dimens.lastCardMarginBottom else none,
                        5
                    )
                    val elevation = Dimens.cardElevation
                    val topStart = if (isFirst) Dimens.cardCornerRadius else none
                    val topEnd = if (isFirst) Dimens.cardCornerRadius else none
                    val bottomStart = if (isLast) Dimens.cardCornerRadius else none
                    // The first two radius arguments follow isFirst and the last two follow
                    // isLast, so only the ends of the run of blocks are rounded.
                    val shadowed = gw.e_2.H(
                        cardMargins,
                        elevation,
                        m0.f_2.b(topStart, topEnd, if (isLast) Dimens.cardCornerRadius else none, bottomStart),
                        28
                    )
                    val rectangle = s1_2.a
                    // cardBackground with the s1_2.a shape is applied first over the shadowed
                    // margins. Horizontal padding follows, then top spacing for the first block
                    // and bottom padding for the last.
                    val cardModifier = androidx.compose.foundation.layout.d_2.f(
                        androidx.compose.foundation.layout.a_2.p(
                            androidx.compose.foundation.layout.a_2.n(
                                androidx.compose.foundation.a_2.b(shadowed, palette.cardBackground, rectangle),
                                Dimens.contentPaddingHorizontal,
                                0.0f,
                                2
                            ),
                            0.0f,
                            if (isFirst) Dimens.spacingMedium else none,
                            0.0f,
                            if (isLast) Dimens.lastCardPaddingBottom else none,
                            5
                        ),
                        1.0f
                    )
                    val cardPolicy = s_2.e(alignment, false)
                    val cardKeyHash = impl.P
                    val cardLocals = impl.m()
                    val cardContentModifier = n1.a_2.c(impl, cardModifier)
                    impl.Y()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.h0()
                    }
                    x_2.F(impl, cardPolicy, setMeasurePolicy)
                    x_2.F(impl, cardLocals, setLocals)
                    if (impl.O || impl.K() != cardKeyHash) {
                        ComposeOutlines.updateCompositeKeyHash(cardKeyHash, impl, cardKeyHash, setKeyHash)
                    }
                    x_2.F(impl, cardContentModifier, setModifier)
                    // The block itself is drawn by ItemContent variant 0, which receives extra as
                    // its click callback and tail as its title-action callback.
                    mc.a_2.h(
                        null,
                        j1.c_2.d(
                            -824111914,
                            ItemContent(block, extra as Function1<*, *>, news, tail as Function1<*, *>),
                            impl
                        ),
                        impl,
                        48
                    )
                    ComposeOutlines.endNodeGroups(impl, true, true, false)
                }
            }
            else -> {
                val itemScope = scopeArg as androidx.compose.foundation.lazy.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as m_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as q_2).f(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if ((composer as q_2).d(index)) 32 else 16) else dirty) and 0x93) == 146 &&
                    (composer as q_2).B()
                ) {
                    (composer as q_2).O()
                } else {
                    // In section mode every element must be a SectionsElementViewEntity, or this
                    // cast fails.
                    val entry = items[index] as SectionsElementViewEntity
                    val impl = composer as q_2
                    impl.U(-303055479)
                    impl.U(-1746271574)
                    val entryChanged = impl.h(entry)
                    val viewModel = handler as SectionsViewModel
                    val viewModelChanged = entryChanged or impl.h(viewModel)
                    val context = extra as Context
                    val anyChanged = viewModelChanged or impl.h(context)
                    var remembered = impl.K()
                    val empty = b1.l_2.b
                    // The row's SectionClick is rebuilt when h reports a change in entry, view
                    // model or context, or when K() yields the marker; otherwise the stored one is
                    // reused.
                    if (anyChanged || remembered === empty) {
                        remembered = SectionClick(entry, viewModel, context)
                        impl.e0(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    impl.p(false)
                    // This value may be null and is passed unchanged to the parent row and to
                    // every child row.
                    val selection = model as Int?
                    ErrorReporter2.SectionRow(entry, selection, onClick, impl, 0)
                    val children: Any? = entry.children
                    // children is read as Any? and cast to Collection, so a null or empty list
                    // falls through to the divider branch.
                    if (children != null && !(children as Collection<*>).isEmpty()) {
                        // Child sections are stacked in a column under their parent row.
                        impl.U(-302394746)
                        val paddedModifier = androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.d_2.f(r.Companion, 1.0f),
                            Dimens.contentPaddingHorizontal,
                            0.0f,
                            2
                        )
                        val palette = ThemeAccess.palette(impl)
                        val rectangle = s1_2.a
                        val columnModifier = androidx.compose.foundation.a_2.b(
                            paddedModifier,
                            palette.childSectionsBackground,
                            rectangle
                        )
                        val arrangement = g0.l_2.c
                        val columnPolicy = y_2.a(arrangement, n1.b_2.n, impl, 0)
                        val keyHash = impl.P
                        val locals = impl.m()
                        val materializedModifier = n1.a_2.c(impl, columnModifier)
                        val nodeFactory = l2.k.b
                        impl.Y()
                        if (impl.O) {
                            impl.l(nodeFactory)
                        } else {
                            impl.h0()
                        }
                        x_2.F(impl, columnPolicy, l2.k.g)
                        x_2.F(impl, locals, l2.k.f)
                        val setKeyHash = l2.k.j
                        if (impl.O || impl.K() != keyHash) {
                            ComposeOutlines.updateCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                        }
                        x_2.F(impl, materializedModifier, l2.k.d)
                        impl.U(308388901)
                        // children is read again here; a null at this point leaves the column
                        // without rows.
                        val childList: Any? = entry.children
                        if (childList != null) {
                            for (child in childList as Iterable<SectionsElementViewEntity>) {
                                impl.U(-1224400529)
                                // Each child has its own stored ChildSectionClick, keyed on the
                                // child as well as its parent, the view model and the context.
                                val childChanged =
                                    impl.h(child) or impl.h(entry) or impl.h(viewModel) or impl.h(context)
                                var childRemembered = impl.K()
                                if (childChanged || childRemembered === empty) {
                                    childRemembered = ChildSectionClick(child, entry, viewModel, context)
                                    impl.e0(childRemembered)
                                }
                                val onChildClick = childRemembered as Function0<*>
                                impl.p(false)
                                ErrorReporter2.ChildSectionRow(child, selection, onChildClick, impl, 0)
                            }
                        }
                        ComposeOutlines.endNodeGroups(impl, false, true, false)
                    } else {
                        // Without children a divider follows, unless neither this row nor the next one asks for it.
                        var drawDivider = true
                        // Example: showDivider true always draws the divider. showDivider false
                        // with a next entry whose show is true also draws it. showDivider false
                        // with no next entry, or with next.show false, draws SectionSpacer
                        // instead.
                        if (!entry.showDivider) {
                            // The index into items is reused to look up tail. A null result is
                            // handled like a next entry whose show is false.
                            val next = m30.f_2.x0(index + 1, tail as List<*>) as SectionsElementViewEntity?
                            if (next == null || !next.show) {
                                impl.U(1375771769)
                                SubscriptionComposables.SectionSpacer(
                                    androidx.compose.foundation.layout.a_2.n(
                                        r.Companion,
                                        Dimens.contentPaddingHorizontal,
                                        0.0f,
                                        2
                                    ),
                                    impl,
                                    0,
                                    0
                                )
                                impl.p(false)
                                drawDivider = false
                            }
                        }
                        if (drawDivider) {
                            impl.U(-300936754)
                            val palette = ThemeAccess.palette(impl)
                            SubscriptionComposables.SectionDivider(
                                androidx.compose.foundation.layout.a_2.n(
                                    r.Companion,
                                    Dimens.contentPaddingHorizontal,
                                    0.0f,
                                    2
                                ),
                                palette.dividerColor,
                                impl,
                                0,
                                0
                            )
                            impl.p(false)
                        }
                    }
                    // Pairs with the U call made at the start of this row.
                    impl.p(false)
                }
            }
        }
        return Unit
    }
}
