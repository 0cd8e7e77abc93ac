package com.evsanor.dravino.android.search;

import android.view.View;

import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;

/**
 * Hot spot row. It shows the title and passes a tap to onHotSpotInfoMarkerClick on the adapter.
 */
class SearchViewSuggestionAdapter$4 extends SearchViewSuggestionAdapter.SearchItem {

    final SearchViewSuggestionAdapter owner;

    public SearchViewSuggestionAdapter$4(SearchViewSuggestionAdapter adapter, Object item, SearchViewSuggestionAdapter.SearchItemsEnum enumType) {
        adapter.super(item, enumType);
        this.owner = adapter;
    }


    @Override
    public View bindView(View convertView) {
        // Same recycling rule as the other list rows: views come back only for this view type.
        SearchListItem view = (SearchListItem)convertView;
        if (view == null) {
            view = new SearchListItem(this.owner.getContext(), null);
        }

        final HotSpotInfo hotSpotInfo = (HotSpotInfo)this.item;
        view.txtTitle.setText(hotSpotInfo.title);
        view.setOnClickListener(v -> selectHotSpot(hotSpotInfo, v));
        return view;
    }


    private void selectHotSpot(HotSpotInfo value, View view) {
        this.owner.onHotSpotInfoMarkerClick(value);
    }

    // SearchItemClickListener's form of the row's tap.
    static void onHotSpotClick(SearchViewSuggestionAdapter$4 row, HotSpotInfo value, View v) {
        row.selectHotSpot(value, v);
    }
}
