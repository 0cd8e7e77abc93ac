/*
 * Routes clicks from many unrelated views through one View.OnClickListener type. Each instance
 * stores an integer action code plus an untyped target and payload chosen by whoever registers it.
 * onClick picks a branch by the code, casts target and payload to the types that branch expects,
 * and forwards them with the clicked view to a static handler. Codes 17 and 18 are handled inline
 * instead. The code and the argument types form a contract with each caller, and a mismatch only
 * shows up at click time as a ClassCastException.
 */
package com.evsanor.dravino.android.publications.books.view

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBinding
import com.evsanor.dravino.android.core.ClickHandler
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.layout.Section
import com.evsanor.dravino.android.core.layout.Tag
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity
import com.evsanor.dravino.android.publications.books.model.HighlightColor
import com.evsanor.dravino.android.publications.books.view.popup.BookHighlightPopup
import com.evsanor.dravino.android.publications.books.view.popup.FontFamilyPopup
import com.evsanor.dravino.android.publications.fragment.PublicationDetailsFragment
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar
import com.evsanor.dravino.android.publications.view.PublicationsToolbar
import com.evsanor.dravino.android.publications.view.PuzzleView
import com.evsanor.dravino.android.publications.view.SearchResultsInterestCellBinder
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionContinue
import com.evsanor.dravino.android.reading.nativeflow.dialog.FilterableRecyclerViewBuilder
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPageSet
import com.evsanor.dravino.android.reading.nativeflow.vh.BookmarksPageSetViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.HomeFeedSectionContinueViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.InterestsViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.InterestsViewHolderCreateListener
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.SectionViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.TocPopupAdapter
import com.evsanor.dravino.android.ui.about.AboutFragment
import com.nordetor.ads.StickyAdView
import args.ArgsSupplier
import args.DefaultArgsSupplier
import io.didomi.sdk.aj_2
import io.didomi.sdk.bc_2
import io.didomi.sdk.bj
import io.didomi.sdk.cg_2
import io.didomi.sdk.ch_2
import io.didomi.sdk.eg_2
import io.didomi.sdk.gm
import io.didomi.sdk.ih_2
import io.didomi.sdk.ij
import io.didomi.sdk.kg_2
import io.didomi.sdk.mg_2
import io.didomi.sdk.of
import io.didomi.sdk.pi_2
import io.didomi.sdk.qi_2
import io.didomi.sdk.rf_2
import io.didomi.sdk.rl
import io.didomi.sdk.t6_2
import io.didomi.sdk.uj_2
import io.didomi.sdk.vb_2
import io.didomi.sdk.vf_2
import io.didomi.sdk.vl
import io.didomi.sdk.wi_2
import io.didomi.sdk.zl_2

/**
 * An instance holds no other state, so each registration carries its own callback and data until
 * the view gets a new listener.
 */
class ClickDispatcher(
    val action: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {

    /**
     * Casts to function types cannot check generic parameters at run time, so a lambda of the
     * wrong type passes the cast and fails only when invoked; the suppression silences that
     * warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // For example, BookmarkView registers action 2 with its onClick lambda as target and the
        // bookmark as payload, so a tap reaches BookmarkView.dispatchClick, which calls the lambda
        // with that bookmark.
        when (action) {
            0 -> BookLinkView.onLinkClick(target as (BookLink) -> Unit, payload as BookLink, view)
            1 -> BookSearchEntityView.onEntityClick(target as (BookSearchEntity) -> Unit, payload as BookSearchEntity, view)
            2 -> BookmarkView.dispatchClick(target as (BookSingleBookmark) -> Unit, payload as BookSingleBookmark, view)
            3 -> HighlightView.dispatchClick(target as (BookSingleHighlight) -> Unit, payload as BookSingleHighlight, view)
            4 -> BookHighlightPopup.handleColorClick(target as BookHighlightPopup, payload as HighlightColor, view)
            5 -> FontFamilyPopup.onFontFamilyClick(target as FontFamilyPopup, payload as String, view)
            6 -> PublicationDetailsFragment.showActionWindow(target as PublicationDetailsFragment, payload as ImageButton, view)
            7 -> PublicationsListToolbar.onToolbarViewClick(target as PublicationsListToolbar, payload as View, view)
            8 -> PublicationsToolbar.onFilterClick(target as PublicationsToolbar, payload as NewspaperFilter, view)
            // Action 9 reverses the usual order, taking the data as target and the callback as
            // payload. Action 12 does the same with the page set and the listener, so
            // registrations for these two codes must follow that order.
            9 -> PuzzleView.handleClick(target as HubItem.Puzzle, payload as Function2<HubItem.Puzzle, Boolean, Unit>, view)
            10 -> SearchResultsInterestCellBinder.onInterestClick(target as SearchResultsInterestCellBinder, payload as Interest, view)
            11 -> FilterableRecyclerViewBuilder.onSearchFieldClick(target as InputMethodManager, payload as EditText, view)
            12 -> BookmarksPageSetViewHolder.onPageSetClick(target as BookmarkedPageSet, payload as FlowListener, view)
            13 -> HomeFeedSectionContinueViewHolder.onSectionClicked(target as FlowListener, payload as HomefeedSectionContinue, view)
            14 -> InterestsViewHolderCreateListener.onInterestClicked(target as InterestsViewHolder, payload as Tag, view)
            15 -> SectionViewHolder.onItemClick(target as TocPopupAdapter.Listener, payload as Section, view)
            16 -> AboutFragment.onBindUrlItemClicked(target as AboutFragment, payload as String, view)
            17 -> {
                val stickyAdView = target as StickyAdView
                val binding = payload as ViewBinding
                // Lets the ad view's handler take the click, otherwise hides the ad.
                val dismissHandler = stickyAdView.dismissHandler
                // The dismiss handler receives the binding's root, not the clicked view. That root
                // is the same view hidden when no handler is set.
                val root = binding.root
                if (dismissHandler != null) {
                    dismissHandler.invoke(root)
                } else {
                    root.visibility = View.GONE
                }
            }
            18 -> {
                val supplier: ArgsSupplier = target as DefaultArgsSupplier
                val handler = payload as ClickHandler
                // The caller's ClickHandler runs before the supplier's dispatch(1), so dispatch
                // sees the handler's effects. An exception from the handler skips dispatch
                // entirely.
                handler.onClick(view)
                supplier.dispatch(1)
            }
            // Codes 19 to 28 forward to static handlers in io.didomi.sdk classes, using the same
            // target, payload, view order as the branches above. Any code outside 0 to 28,
            // including a negative one, falls to the final else branch, which calls rl.w.
            19 -> aj_2.b(target as wi_2.a_2, payload as ij.d_2, view)
            20 -> bc_2.c(target as bc_2, payload as vb_2, view)
            21 -> bj.b(target as wi_2.a_2, payload as ij.e_2, view)
            22 -> eg_2.c(target as cg_2.f_2, payload as vf_2.a_2, view)
            23 -> gm.f(target as zl_2.a_2, payload as vl.e_2, view)
            24 -> ih_2.e(target as ch_2.a_2, payload as of.f_2, view)
            25 -> mg_2.h(target as mg_2, payload as kg_2.b_2, view)
            // Actions 26 and 28 cast the target only to a raw Function1, so no parameter type is
            // checked at the cast.
            26 -> pi_2.b(target as Function1<*, *>, payload as uj_2.a_2, view)
            27 -> qi_2.x(target as qi_2, payload as t6_2, view)
            28 -> rf_2.b(target as Function1<*, *>, payload as kg_2.c_2, view)
            else -> rl.w(target as rl, payload as AppCompatButton, view)
        }
    }
}
