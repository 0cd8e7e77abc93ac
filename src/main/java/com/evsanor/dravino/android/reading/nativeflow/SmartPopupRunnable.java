/*
 * Runnable that holds four untyped arguments and, when run, casts them for one of three static
 * calls chosen by kind: two SmartPopupWindow updates or a comment submission.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.content.res.Resources;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;

import app.func.ThrowingRunnable;

import java.util.ArrayList;
import java.util.Set;

public final class SmartPopupRunnable implements ThrowingRunnable {
    /**
     * The four slots have no fixed types; each kind reads them differently, and a wrong type
     * throws ClassCastException only when run is called.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 passes fourth before third: fourth must be the PageSet and third the Set.
                SmartPopupWindow.onArticleBookmarksRequested((SmartPopupWindow) this.first, (Article) this.second, (PageSet) this.fourth, (Set) this.third);
                return;
            case 1:
                SmartPopupWindow.updateSaveToCollectionItem((SmartPopupWindow) this.first, (Article) this.second, (ArrayList) this.third, (Resources) this.fourth);
                return;
            default:
                // Any kind other than 0 or 1 submits a comment: first is the Comment, second the
                // Service, and third and fourth are two strings passed in that order.
                CommentDataService.submitComment((Comment) this.first, (Service) this.second, (String) this.third, (String) this.fourth);
        }
    }

    public SmartPopupRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
