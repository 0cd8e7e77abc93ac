/*
 * Turns a view click into one of nine ArticleDetailsView handler calls chosen by kind, passing the
 * owning view and the clicked View, so each button on the article screen gets its own listener
 * instance without a separate class.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

public final class ArticleDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final ArticleDetailsView view;

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 7 map to the like, translate, comments, font, listen, bookmark, copy and
        // page-view handlers; every other value, negatives included, falls to the text-view
        // handler.
        switch (this.kind) {
            case 0:
                ArticleDetailsView.onLikeClick(this.view, view);
                return;
            case 1:
                ArticleDetailsView.onTranslateClick(this.view, view);
                return;
            case 2:
                ArticleDetailsView.onCommentsClick(this.view, view);
                return;
            case 3:
                ArticleDetailsView.onFontClick(this.view, view);
                return;
            case 4:
                ArticleDetailsView.onListenClick(this.view, view);
                return;
            case 5:
                ArticleDetailsView.onBookmarkClick(this.view, view);
                return;
            case 6:
                ArticleDetailsView.onCopyClick(this.view, view);
                return;
            case 7:
                ArticleDetailsView.onPageViewClick(this.view, view);
                return;
            default:
                ArticleDetailsView.onTextViewClick(this.view, view);
        }
    }

    public ArticleDetailsClickListener(ArticleDetailsView view, int kind) {
        this.kind = kind;
        this.view = view;
    }
}
