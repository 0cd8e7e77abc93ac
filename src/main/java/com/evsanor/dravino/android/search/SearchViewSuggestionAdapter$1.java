package com.evsanor.dravino.android.search;

import android.app.Activity;
import android.text.TextUtils;

import com.evsanor.dravino.android.di.ServiceLocator;

import j20.q_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.bridge.f_2;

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
    public q_2 doFilter(String query) {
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
                observables.add(this.owner.getSources(query, 5).i(sources -> sourcesResult((List) sources)).q());
                observables.add(this.owner.getHotSpots(query).i(hotSpots -> hotSpotsResult((List) hotSpots)).q());
                observables.add(this.owner.getHistoryResult(this.owner.searchViewResult, query));
                observables.add(this.owner.getRecommendationsResult(this.owner.searchViewResult, query));
                return q_2.h(observables).g(f_2.a);
            }
        } else {
            // Offline, only the local database is queried: history (5) and suggestions (10).
            // Sources and hot spots are not fetched and keep any earlier value in the shared
            // result.
            observables.add(ServiceLocator.getInstance().getSearchDbAdapter().getHistoryItem(query, 5).i(history -> historyResult((List) history)).q());
            observables.add(ServiceLocator.getInstance().getSearchDbAdapter().getSuggestion(query, 10).i(recommendations -> recommendationsResult((List) recommendations)).q());
            return q_2.h(observables).g(f_2.a);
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
                h70.c_2.a(e);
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

}
