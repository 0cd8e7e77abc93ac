package com.evsanor.dravino.android.reading;

import android.content.Intent;
import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;

/**
 * The article action popup of the reader, as the screens use it: the native list popup
 * (reading.nativeflow.SmartPopupWindow) or the web dialog (reading.smartflow.SmartPopupWindow),
 * picked by SmartPopupBuilder. Which actions it offers comes from its actions config.
 */
public interface SmartPopup {

    SmartPopupActionsConfig getActionConfig();

    /** Re-reads which actions are available (after the services or the configuration changed). */
    void updateActionsConfig();

    void setAnchor(View anchor);

    void setArticlePopupListener(SmartPopupListener listener);

    /** The actions for a page (or the current pages) of the issue, at x, y on the screen. */
    void showPageViewPopup(int x, int y, int pageNumber, boolean first, boolean second, boolean third);

    /** The overflow actions, with the font size settings and translation when asked. */
    void showMorePopup(boolean first, boolean second);

    void showArticlePopup(Article article, PageSet pageSet, int x, int y, int pageNumber);

    void showBookmarksDialog(Article article, int pageNumber, PageSet pageSet);

    void showCommentReply(Article article, Comment comment);

    void showComments(Article article, String comment);

    void showInvalidSubscriptionDialog(String subscriptionInteractionUrl);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Drops the popup's subscriptions and listeners; it is not used afterwards. */
    void destroy();
}
