package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;

import io.reactivex.functions.Function;

/**
 * Parses a comments answer of the service into a thread: kind 3 an article's thread, any other
 * kind the thread a new post answers with.
 */
public final class ThreadTask implements Function<JsonElement, CommentsThread> {

    public final int kind;
    public final Service service;

    public ThreadTask(int kind, Service service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public CommentsThread apply(JsonElement json) {
        if (kind == 3) {
            return CommentsService.parseArticleThread(service, json);
        }
        return CommentsService.parsePostThread(service, json);
    }
}
