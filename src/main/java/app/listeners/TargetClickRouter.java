/*
 * Routes a click to one of 30 handlers chosen by an integer kind; each handler takes only the
 * stored target and the clicked view. onClick casts target to the type its case expects. Most
 * cases call a static handler on the app's own classes. Cases 2 to 4 reach private methods of the
 * messaging library and the date picker through ArgumentClickRouter.callHidden, so they follow its
 * lookup and exception rules.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory;
import com.braze.ui.inappmessage.views.InAppMessageModalView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotBannerView;
import com.evsanor.dravino.android.core.translation.TranslatedPopup;
import com.evsanor.dravino.android.fragment.WebViewerFragment;
import com.evsanor.dravino.android.home.view.PublicationsHomeView;
import com.evsanor.dravino.android.navigation.NavigationBarPopup;
import com.evsanor.dravino.android.publications.adapter.BannerAdapter;
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.dravino.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.dravino.android.publications.books.view.popup.BookContentPopup;
import com.evsanor.dravino.android.publications.books.view.popup.BookHighlightPopup;
import com.evsanor.dravino.android.publications.books.view.popup.FontFamilyPopup;
import com.evsanor.dravino.android.publications.view.FeaturedPublicationsHeaderView;
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView;
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment;
import com.evsanor.dravino.android.reading.nativeflow.dialog.CopyArticleView;
import com.evsanor.dravino.android.reading.nativeflow.vh.AdBlockViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.TocPopup;
import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment;
import com.evsanor.dravino.android.settings.ui.view.SettingsItemView;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;
import com.evsanor.dravino.android.view.listview.CommonListItem;
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter;
import com.ogury.ed.internal.bl_2;

/** Shared click listener that forwards a click on a single target to the handler selected by kind. */
public final class TargetClickRouter implements View.OnClickListener {
    /**
     * Only 0 to 28 have their own case; any other value, negatives included, runs the default
     * handler.
     */
    public final int kind;
    /**
     * Cast per case only when a click arrives, so a mismatch with kind surfaces as a
     * ClassCastException at click time. It is a Context in case 6, a dismiss callback in case 22
     * and a list item rather than an adapter in case 28.
     */
    public final Object target;

    /**
     * The parameter order is target then kind, unlike ArgumentClickRouter, which takes kind first.
     */
    public TargetClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SettingsItemView.onItemClick((SettingsItemView) this.target, view);
                return;
            // Asks the wrapper for a fresh listener on every click and runs it at once, so nothing
            // is kept between clicks.
            case 1:
                ((DefaultInAppMessageViewWrapper) this.target).createClickListener().onClick(view);
                return;
            case 2:
                // The library method is static, so receiver is null and the factory in target
                // travels as the first call argument, with the view second.
                ArgumentClickRouter.callHidden(DefaultInAppMessageModalViewFactory.class, "createInAppMessageView$lambda$1", null, new Class<?>[]{DefaultInAppMessageModalViewFactory.class, View.class}, this.target, view);
                return;
            case 3:
                // Same pattern as case 2, with target as the modal view whose method runs.
                ArgumentClickRouter.callHidden(InAppMessageModalView.class, "resetMessageMargins$lambda$0", null, new Class<?>[]{InAppMessageModalView.class, View.class}, this.target, view);
                return;
            // Unlike cases 2 and 3 this is an instance method, so target is the receiver and only
            // the view is passed.
            case 4:
                // The date picker's header toggle; it throws while the picker has no date selector.
                ArgumentClickRouter.callHidden(MaterialDatePicker.class, "lambda$initHeaderToggle$0", this.target, new Class<?>[]{View.class}, view);
                return;
            case 5:
                HotSpotFloatingButton.onButtonClick((HotSpotFloatingButton) this.target, view);
                return;
            case 6:
                // The handler needs only a Context, so target can be any Context and need not be
                // the banner view.
                HotspotBannerView.onBannerClick((Context) this.target, view);
                return;
            case 7:
                TranslatedPopup.onPopupClick((TranslatedPopup) this.target, view);
                return;
            case 8:
                WebViewerFragment.onNavigationClick((WebViewerFragment) this.target, view);
                return;
            case 9:
                PublicationsHomeView.onHomeViewClick((PublicationsHomeView) this.target, view);
                return;
            case 10:
                NavigationBarPopup.onPopupClick((NavigationBarPopup) this.target, view);
                return;
            case 11:
                BannerAdapter.onAdapterClick((BannerAdapter) this.target, view);
                return;
            case 12:
                SearchResultsArticlesAdapter.onArticleClick((SearchResultsArticlesAdapter) this.target, view);
                return;
            case 13:
                SearchSuggestionsAdapter.onSuggestionsClick((SearchSuggestionsAdapter) this.target, view);
                return;
            case 14:
                BookContentPopup.dismissOnClick((BookContentPopup) this.target, view);
                return;
            case 15:
                BookHighlightPopup.handleSearchClick((BookHighlightPopup) this.target, view);
                return;
            case 16:
                FontFamilyPopup.onFontFamilyClick((FontFamilyPopup) this.target, view);
                return;
            case 17:
                FeaturedPublicationsHeaderView.onHeaderClick((FeaturedPublicationsHeaderView) this.target, view);
                return;
            case 18:
                PublicationsHeaderView.onHeaderClick((PublicationsHeaderView) this.target, view);
                return;
            case 19:
                PublicationsListToolbar.onToolbarClick((PublicationsListToolbar) this.target, view);
                return;
            case 20:
                SearchResultsArticlesView.onArticlesViewClick((SearchResultsArticlesView) this.target, view);
                return;
            case 21:
                RadioFragment.onRadioTocClick((RadioFragment) this.target, view);
                return;
            case 22:
                // target here is only the dismiss callback, not the copy view itself as in case
                // 23.
                CopyArticleView.onDismissClick((CopyArticleView.DismissListener) this.target, view);
                return;
            case 23:
                CopyArticleView.onCopyViewClick((CopyArticleView) this.target, view);
                return;
            case 24:
                AdBlockViewHolder.onAdBlockClick((AdBlockViewHolder) this.target, view);
                return;
            case 25:
                TocPopup.onCloseClicked((TocPopup) this.target, view);
                return;
            case 26:
                SettingsFragment.onToolbarNavigationClick((SettingsFragment) this.target, view);
                return;
            case 27:
                DownloadProgressView.onProgressClick((DownloadProgressView) this.target, view);
                return;
            case 28:
                // The static handler on the base adapter receives the clicked list item, not an
                // adapter instance.
                CommonListItemBaseAdapter.onListItemClick((CommonListItem) this.target, view);
                return;
            default:
                // Reached by every unmatched kind; target must then be of the type cast here, or
                // the click throws ClassCastException.
                bl_2.c((bl_2) this.target, view);
                return;
        }
    }
}
