package com.evsanor.dravino.android.search;

import android.app.Activity;
import android.text.TextUtils;

import com.evsanor.dravino.android.di.ServiceLocator;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.internal.functions.Functions;

import timber.log.Timber;

/**
 * Filter behind the drop-down. It builds one stream per section and rebuilds mItems from the
 * shared result.
 */
class SearchViewSuggestionAdapter$1
        extends SearchFilter<SearchViewSuggestionAdapter.SearchViewResult> {

    final SearchViewSuggestionAdapter owner;

    public SearchViewSuggestionAdapter$1(SearchViewSuggestionAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public Observable doFilter(String query) {
        ArrayList observables = new ArrayList();
        // An empty query starts from a fresh result and drops the lists from the previous query.
        if (TextUtils.isEmpty(query)) {
            owner.searchViewResult = new SearchViewSuggestionAdapter.SearchViewResult();
        }

        if (ServiceLocator.getInstance().getServiceReachability().isOnlineServicesEnabled()) {
            // With an empty query only history is fetched, so the drop-down shows recent searches
            // alone.
            if (TextUtils.isEmpty(query)) {
                return this.owner.getHistoryResult(this.owner.searchViewResult, query);
            } else {
                // Sources are capped at 5, history at 5 and recommendations at 10.
                observables.add(this.owner.getSources(query, 5).map(sources -> sourcesResult((List) sources)).toObservable());
                observables.add(this.owner.getHotSpots(query).map(hotSpots -> hotSpotsResult((List) hotSpots)).toObservable());
                observables.add(this.owner.getHistoryResult(this.owner.searchViewResult, query));
                observables.add(this.owner.getRecommendationsResult(this.owner.searchViewResult, query));
                return Observable.fromIterable(observables).flatMap(Functions.identity());
            }
        } else {
            // Offline, only the local database is queried: history (5) and suggestions (10).
            // Sources and hot spots are not fetched and keep any earlier value in the shared
            // result.
            observables.add(ServiceLocator.getInstance().getSearchDbAdapter().getHistoryItem(query, 5).map(history -> historyResult((List) history)).toObservable());
            observables.add(ServiceLocator.getInstance().getSearchDbAdapter().getSuggestion(query, 10).map(recommendations -> recommendationsResult((List) recommendations)).toObservable());
            return Observable.fromIterable(observables).flatMap(Functions.identity());
        }
    }

    @Override
    public void displayData(SearchViewSuggestionAdapter.SearchViewResult result) {
        // Rows are always rebuilt from scratch. A null result leaves at most the advanced-search
        // row.
        this.owner.mItems.clear();
        if (result != null) {
            List dataEnums = owner.getDataEnum();
            Iterator iterator = dataEnums.iterator();

            while(iterator.hasNext()) {
                SearchViewSuggestionAdapter.Enum value = (SearchViewSuggestionAdapter.Enum)iterator.next();
                // A null list skips its section; an empty list is skipped inside the build method.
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

        owner.addAdvancedSearch();
        Activity activity = owner.getActivity();

        // The list is refreshed only while the activity is live. Failures are reported and
        // swallowed, so this callback does not throw.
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
     * These four write into the shared result and return it, so every stream emits the same
     * object.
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
    static SearchViewSuggestionAdapter.SearchViewResult toRecommendationItems(SearchViewSuggestionAdapter$1 filter, List recommendations) {
        return filter.recommendationsResult(recommendations);
    }

    static SearchViewSuggestionAdapter.SearchViewResult toHistoryItems(SearchViewSuggestionAdapter$1 filter, List history) {
        return filter.historyResult(history);
    }

    static SearchViewSuggestionAdapter.SearchViewResult toHotSpotItems(SearchViewSuggestionAdapter$1 filter, List hotSpots) {
        return filter.hotSpotsResult(hotSpots);
    }

    static SearchViewSuggestionAdapter.SearchViewResult toNewspaperItems(SearchViewSuggestionAdapter$1 filter, List sources) {
        return filter.sourcesResult(sources);
    }
}
