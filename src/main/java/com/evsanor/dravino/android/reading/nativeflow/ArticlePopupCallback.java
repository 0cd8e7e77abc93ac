/*
 * Rx Consumer that carries an article, anchor view, x/y position and a flag into
 * ArticlePopupPresenter, so the same captured arguments reach either the config-success path or
 * the error path.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;

import io.reactivex.functions.Consumer;

public final class ArticlePopupCallback implements Consumer<Object> {
    public final Article article;
    public final View anchor;
    public final boolean flag;
    public final int x;
    public final int y;
    public final int kind;
    public final ArticlePopupPresenter presenter;

    @Override
    public final void accept(Object obj) {
        // Kind 0 serves as the success consumer, where the value must be a
        // SmartPopupActionsConfig; any other kind serves as the error consumer, where it must be a
        // Throwable; both get identical captured arguments.
        switch (this.kind) {
            case 0:
                ArticlePopupPresenter.showVirtualIssuePopupAfterConfig(this.presenter, this.article, this.anchor, this.x, this.y, this.flag, (SmartPopupActionsConfig) obj);
                return;
            default:
                ArticlePopupPresenter.handleIssueWebConfigError(this.presenter, this.article, this.anchor, this.x, this.y, this.flag, (Throwable) obj);
        }
    }

    public ArticlePopupCallback(ArticlePopupPresenter presenter, Article article, View anchor, int x, int y, boolean flag, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.article = article;
        this.anchor = anchor;
        this.x = x;
        this.y = y;
        this.flag = flag;
    }
}
