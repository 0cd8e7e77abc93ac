/*
 * Forwards a popup list item click to one of four NewspaperView toggle handlers picked by id. It
 * passes the stored view and popup along with the click's anchor, item and index, so one class
 * serves all four menu entries.
 */
package com.evsanor.dravino.android;

import android.view.View;

import com.evsanor.dravino.android.view.ListPopupWindowEx;
import com.evsanor.dravino.android.view.listview.CommonListItem;

public final class PopupItemClickListener implements CommonListItem.ItemOnClickListener {

    public final int id;
    public final ListPopupWindowEx popup;
    public final NewspaperView view;

    public PopupItemClickListener(NewspaperView view, ListPopupWindowEx popup, int id) {
        this.id = id;
        this.view = view;
        this.popup = popup;
    }

    @Override
    public final void onClick(View anchor, CommonListItem item, int itemIndex) {
        switch (id) {
            case 0: NewspaperView.toggleNewArticleView(view, popup, anchor, item, itemIndex); break;
            case 1: NewspaperView.toggleSmartZoom(view, popup, anchor, item, itemIndex); break;
            case 2: NewspaperView.toggleSingleTapZoom(view, popup, anchor, item, itemIndex); break;
            // Any id other than 0, 1 or 2, negative ones included, reaches this handler.
            default: NewspaperView.toggleHighlightFullScreen(view, popup, anchor, item, itemIndex); break;
        }
    }
}
