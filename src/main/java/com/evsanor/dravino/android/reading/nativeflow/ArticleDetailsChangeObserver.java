/*
 * Routes LiveData changes to one of three ArticleDetailsView handlers, picked by the kind fixed at
 * construction, so one Observer class serves follow events, font-setting events and resource
 * updates.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.events.UserFollowedEvent;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager;

public final class ArticleDetailsChangeObserver implements Observer {
    public final int kind;
    public final ArticleDetailsView view;

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 expects a UserFollowedEvent, 1 a FontSettingChangedEvent and any other value a
        // Resource; a value of another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ArticleDetailsView.onFollowEvent(this.view, (UserFollowedEvent) obj);
                return;
            case 1:
                ArticleDetailsView.onFontSettingChanged(this.view, (ArticleFontSizeManager.FontSettingChangedEvent) obj);
                return;
            default:
                ArticleDetailsView.onResourceChanged(this.view, (Resource) obj);
        }
    }

    public ArticleDetailsChangeObserver(ArticleDetailsView view, int kind) {
        this.kind = kind;
        this.view = view;
    }
}
