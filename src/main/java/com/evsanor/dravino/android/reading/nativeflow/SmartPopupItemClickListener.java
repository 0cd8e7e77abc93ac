/*
 * List-item click listener that carries one article into a SmartPopupWindow handler chosen by
 * kind, together with the clicked view, the list item and its position, so each popup entry gets
 * its own instance of one class.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.view.listview.CommonListItem;

public final class SmartPopupItemClickListener implements CommonListItem.ItemOnClickListener {
    /**
     * Every handler receives this captured article, not anything read from the clicked item.
     */
    public final Article article;
    public final int kind;
    public final SmartPopupWindow window;

    @Override
    public final void onClick(View view, CommonListItem commonListItem, int i) {
        // Kinds 0 to 5 map to the page view, text view, translate, comments, listen and copy
        // handlers; any other value, including an out-of-range one, runs the
        // remove-from-collections handler.
        switch (this.kind) {
            case 0:
                SmartPopupWindow.onPageViewClick(this.window, this.article, view, commonListItem, i);
                return;
            case 1:
                SmartPopupWindow.onTextViewClick(this.window, this.article, view, commonListItem, i);
                return;
            case 2:
                SmartPopupWindow.onTranslateClick(this.window, this.article, view, commonListItem, i);
                return;
            case 3:
                SmartPopupWindow.onCommentsClick(this.window, this.article, view, commonListItem, i);
                return;
            case 4:
                SmartPopupWindow.onListenClick(this.window, this.article, view, commonListItem, i);
                return;
            case 5:
                SmartPopupWindow.onCopyClick(this.window, this.article, view, commonListItem, i);
                return;
            default:
                SmartPopupWindow.onRemoveFromCollectionsClick(this.window, this.article, view, commonListItem, i);
        }
    }

    public SmartPopupItemClickListener(SmartPopupWindow window, Article article, int kind) {
        this.kind = kind;
        this.window = window;
        this.article = article;
    }
}
