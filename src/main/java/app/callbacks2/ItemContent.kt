/*
 * Renders either a single block of an express item (variant 0) or the article action bar (variant
 * 1), depending on which constructor built the object. Both constructors fill the same four
 * untyped fields with different objects. invoke casts those fields back according to variant, so
 * each constructor and its branch must stay in step. The block branch picks an AppUiUtils
 * composable by the block's runtime type and brackets each call in a U/p pair on the composer. The
 * action-bar branch builds or reuses three callbacks and passes them, with the visibility flag, to
 * CommonUtils.ArticleActions.
 */
package app.callbacks2

import actions.ScopedContextAction
import android.content.Context
import composition.l1_2
import composition.m_2
import composition.q_2
import common.CommonUtils
import app.news.ui.AppUiUtils
import app.express2.ActionDispatcher
import expressdetail.DetailAction
import app.express2.ExpressDetailViewModel
import app.express.model.ExpressBlock
import app.express.model.ExpressNews
import app.express.model.ExpressNewsPicture
import app.express.model.FooterEntry
import app.express.model.Opening
import app.express.model.Paragraph
import app.express.model.Picture
import app.express.model.Title
import scope.ScopeHolder

/**
 * Composable content taking (composer, changed flags).
 * Variant 0 renders one block of an express item, variant 1 renders the article action bar.
 */
class ItemContent : Function2<Any?, Any?, Any?> {
    /**
     * Only the constructors set this: 0 for a block and 1 for the action bar. invoke treats any
     * value other than 0 as the action bar.
     */
    val variant: Int
    /**
     * Holds the ExpressBlock in variant 0 and the ExpressDetailViewModel in variant 1; handler,
     * model and extra likewise change meaning with the variant.
     */
    val subject: Any?
    val handler: Any?
    val model: Any?
    val extra: Any?

    constructor(block: ExpressBlock, onItemClick: Function1<*, *>, news: ExpressNews, onTitleAction: Function1<*, *>) {
        // In this variant model is the news item, handler is the item-click callback and extra is
        // the title-action callback, which only the Title branch reads.
        variant = 0
        subject = block
        handler = onItemClick
        model = news
        extra = onTitleAction
    }

    /**
     * Here model is the l1_2 whose value is read as the visibility Boolean, handler is the
     * ScopeHolder and extra is the Context.
     */
    constructor(context: Context, visibleState: l1_2, viewModel: ExpressDetailViewModel, scope: ScopeHolder) {
        variant = 1
        subject = viewModel
        handler = scope
        extra = context
        model = visibleState
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as m_2
                // The block is left out only when the low two bits of the flags equal 2 and B()
                // returns true. For example, flags 2 with B() true run only O(), while flags 0, 1
                // or 3 always reach the rendering branch.
                if (((changedArg as Number).toInt() and 3) == 2 && (composer as q_2).B()) {
                    (composer as q_2).O()
                } else {
                    val block = subject as ExpressBlock
                    val onItemClick = handler as Function1<*, *>
                    // Paragraph is tested before news is cast, so a paragraph uses only its own
                    // text and the click callback.
                    if (block is Paragraph) {
                        val impl = composer as q_2
                        impl.U(-1697563436)
                        AppUiUtils.ParagraphBlock(block.text, onItemClick, impl, 0)
                        impl.p(false)
                    } else {
                        val news = model as ExpressNews
                        if (block is Opening) {
                            val impl = composer as q_2
                            impl.U(-1697556478)
                            AppUiUtils.OpeningBlock(news.opening, impl, 48)
                            impl.p(false)
                        } else if (block is Picture) {
                            val impl = composer as q_2
                            impl.U(-1697549122)
                            val picture = block.picture
                            // A null cover leaves coverUri null, so the picture's uri is then
                            // passed through unless it is null as well.
                            val cover = news.cover.value as ExpressNewsPicture?
                            val coverUri = if (cover != null) cover.uri else null
                            val uri = picture.uri
                            // The cover is already shown above the blocks, so it is not repeated here.
                            AppUiUtils.PictureBlock(if (uri != coverUri) uri else null, impl, 0)
                            impl.p(false)
                        } else if (block is Title) {
                            val impl = composer as q_2
                            impl.U(-1697542822)
                            // Title receives the news title, a Boolean that is true exactly when
                            // readLaterEntry is non-null, the kicker, and extra as the
                            // title-action callback.
                            AppUiUtils.TitleBlock(
                                news.title,
                                news.readLaterEntry != null,
                                news.kicker,
                                extra as Function1<*, *>,
                                impl,
                                0
                            )
                            impl.p(false)
                        } else {
                            // FooterEntry is the last accepted type. Any other ExpressBlock
                            // subtype still gets a U/p pair before NoWhenBranchMatchedException is
                            // thrown, so each new block type needs its own branch above.
                            if (block !is FooterEntry) {
                                val impl = composer as q_2
                                impl.U(-1697564777)
                                impl.p(false)
                                throw NoWhenBranchMatchedException()
                            }
                            val impl = composer as q_2
                            impl.U(-1697532623)
                            // Footer items use the same click callback as paragraphs.
                            AppUiUtils.FooterBlock(block.items, onItemClick, impl, 0)
                            impl.p(false)
                        }
                    }
                }
            }
            else -> {
                val composer = composerArg as m_2
                if (((changedArg as Number).toInt() and 3) == 2 && (composer as q_2).B()) {
                    (composer as q_2).O()
                } else {
                    // This is read before any U call, and a null or non-Boolean value fails the
                    // cast with an exception.
                    val visible = (model as l1_2).value as Boolean
                    val impl = composer as q_2
                    impl.U(5004770)
                    val viewModel = subject as ExpressDetailViewModel
                    val viewModelChanged = impl.h(viewModel)
                    var firstRemembered = impl.K()
                    val empty = b1.l_2.b
                    // The value K() returns is reused unless h reports a changed view model or the
                    // value is the b1.l_2.b marker. Only then is a new DetailAction built and
                    // passed to e0.
                    if (viewModelChanged || firstRemembered === empty) {
                        firstRemembered = DetailAction(viewModel, 2)
                        impl.e0(firstRemembered)
                    }
                    val firstAction = firstRemembered as Function0<*>
                    impl.p(false)
                    impl.U(-1746271574)
                    val viewModelChangedAgain = impl.h(viewModel)
                    val scope = handler as ScopeHolder
                    // Keyed on view model, scope and context together, so a change in any one
                    // rebuilds the ScopedContextAction; the first callback, by contrast, ignores
                    // scope and context.
                    val scopeChanged = viewModelChangedAgain or impl.f(scope)
                    val context = extra as Context
                    val anyChanged = scopeChanged or impl.h(context)
                    var secondRemembered = impl.K()
                    if (anyChanged || secondRemembered === empty) {
                        secondRemembered = ScopedContextAction(viewModel, scope, context, 7)
                        impl.e0(secondRemembered)
                    }
                    val secondAction = secondRemembered as Function0<*>
                    impl.p(false)
                    impl.U(-1633490746)
                    // The dispatcher is keyed on scope and view model but not on context, so a new
                    // Context alone keeps the stored ActionDispatcher.
                    val dispatcherChanged = impl.f(scope) or impl.h(viewModel)
                    var thirdRemembered = impl.K()
                    if (dispatcherChanged || thirdRemembered === empty) {
                        thirdRemembered = ActionDispatcher(0, scope, viewModel)
                        impl.e0(thirdRemembered)
                    }
                    val thirdAction = thirdRemembered as Function0<*>
                    impl.p(false)
                    // The callbacks are passed in build order (DetailAction, ScopedContextAction,
                    // then ActionDispatcher), followed by the visibility flag.
                    CommonUtils.ArticleActions(0, 0, impl, firstAction, secondAction, thirdAction, visible)
                }
            }
        }
        // Both variants return Unit, including the path that only calls O().
        return Unit
    }
}
