package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;

import io.reactivex.functions.Consumer;

/**
 * Carries a popup request across an async config load. kind 0 is the success path and receives
 * SmartPopupActionsConfig. Any other kind is the error path and receives a Throwable. Both paths
 * get the same article, anchor, x, y and flag.
 */
public final /* synthetic */ class ArticlePopupCallback implements Consumer<Object> {
    public final /* synthetic */ Article article;
    public final /* synthetic */ View anchor;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ int x;
    public final /* synthetic */ int y;
    public final /* synthetic */ int kind;
    public final /* synthetic */ ArticlePopupPresenter presenter;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ArticlePopupPresenter.showVirtualIssuePopupAfterConfig(this.presenter, this.article, this.anchor, this.x, this.y, this.flag, (SmartPopupActionsConfig) obj);
                return;
            default:
                ArticlePopupPresenter.handleIssueWebConfigError(this.presenter, this.article, this.anchor, this.x, this.y, this.flag, (Throwable) obj);
        }
    }

    public /* synthetic */ ArticlePopupCallback(ArticlePopupPresenter articlePopupPresenter, Article article, View view, int i, int i2, boolean z, int i3) {
        this.kind = i3;
        this.presenter = articlePopupPresenter;
        this.article = article;
        this.anchor = view;
        this.x = i;
        this.y = i2;
        this.flag = z;
    }
}
