/*
 * Forwards the result of an RxJava subscription to PageSetViewHolder, with the holder, page set,
 * flow listener and layout manager captured at construction. The mode sets the role: one instance
 * with mode 0 serves as the success consumer, and one with any other mode serves as the error
 * consumer.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import io.reactivex.functions.Consumer;

public final class PageSetResultConsumer implements Consumer<Object> {
    public final int mode;
    public final PageSetViewHolder holder;
    public final BookmarkedPageSet pageSet;
    public final FlowListener listener;
    public final ArticlePreviewLayoutManager manager;

    public PageSetResultConsumer(PageSetViewHolder holder, BookmarkedPageSet pageSet, FlowListener listener, ArticlePreviewLayoutManager manager, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.pageSet = pageSet;
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public void accept(Object e) {
        // The mode must match the kind of value the stream delivers: a mode-0 consumer that
        // receives a Throwable fails with ClassCastException at the cast.
        switch (mode) {
            case 0:
                PageSetViewHolder.onPageSetLoaded(holder, pageSet, listener, manager, (JsonElement) e);
                break;
            // Every non-zero mode is treated as the failure path and expects a Throwable.
            default:
                PageSetViewHolder.onPageSetLoadFailed(holder, pageSet, listener, manager, (Throwable) e);
        }
    }
}
