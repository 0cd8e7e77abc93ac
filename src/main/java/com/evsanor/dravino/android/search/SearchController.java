/*
 * Saves each search text to local history through the shared search database adapter, then passes
 * the parameters to the registered listener if one is set; SearchStatistics holds the counters
 * that LocalFtsSearchDbAdapter.searchStatistics fills.
 */
package com.evsanor.dravino.android.search;

import com.evsanor.dravino.android.di.ServiceLocator;

public class SearchController {

    public static final int CODE_SEARCH_NEWSPAPER = 0x1ff;

    private SearchListener listener;

    public void searchArticle(SearchParams data) {
        LocalFtsSearchDbAdapter adapter = ServiceLocator.getInstance().getSearchDbAdapter();
        adapter.insertHistory(data.getText());
        if (listener != null){
            listener.searchText(data);
        }
    }

    public interface SearchListener {

        boolean searchText(SearchParams data);
    }

    public static class SearchStatistics {
        public int issue = 0;
        public int total = 0;
        public int cid = 0;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }
}
