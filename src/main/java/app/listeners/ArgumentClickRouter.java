/*
 * Routes a view click to one of 30 handlers chosen by an integer kind, so one listener class can
 * serve many click callbacks across the app's fragments, adapters and views and the messaging
 * library's card and in-app views. Each instance fixes kind, target and argument when it is built.
 * onClick casts target and argument to the types its case expects and passes them, with the
 * clicked view, either to a static handler or, in cases 1 to 5, to a private library method
 * reached through callHidden. TargetClickRouter reuses callHidden for its own library cases.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braze.models.cards.CaptionedImageCard;
import com.braze.models.cards.ImageOnlyCard;
import com.braze.models.cards.ShortNewsCard;
import com.braze.models.cards.TextAnnouncementCard;
import com.braze.ui.inappmessage.views.InAppMessageFullView;
import com.braze.ui.widget.CaptionedImageCardView;
import com.braze.ui.widget.ImageOnlyCardView;
import com.braze.ui.widget.ShortNewsCardView;
import com.braze.ui.widget.TextAnnouncementCardView;
import com.evsanor.dravino.android.ArticleImageGalleryFragment;
import com.evsanor.dravino.android.books.BookDetailsFragment;
import com.evsanor.dravino.android.books.BooksListItemView;
import com.evsanor.dravino.android.core.catalog.Category;
import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.core.catalog.Language;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.Suggestion;
import com.evsanor.dravino.android.core.catalog.books.data.model.Book;
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory;
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContributor;
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeContract;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeFragment;
import com.evsanor.dravino.android.core.resources.TranslationLanguages;
import com.evsanor.dravino.android.core.translation.AutoTranslationLanguagePair;
import com.evsanor.dravino.android.core.translation.TranslatedPopup;
import com.evsanor.dravino.android.flow.CategoryFragment;
import com.evsanor.dravino.android.flow.IssueTextFragment;
import com.evsanor.dravino.android.flow.TextViewFeedFragment;
import com.evsanor.dravino.android.flow.base.FlowFragment;
import com.evsanor.dravino.android.fragment.MyLibraryFragment;
import com.evsanor.dravino.android.localstore.LocalStoreBannerAdapter;
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter;
import com.evsanor.dravino.android.mylibrary.Item;
import com.evsanor.dravino.android.mylibrary.MyLibraryFilterAdapter;
import com.evsanor.dravino.android.mylibrary.ToolbarActionsView;
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel;
import com.evsanor.dravino.android.navigation.NavigationBarPopup;
import com.evsanor.dravino.android.publications.adapter.BannerAdapter;
import com.evsanor.dravino.android.publications.adapter.BookCategoryAdapter;
import com.evsanor.dravino.android.publications.adapter.CategoryAdapter;
import com.evsanor.dravino.android.publications.adapter.CountryAdapter;
import com.evsanor.dravino.android.publications.adapter.CustomCategoryAdapter;
import com.evsanor.dravino.android.publications.adapter.LanguageAdapter;
import com.evsanor.dravino.android.publications.adapter.RegionAdapter;
import com.evsanor.dravino.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.Region;
import com.evsanor.dravino.android.settings.ui.view.AutoTranslationPairSettingsView;

import kotlin.jvm.functions.Function1;

/** Shared click listener that forwards a click, with a target and an argument, to the handler selected by kind. */
public final class ArgumentClickRouter implements View.OnClickListener {
    /**
     * Selects the case in onClick: 0 to 28 each have their own case, and any other value,
     * negatives included, goes to the default.
     */
    public final int kind;
    /**
     * Its role varies by case: usually the fragment, adapter or view that owns the handler, but in
     * cases 7, 8, 12, 13, 16, 17, 21 and 22 that owner arrives in argument, and target holds the
     * item, view or callback instead.
     */
    public final Object target;
    /**
     * Second value handed to the handler, usually the clicked data item such as a book, category,
     * country or language pair; in case 1 it is a second View.
     */
    public final Object argument;

    /**
     * Nothing here checks that kind matches the types of target and argument, or that either is non-null.
     * Callers must pair each kind with the two types its case casts to.
     */
    public ArgumentClickRouter(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // The casts run only when a click arrives, so a kind paired with the wrong types fails
        // here with a ClassCastException, not at construction.
        switch (this.kind) {
            case 0:
                AutoTranslationPairSettingsView.onPairClick((Function1) this.target, (AutoTranslationLanguagePair) this.argument, view);
                return;
            case 1:
                // The library method is static, so receiver is null and target, argument and view
                // all travel as the three call arguments, matched in order against the three
                // listed parameter types.
                callHidden(InAppMessageFullView.class, "resetMessageMargins$lambda$2$lambda$1", null, new Class<?>[]{InAppMessageFullView.class, View.class, View.class}, this.target, this.argument, view);
                return;
            case 2:
                // Cases 2 to 5 call a private method of the same name on the card view held in
                // target, with argument as the card. Each case names its own card type, so a card
                // of another class makes invoke throw IllegalArgumentException, which callHidden
                // lets through unwrapped.
                callHidden(CaptionedImageCardView.class, "lambda$onSetCard$0", this.target, new Class<?>[]{CaptionedImageCard.class, View.class}, this.argument, view);
                return;
            case 3:
                callHidden(ImageOnlyCardView.class, "lambda$onSetCard$0", this.target, new Class<?>[]{ImageOnlyCard.class, View.class}, this.argument, view);
                return;
            case 4:
                callHidden(ShortNewsCardView.class, "lambda$onSetCard$0", this.target, new Class<?>[]{ShortNewsCard.class, View.class}, this.argument, view);
                return;
            case 5:
                callHidden(TextAnnouncementCardView.class, "lambda$onSetCard$0", this.target, new Class<?>[]{TextAnnouncementCard.class, View.class}, this.argument, view);
                return;
            case 6:
                ArticleImageGalleryFragment.onPlayPauseClick((ArticleImageGalleryFragment) this.target, (ImageView) this.argument, view);
                return;
            case 7:
                // Cases 7 and 8 pass the clicked item first and the fragment second, the reverse
                // of the order case 9 uses.
                BookDetailsFragment.onAuthorClicked((BookContributor) this.target, (BookDetailsFragment) this.argument, view);
                return;
            case 8:
                BookDetailsFragment.onCategoryClicked((BookCategory) this.target, (BookDetailsFragment) this.argument, view);
                return;
            case 9:
                BookDetailsFragment.onSampleClicked((BookDetailsFragment) this.target, (Book) this.argument, view);
                return;
            case 10:
                BooksListItemView.onCategorySeeAllClicked((BooksListItemView) this.target, (BooksListItem.Category) this.argument, view);
                return;
            case 11:
                HotspotWelcomeFragment.onReconnectClick((HotspotWelcomeFragment) this.target, (HotspotWelcomeContract.State.Default) this.argument, view);
                return;
            case 12:
                TranslatedPopup.notifyListenerClick((TranslatedPopup.Listener) this.target, (TranslatedPopup) this.argument, view);
                return;
            case 13:
                CategoryFragment.delegateClick((View.OnClickListener) this.target, (CategoryFragment) this.argument, view);
                return;
            case 14:
                IssueTextFragment.onFavouriteClicked((IssueTextFragment) this.target, (Newspaper) this.argument, view);
                return;
            case 15:
                TextViewFeedFragment.onTranslationBadgeClick((TextViewFeedFragment) this.target, (TranslationLanguages.Translation) this.argument, view);
                return;
            case 16:
                // target is a View fixed at construction; it is passed alongside the view that was
                // actually clicked.
                FlowFragment.onViewClick((View) this.target, (FlowFragment) this.argument, view);
                return;
            case 17:
                MyLibraryFragment.showContextMenu((View) this.target, (MyLibraryFragment) this.argument, view);
                return;
            case 18:
                LocalStoreBannerAdapter.onFilterItemClick((LocalStoreBannerAdapter) this.target, (LocalStoreFilterAdapter.Item) this.argument, view);
                return;
            case 19:
                MyLibraryFilterAdapter.onFilterItemClick((MyLibraryFilterAdapter) this.target, (Item) this.argument, view);
                return;
            case 20:
                ToolbarActionsView.onDownloadedActionClick((ToolbarActionsView) this.target, (DownloadedViewViewModel) this.argument, view);
                return;
            case 21:
                NavigationBarPopup.onNavigationItemClick((NavigationBarPopup.NavigationItem) this.target, (NavigationBarPopup) this.argument, view);
                return;
            case 22:
                BannerAdapter.onBannerClick((ViewGroup) this.target, (BannerAdapter) this.argument, view);
                return;
            case 23:
                BookCategoryAdapter.onBookCategoryClick((BookCategoryAdapter) this.target, (BookCategory) this.argument, view);
                return;
            case 24:
                CategoryAdapter.handleCategoryClick((CategoryAdapter) this.target, (Category) this.argument, view);
                return;
            case 25:
                CountryAdapter.handleCountryClick((CountryAdapter) this.target, (Country) this.argument, view);
                return;
            case 26:
                CustomCategoryAdapter.handleCustomCategoryClick((CustomCategoryAdapter) this.target, (HubItem.Category) this.argument, view);
                return;
            case 27:
                LanguageAdapter.forwardClick((LanguageAdapter) this.target, (Language) this.argument, view);
                return;
            case 28:
                RegionAdapter.onRegionClick((RegionAdapter) this.target, (Region) this.argument, view);
                return;
            default:
                // Every kind not matched above lands here, so an unknown kind is not rejected; it
                // fails the cast unless target really is a SearchSuggestionsAdapter.
                SearchSuggestionsAdapter.onSuggestionClick((SearchSuggestionsAdapter) this.target, (Suggestion) this.argument, view);
                return;
        }
    }

    /**
     * Runs a click handler that the served library keeps private, by its compiled name and
     * parameter types, on receiver (null for a static one). What the handler throws is rethrown.
     * TargetClickRouter uses it too.
     */
    static void callHidden(Class<?> owner, String name, Object receiver, Class<?>[] types, Object... args) {
        try {
            // getDeclaredMethod finds only methods declared on owner itself, not inherited ones,
            // and needs the exact parameter types; the lookup is repeated on every click because
            // nothing is cached.
            java.lang.reflect.Method method = owner.getDeclaredMethod(name, types);
            // Lifts the access check on the private method so that invoke may run it.
            method.setAccessible(true);
            // For a static method the receiver is ignored; for an instance method a null receiver
            // makes invoke throw NullPointerException.
            method.invoke(receiver, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // invoke wraps whatever the handler throws, so the cause is unwrapped and callers see
            // the handler's own exception type.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            // A checked cause cannot be rethrown from this signature, so it is wrapped.
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            // Covers a method name or parameter list that matches nothing on owner, and access
            // failures, reported as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
