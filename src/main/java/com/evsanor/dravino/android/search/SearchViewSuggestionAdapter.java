/*
 * Builds the suggestion drop-down under a search view. A filter fetches sources, hot spots,
 * history and recommendations for the typed query and writes each list into one shared result
 * object. The adapter then turns that result into a flat list of header, data and action rows.
 * SuggestionFilter.doFilter chooses the data sources by whether online services are enabled and
 * whether the query is empty. displayData rebuilds mItems from the result in the fixed Enum order
 * and then notifies the list. Each row binds its own view and sends a tap back to the adapter or
 * the search view.
 */
package com.evsanor.dravino.android.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;
import com.evsanor.dravino.android.core.net.FTSHistoryService;
import com.evsanor.dravino.android.core.net.SocialService;
import com.evsanor.dravino.android.core.net.SourcesService;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import android.text.TextUtils;
import java.util.Iterator;
import timber.log.Timber;
import io.reactivex.internal.observers.CallbackCompletableObserver;

/**
 * A list adapter whose rows are SearchItem objects held in mItems. Position, view type and view
 * binding are all read from that list, so mItems must be rebuilt before notifyDataSetChanged runs.
 */
public class SearchViewSuggestionAdapter extends SearchAdapter {

    /**
     * The search view supplies the context and takes the effects of row taps: setting the query,
     * hiding the keyboard, re-showing the drop-down and opening advanced search.
     */
    final SearchView mSearchView;

    public SearchViewSuggestionAdapter(SearchView searchView) {
        mSearchView = searchView;
    }

    /**
     * Holds the two completable observers of the latest clear-history tap. Each new tap clears it
     * first, so only the latest pair stays subscribed.
     */
    final CompositeDisposable mClearHistorySubscription = new CompositeDisposable();
    /**
     * Rows in display order. An index here is the adapter position, so getItem, getView and
     * getItemViewType all read the same entry.
     */
    List<SearchItem> mItems = new ArrayList<>();
    private CompositeDisposable mSubscriptions = new CompositeDisposable();
    /**
     * Shared by every stream of doFilter, and each map writes its own field into it. It is
     * replaced only when the query is empty. For a non-empty query, fields from an earlier query
     * stay until a stream overwrites them.
     */
    SearchViewResult searchViewResult = new SearchViewResult();
    private final SearchFilter<SearchViewResult> mFilter = new SuggestionFilter(this);

    /**
     * One constant per row kind. Its ordinal is the row's view type, so reordering or adding
     * constants changes every view-type number and getViewTypeCount.
     */
    public enum SearchItemsEnum {
        SourcesHeader,
        Sources,
        SourcesNMore,
        HotSpotsHeader,
        HotSpots,
        HistoryHeader,
        History,
        RecommendationsHeader,
        Recommendations,
        AdvancedSearch,
        ClearSearch
    }

    /**
     * The order in which displayData lays out the sections.
     */
    public enum Enum {
        Sources,
        HotSpots,
        History,
        Recommendations
    }

    /**
     * Returns a new list on each call, in declaration order: Sources, HotSpots, History,
     * Recommendations.
     */
    public List<Enum> getDataEnum() {
        List<Enum> list = new ArrayList<>();
        for (Enum value : Enum.values()) {
            list.add(value);
        }
        return list;
    }

    @Override
    public void onDestroy() {
        // clear() disposes the clear-history observers but leaves the container usable.
        mClearHistorySubscription.clear();
        // After dispose(), RxJava disposes any disposable later added to this container at once.
        mSubscriptions.dispose();
    }

    //region adapter methods

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across rebuilds of mItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes back only a recycled view of the same view type, which is why each
        // bindView can cast convertView to its own view class.
        return mItems.get(position).bindView(convertView);
    }

    @Override
    public int getViewTypeCount() {
        // There are 11 constants, so getItemViewType must return a value from 0 to 10; the ordinal
        // always does.
        return SearchItemsEnum.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getItemViewType();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    //endregion

    final Activity getActivity() {
        // This may be null; displayData checks it before notifying.
        return NavigationController.getActivity(getContext());
    }

    final Context getContext() {
        return mSearchView.getContext();
    }

    //region Source header
    public Single getSources(String filterText, int limit) {
        // an error yields an empty list
        return new SingleOnErrorReturn(SourcesService.getSources(filterText, limit),
                error -> new ArrayList<>(0),
                null);
    }

    final void buildItemsSources(List<Newspaper> sources) {
        if (!sources.isEmpty()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
            mItems.add(new SearchItemHeader(null, SearchItemsEnum.SourcesHeader, getContext().getString(R.string.local_store_title)));
            for (int i = 0; i != sources.size(); i++) {
                mItems.add(new NewspaperRow(this, sources.get(i), SearchItemsEnum.Sources, dateFormat));
            }
        }
    }

    /**
     * Logs the tap with the newspaper's slug, then reloads the newspaper by its cid. The result is
     * observed on the main thread so that handleSourceLoaded can navigate.
     */
    final void openSource(final Newspaper value) {
        ServiceLocator.getInstance().getAnalyticsTracker()
                .PR_Search_Dropdown_Clicked(NavigationController.getActivity(getContext()), "title", value.getSlug());
        ServiceLocator.getInstance().getNewspaperProvider()
                .getNewspaperObs(value.getCid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver(optional -> handleSourceLoaded(value, (Optional<Newspaper>) optional), Functions.ON_ERROR_MISSING));
    }

    private void handleSourceLoaded(Newspaper value, Optional<Newspaper> optional) {

        // An empty Optional ends here, so the tap has no visible effect.
        Newspaper newspaper = (Newspaper) optional.getValue();
        if (newspaper == null) {
            return;
        }

        // A newspaper with at least one supplement opens the local store with the tapped value.
        // One with zero supplements opens a new order for the freshly loaded newspaper.
        if (newspaper.getSupplementsCount() > 0) {
            openLocalStoreItemWithSupplements(value);
        } else {
            openNewOrder(newspaper);
        }

    }

    private void openNewOrder(final Newspaper value) {
        // Locale.US keeps the yyyyMMdd digits ASCII whatever the device locale. The route opens on
        // the dialog router, not the main one.
        final String strDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(value.latestIssueDate);
        ServiceLocator.getInstance().getNavigationController()
                .openNewOrder(getDialogRouter(), value.getCid(), null, strDate, 511);
    }


    private void openLocalStoreItemWithSupplements(Newspaper newspaper) {

        // The local store gets the title as search text, the cid, and the same 511 request value
        // that openNewOrder passes.
        Intent data = new Intent();
        data.putExtra("search_text", newspaper.getTitle());
        data.putExtra("issue_cid", newspaper.getCid());
        data.putExtra("requestForResult", 511);

        ServiceLocator.getInstance().getNavigationController()
                .openLocalStore(getRouter(), data);
    }

    /**
     * The main router carries the local store.
     */
    private RouterFragment getRouter() {
        return NavigationController.getMainRouter(getContext());
    }

    /**
     * The dialog router carries the new-order screen.
     */
    private RouterFragment getDialogRouter() {
        return NavigationController.getDialogRouter(getContext());
    }

    //endregion

    //region Source HotSpots header
    public Single getHotSpots(final String filterText) {
        // Emits an empty list, which buildHotSpots turns into no rows.
        return Single.just(new ArrayList<>());
    }

    public void onHotSpotInfoMarkerClick(final HotSpotInfo data) {
    }

    /**
     * Uses the same pattern as buildItemsSources: nothing for an empty list, otherwise a header
     * and then one row per hot spot.
     */
    final void buildHotSpots(List<HotSpotInfo> hotSpotInfos) {
        if (!hotSpotInfos.isEmpty()) {
            mItems.add(new SearchItemHeader(null, SearchItemsEnum.HotSpotsHeader, getContext().getString(R.string.hotspots)));
            for (int i = 0; i != hotSpotInfos.size(); i++) {
                mItems.add(new HotSpotRow(this, hotSpotInfos.get(i), SearchItemsEnum.HotSpots));
            }
        }
    }

    //endregion

    //region History header
    public Single getHistory(String filterText, int limit) {
        // an error yields an empty list
        return new SingleOnErrorReturn(FTSHistoryService.search(filterText, getArea(), limit),
                error -> new ArrayList<>(0),
                null);
    }

    /**
     * Zips the online history, fetched with this adapter's area and a limit of 5, with the local
     * history, also limited to 5. Zip emits only once both have emitted, and the pair is merged
     * into the passed result. It is returned as an Observable so doFilter can combine it with the
     * other streams.
     */
    final Observable getHistoryResult(SearchViewResult result, String filterText) {
        return Single.zip(getHistory(filterText, 5),
                ServiceLocator.getInstance().getSearchDbAdapter().getHistoryItem(filterText, 5),
                (history, localHistory) -> mergeHistory(result, (List) history, (List) localHistory)).toObservable();
    }

    // Uses the online history and falls back to the local one when it is empty
    private static SearchViewResult mergeHistory(SearchViewResult result, List history, List localHistory) {
        // Online wins when it has items. Online [a] with local [b, c] gives [a]. Online [] or null
        // with local [b] gives [b].
        result.data.history = history;
        if (result.data.history != null && !result.data.history.isEmpty()) {
            return result;
        }
        result.data.history = localHistory;
        return result;
    }

    /**
     * The clear-history row follows the history rows. It is only considered when there is at least
     * one history row.
     */
    final void buildHistory(List<SearchHistory> history) {
        if (!history.isEmpty()) {
            mItems.add(new SearchItemHeader(null, SearchItemsEnum.HistoryHeader, getContext().getString(R.string.history)));
            for (int i = 0; i != history.size(); i++)
                mItems.add(new HistoryRow(this, history.get(i), SearchItemsEnum.History));

            addClearSearch();
        }
    }

    //endregion

    //region recommendation header
    private Single getRecommendations(String filterText, int limit) {
        // an error yields an empty list
        return new SingleOnErrorReturn(FTSHistoryService.getRecommendation(filterText, limit),
                error -> new ArrayList<>(0),
                null);
    }

    /**
     * Same shape as getHistoryResult, with a limit of 10 for both the online recommendations and
     * the local suggestions.
     */
    final Observable getRecommendationsResult(SearchViewResult result, String filterText) {
        return Single.zip(getRecommendations(filterText, 10),
                ServiceLocator.getInstance().getSearchDbAdapter().getSuggestion(filterText, 10),
                (recommendations, localRecommendations) -> mergeRecommendations(result, (List) recommendations, (List) localRecommendations)).toObservable();
    }

    // Uses the online recommendations and falls back to the local suggestions when they are empty
    private static SearchViewResult mergeRecommendations(SearchViewResult result, List recommendations, List localRecommendations) {
        // The check reads the parameter, so null or empty online recommendations are replaced by
        // the local list, even if that list is itself null.
        result.data.recommendations = recommendations;
        if (recommendations != null && !recommendations.isEmpty()) {
            return result;
        }
        result.data.recommendations = localRecommendations;
        return result;
    }

    /**
     * Nothing for an empty list, otherwise a header followed by one row per recommendation. No
     * action row follows.
     */
    final void buildRecommendations(List<FTSHistoryService.Recommendation> recommendations) {
        if (!recommendations.isEmpty()) {
            mItems.add(new SearchItemHeader(null, SearchItemsEnum.RecommendationsHeader, getContext().getString(R.string.suggestions)));
            for (int i = 0; i != recommendations.size(); i++)
                mItems.add(new RecommendationRow(this, recommendations.get(i), SearchItemsEnum.Recommendations));
        }
    }

    //endregion

    //region channels header
    public Single getChannels(String filterText, int limit) {
        // an error yields an empty list
        return new SingleOnErrorReturn(SocialService.searchUsersSocialInfo(filterText, limit),
                error -> new ArrayList<>(0),
                null);
    }


    //endregion

    //region the dispatchers' forms of the lambdas above (SearchErrorMapper, SearchListMerger, SearchResultConsumer)
    static List emptySourcesOnError(Throwable error) {
        // Each call returns a new empty list, so callers never share one instance.
        return new ArrayList<>(0);
    }

    static List emptyHistoryOnError(Throwable error) {
        return new ArrayList<>(0);
    }

    static List emptyRecommendationsOnError(Throwable error) {
        return new ArrayList<>(0);
    }

    static List emptyChannelsOnError(Throwable error) {
        return new ArrayList<>(0);
    }

    /**
     * Delegates to the private merge, so the online-first rule lives in one place.
     */
    static SearchViewResult mergeHistoryResult(SearchViewResult result, List history, List localHistory) {
        return mergeHistory(result, history, localHistory);
    }

    static SearchViewResult mergeRecommendationsResult(SearchViewResult result, List recommendations, List localRecommendations) {
        return mergeRecommendations(result, recommendations, localRecommendations);
    }

    /**
     * The Optional is passed raw, so its value is only checked when handleSourceLoaded casts it to
     * Newspaper.
     */
    static void onSourceLoaded(SearchViewSuggestionAdapter adapter, Newspaper value, Optional optional) {
        adapter.handleSourceLoaded(value, optional);
    }
    //endregion

    public int getArea() {
        // The same area value goes to both the history search and FTSHistoryService.remove.
        // Clearing therefore targets the history this drop-down searches.
        return 4;
    }

    private void addClearSearch() {
        // Without a network connection no clear row is added, so history can't be cleared from the
        // drop-down offline.
        if (NetworkConnectionManager.isNetworkAvailable()) {
            mItems.add(new ClearHistoryRow(this, null, SearchItemsEnum.ClearSearch));
        }
    }

    final void addAdvancedSearch() {
        // Called after all sections, so when added this row is always last. It needs both a
        // network connection and a tablet.
        if (NetworkConnectionManager.isNetworkAvailable() && GlobalConfiguration.isTablet()) {
            mItems.add(new AdvancedSearchRow(this, null, SearchItemsEnum.AdvancedSearch));
        }
    }

    /**
     * This is an inner class, so every instance needs an enclosing adapter. That is why the static
     * row classes call adapter.super(...).
     */
    public abstract class SearchItem {

        public Object item;
        public SearchItemsEnum enumType;


        public SearchItem(Object item, SearchItemsEnum enumType) {
            this.item = item;
            this.enumType = enumType;
        }

        /**
         * Must handle a null convertView by creating a view, and must reset all state on a
         * recycled one.
         */
        public abstract View bindView(View convertView);

        public int getItemViewType() {
            // Ties the row's view type to its enum kind, matching getViewTypeCount.
            return enumType.ordinal();
        }


    }

    public class SearchItemHeader extends SearchItem {

        public String title;

        public SearchItemHeader(Object item, SearchItemsEnum enumType, String title) {
            super(item, enumType);
            this.title = title;
        }

        @Override
        public View bindView(View convertView) {

            // Headers share one view type, so a recycled view here is always a
            // SearchHeaderListItem.
            SearchHeaderListItem view = (SearchHeaderListItem) convertView;
            if (view == null) {
                view = new SearchHeaderListItem(SearchViewSuggestionAdapter.this.getContext(), null);
            }

            view.getTxtTitle().setText(this.title);

            return view;
        }
    }

    /**
     * One list per section. A null list makes displayData skip the section, and an empty one makes
     * the builder add no header.
     */
    public static class SearchFilterData {
        public List<HotSpotInfo> hotSpots;
        public List<Newspaper> sources;
        public List<SearchHistory> history;
        public List<SimpleUserProfile> channels;
        public List<FTSHistoryService.Recommendation> recommendations;
    }

    /**
     * The constructor always sets data, so the filter's field writes never meet a null data
     * object.
     */
    public static class SearchViewResult extends SearchFilterDataBase<SearchFilterData> {
        public SearchViewResult() {
            data = new SearchFilterData();
        }
    }

    /**
     * Runs queries through the adapter's fetch methods, writes each list into
     * owner.searchViewResult, and renders the result back into owner.mItems.
     */
    static class SuggestionFilter
            extends SearchFilter<SearchViewSuggestionAdapter.SearchViewResult> {

        final SearchViewSuggestionAdapter owner;

        public SuggestionFilter(SearchViewSuggestionAdapter adapter) {
            this.owner = adapter;
        }

        @Override
        public Observable doFilter(String query) {
            // Each entry is an Observable that emits the shared result after setting one field.
            ArrayList observables = new ArrayList();
            // An empty query starts a fresh result, so sections from the previous query don't
            // linger.
            if (TextUtils.isEmpty(query)) {
                owner.searchViewResult = new SearchViewSuggestionAdapter.SearchViewResult();
            }

            // With online services enabled, an empty query shows only merged history. A non-empty
            // query runs four streams: sources (5), hot spots, merged history and merged
            // recommendations.
            if (ServiceLocator.getInstance().getServiceReachability().isOnlineServicesEnabled()) {
                if (TextUtils.isEmpty(query)) {
                    return this.owner.getHistoryResult(this.owner.searchViewResult, query);
                } else {
                    observables.add(this.owner.getSources(query, 5).map(sources -> sourcesResult((List) sources)).toObservable());
                    observables.add(this.owner.getHotSpots(query).map(hotSpots -> hotSpotsResult((List) hotSpots)).toObservable());
                    observables.add(this.owner.getHistoryResult(this.owner.searchViewResult, query));
                    observables.add(this.owner.getRecommendationsResult(this.owner.searchViewResult, query));
                    // flatMap with identity subscribes to every stream at once. Emissions arrive
                    // in completion order, not list order, but displayData always lays sections
                    // out in Enum order.
                    return Observable.fromIterable(observables).flatMap(Functions.identity());
                }
            } else {
                // Offline, only the local database is read: up to 5 history items and 10
                // suggestions, written straight into the shared result without the online-first
                // merge.
                observables.add(ServiceLocator.getInstance().getSearchDbAdapter().getHistoryItem(query, 5).map(history -> historyResult((List) history)).toObservable());
                observables.add(ServiceLocator.getInstance().getSearchDbAdapter().getSuggestion(query, 10).map(recommendations -> recommendationsResult((List) recommendations)).toObservable());
                return Observable.fromIterable(observables).flatMap(Functions.identity());
            }
        }

        @Override
        public void displayData(SearchViewSuggestionAdapter.SearchViewResult result) {
            // The list is cleared even for a null result, which leaves at most the advanced-search
            // row.
            this.owner.mItems.clear();
            if (result != null) {
                List dataEnums = owner.getDataEnum();
                Iterator iterator = dataEnums.iterator();

                while(iterator.hasNext()) {
                    SearchViewSuggestionAdapter.Enum value = (SearchViewSuggestionAdapter.Enum)iterator.next();
                    // A section is built only when its enum value comes up and its list is
                    // non-null, so each section appears at most once, in Enum order.
                    if (SearchViewSuggestionAdapter.Enum.Sources.equals(value)
                            && ((SearchViewSuggestionAdapter.SearchFilterData)result.data).sources != null) {
                        owner.buildItemsSources(((SearchViewSuggestionAdapter.SearchFilterData)result.data).sources);
                    } else if (SearchViewSuggestionAdapter.Enum.HotSpots.equals(value)
                            && ((SearchViewSuggestionAdapter.SearchFilterData)result.data).hotSpots != null) {
                        owner.buildHotSpots(((SearchViewSuggestionAdapter.SearchFilterData)result.data).hotSpots);
                    } else if (SearchViewSuggestionAdapter.Enum.History.equals(value)
                            && ((SearchViewSuggestionAdapter.SearchFilterData)result.data).history != null) {
                        owner.buildHistory(((SearchViewSuggestionAdapter.SearchFilterData)result.data).history);
                    } else if (SearchViewSuggestionAdapter.Enum.Recommendations.equals(value)
                            && ((SearchViewSuggestionAdapter.SearchFilterData)result.data).recommendations != null) {
                        owner.buildRecommendations(((SearchViewSuggestionAdapter.SearchFilterData)result.data).recommendations);
                    }
                }
            }

            // Added after the sections so it ends the list.
            owner.addAdvancedSearch();
            Activity activity = owner.getActivity();

            // Notifies only while the activity is alive. Any exception from the notify is logged
            // and reported instead of being thrown to the caller.
            if (activity != null && !activity.isFinishing()) {
                try {
                    owner.notifyDataSetChanged();
                } catch (Throwable e) {
                    Timber.e(e);
                    ServiceLocator.getInstance().getCrashReportService().sendHandledException(e);
                }

            }
        }

        /**
         * Sets sources on the shared result and returns that same object, so every stream emits
         * one instance.
         */
        private SearchViewSuggestionAdapter.SearchViewResult sourcesResult(List sources) {
            ((SearchViewSuggestionAdapter.SearchFilterData) this.owner.searchViewResult.data).sources = sources;
            return this.owner.searchViewResult;
        }

        private SearchViewSuggestionAdapter.SearchViewResult hotSpotsResult(List hotSpots) {
            ((SearchViewSuggestionAdapter.SearchFilterData)this.owner.searchViewResult.data).hotSpots = hotSpots;
            return this.owner.searchViewResult;
        }

        private SearchViewSuggestionAdapter.SearchViewResult recommendationsResult(List recommendations) {
            ((SearchViewSuggestionAdapter.SearchFilterData)this.owner.searchViewResult.data).recommendations = recommendations;
            return this.owner.searchViewResult;
        }

        private SearchViewSuggestionAdapter.SearchViewResult historyResult(List history) {
            ((SearchViewSuggestionAdapter.SearchFilterData)this.owner.searchViewResult.data).history = history;
            return this.owner.searchViewResult;
        }


        // The SuggestionListMapper forms of the four map lambdas in doFilter.
        static SearchViewSuggestionAdapter.SearchViewResult toRecommendationItems(SuggestionFilter filter, List recommendations) {
            return filter.recommendationsResult(recommendations);
        }

        static SearchViewSuggestionAdapter.SearchViewResult toHistoryItems(SuggestionFilter filter, List history) {
            return filter.historyResult(history);
        }

        static SearchViewSuggestionAdapter.SearchViewResult toHotSpotItems(SuggestionFilter filter, List hotSpots) {
            return filter.hotSpotsResult(hotSpots);
        }

        static SearchViewSuggestionAdapter.SearchViewResult toNewspaperItems(SuggestionFilter filter, List sources) {
            return filter.sourcesResult(sources);
        }
    }

    /**
     * A static nested class, so it keeps the adapter explicitly in owner and passes it to the
     * inner SearchItem constructor with adapter.super.
     */
    static class RecommendationRow extends SearchViewSuggestionAdapter.SearchItem {

        final SearchViewSuggestionAdapter owner;

        public RecommendationRow(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType) {
            adapter.super(item, enumType);
            this.owner = adapter;
        }

        @Override
        public View bindView(View convertView) {
            // Recommendation rows share one view type, so a recycled view is a SearchListItem.
            SearchListItem view = (SearchListItem)convertView;
            if (view == null) {
                view = new SearchListItem(this.owner.getContext(), null);
            }

            FTSHistoryService.Recommendation recommendation = (FTSHistoryService.Recommendation)this.item;
            view.txtTitle.setText(recommendation.value);
            // The listener is set on every bind, so a recycled view never keeps the previous row's
            // item.
            view.setOnClickListener(v -> selectRecommendation(recommendation, v));
            return view;
        }

        private void selectRecommendation(FTSHistoryService.Recommendation value, View v) {
            // Logs the tap under "suggestion" with the value, then puts the value into the search
            // view.
            ServiceLocator.getInstance().getAnalyticsTracker().PR_Search_Dropdown_Clicked(NavigationController.getActivity(this.owner.getContext()), "suggestion", value.value);
            this.owner.mSearchView.setQuery(value.value, true);
        }

        // SearchItemClickListener's form of the row's tap.
        static void onRecommendationClick(RecommendationRow row, FTSHistoryService.Recommendation value, View v) {
            row.selectRecommendation(value, v);
        }
    }

    static class HistoryRow extends SearchViewSuggestionAdapter.SearchItem {

        final SearchViewSuggestionAdapter owner;

        public HistoryRow(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType) {
            adapter.super(item, enumType);
            this.owner = adapter;
        }

        @Override
        public View bindView(View convertView) {
            // Creates a list item only when no recycled view is given.
            SearchListItem view = (SearchListItem)convertView;
            if (view == null) {
                view = new SearchListItem(this.owner.getContext(), null);
            }

            final SearchHistory historyItem = (SearchHistory)this.item;
            view.txtTitle.setText(historyItem.value);
            // Rebinding the listener captures this row's history item instead of the recycled
            // view's old one.
            view.setOnClickListener(v -> selectHistory(historyItem, v));
            return view;
        }

        private void selectHistory(SearchHistory value, View v) {
            // Logs the tap under "history", then puts the stored value back into the search view.
            ServiceLocator.getInstance().getAnalyticsTracker().PR_Search_Dropdown_Clicked(NavigationController.getActivity(this.owner.getContext()), "history", value.value);
            this.owner.mSearchView.setQuery(value.value, true);
        }


        // SearchItemClickListener's form of the row's tap.
        static void onHistoryClick(HistoryRow row, SearchHistory value, View v) {
            row.selectHistory(value, v);
        }
    }

    static class HotSpotRow extends SearchViewSuggestionAdapter.SearchItem {

        final SearchViewSuggestionAdapter owner;

        public HotSpotRow(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType) {
            adapter.super(item, enumType);
            this.owner = adapter;
        }


        @Override
        public View bindView(View convertView) {
            SearchListItem view = (SearchListItem)convertView;
            if (view == null) {
                view = new SearchListItem(this.owner.getContext(), null);
            }

            // The stored item is cast to HotSpotInfo, as built by buildHotSpots.
            final HotSpotInfo hotSpotInfo = (HotSpotInfo)this.item;
            view.txtTitle.setText(hotSpotInfo.title);
            view.setOnClickListener(v -> selectHotSpot(hotSpotInfo, v));
            return view;
        }


        private void selectHotSpot(HotSpotInfo value, View view) {
            // Hands the hot spot to the adapter's onHotSpotInfoMarkerClick.
            this.owner.onHotSpotInfoMarkerClick(value);
        }

        // SearchItemClickListener's form of the row's tap.
        static void onHotSpotClick(HotSpotRow row, HotSpotInfo value, View v) {
            row.selectHotSpot(value, v);
        }
    }

    static class NewspaperRow extends SearchViewSuggestionAdapter.SearchItem {

        final SearchViewSuggestionAdapter owner;

        /**
         * The one formatter built in buildItemsSources, shared by all rows of a build.
         */
        final SimpleDateFormat dateFormat;


        public NewspaperRow(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType, SimpleDateFormat dateFormat) {
            adapter.super(item, enumType);
            this.dateFormat = dateFormat;
            this.owner = adapter;
        }

        @Override
        public View bindView(View convertView) {
            // Source rows have their own view type, so a recycled view is a
            // SearchSourcesViewHolder.
            SearchSourcesViewHolder view = (SearchSourcesViewHolder)convertView;
            if (view == null) {
                view = new SearchSourcesViewHolder(this.owner.getContext(), null);
            }

            final Newspaper newspaper = (Newspaper)item;
            view.getTxtTitle().setText(newspaper.getTitle());
            view.setOnClickListener(v -> selectSource(newspaper, v));
            // Without a date the description is hidden rather than left showing a recycled row's text.
            if (newspaper.latestIssueDate != null) {
                view.getTxtDescription().setText(this.dateFormat.format(newspaper.latestIssueDate));
                view.getTxtDescription().setVisibility(View.VISIBLE);
            } else {
                view.getTxtDescription().setVisibility(View.GONE);
            }

            return view;
        }

        private void selectSource(Newspaper value, View v) {
            // The keyboard is hidden before openSource starts the load and navigation.
            this.owner.mSearchView.hideKeyboard();
            this.owner.openSource(value);
        }

        // SearchItemClickListener's form of the row's tap.
        static void onNewspaperClick(NewspaperRow row, Newspaper value, View v) {
            row.selectSource(value, v);
        }
    }

    static class AdvancedSearchRow extends SearchViewSuggestionAdapter.SearchItem {

        final SearchViewSuggestionAdapter owner;

        public AdvancedSearchRow(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType) {
            adapter.super(item, enumType);
            this.owner = adapter;
        }

        @Override
        public View bindView(View convertView) {
            SearchListItem view = (SearchListItem)convertView;
            if (view == null) {
                view = new SearchListItem(this.owner.getContext(), null);
            }

            // The link style is applied on every bind, since the view may be new or recycled.
            view.txtTitle.setTextAppearance(this.owner.getContext(), R.style.search_links);
            view.txtTitle.setText(this.owner.getContext().getString(R.string.advanced_search));
            view.setOnClickListener(v -> openAdvancedSearch(v));
            return view;
        }

        private void openAdvancedSearch(View v) {
            // The search view handles the tap itself.
            this.owner.mSearchView.onAdvancedClick();
        }

        // SearchItemActionListener's form of the row's tap.
        static void onItemClick(AdvancedSearchRow row, View v) {
            row.openAdvancedSearch(v);
        }
    }

    static class ClearHistoryRow extends SearchViewSuggestionAdapter.SearchItem {

        final SearchViewSuggestionAdapter owner;

        public ClearHistoryRow(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType) {
            adapter.super(item, enumType);
            this.owner = adapter;
        }

        @Override
        public View bindView(View convertView) {
            SearchListItem view = (SearchListItem)convertView;
            if (view == null) {
                view = new SearchListItem(this.owner.getContext(), null);
            }

            // Styled as a link like the advanced-search row, with the clear-history label.
            view.txtTitle.setTextAppearance(this.owner.getContext(), R.style.search_links);
            view.txtTitle.setText(this.owner.getContext().getString(R.string.clear_history));
            view.setOnClickListener(v -> clearHistory(v));
            return view;
        }

        private void showDropDown() {
            // Re-shows the list only while the field is focused and the popup is open, so it does
            // not reopen a drop-down the user dismissed.
            if (this.owner.mSearchView.isEditFocused() && this.owner.mSearchView.isPopupShowing()) {
                this.owner.mSearchView.showDropDown(true);
            }

        }

        private void clearHistory(View view) {
            // Drops the observers of an earlier tap before starting a new pair.
            this.owner.mClearHistorySubscription.clear();

            // clears the local history, nothing to do on completion
            CallbackCompletableObserver localObserver = new CallbackCompletableObserver(new com.google.gson.internal.c_2(4), () -> {
            });
            // Clears the local history database. The completion callback does nothing.
            ServiceLocator.getInstance().getSearchDbAdapter().clearHistory().subscribe(localObserver);
            this.owner.mClearHistorySubscription.add(localObserver);

            // clears the online history, then refreshes the drop-down
            CallbackCompletableObserver remoteObserver = new CallbackCompletableObserver(() -> showDropDown());
            // onErrorComplete turns an online failure into completion, so the drop-down is
            // refreshed on the main thread either way.
            FTSHistoryService.remove(this.owner.getArea()).observeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe(remoteObserver);
            // Kept so that onDestroy or the next tap can dispose it.
            this.owner.mClearHistorySubscription.add(remoteObserver);
        }

        // The dispatchers' forms of the row's lambdas: the tap (SearchItemActionListener), the refresh once the online
        // history is cleared (SearchCleanupTask) and the local clearing's completion (SuggestionCleanupAction).
        static void onClearClick(ClearHistoryRow row, View v) {
            // Runs the same path as a direct tap.
            row.clearHistory(v);
        }

        static void refreshAfterClear(ClearHistoryRow row) {
            // Refreshes the drop-down after the online history is cleared, as the remote observer
            // does.
            row.showDropDown();
        }

        static void onClearDone() {
        }
    }
}
