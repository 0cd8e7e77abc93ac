package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

/**
 * Maps an answer with the key the request sent: kind 1 builds a comment's direct link (the
 * answer's url and the key), any other kind gives the authorized key back.
 */
public final class DirectLinkTask implements Function<JsonElement, String> {

    public final String key;
    public final int kind;

    public DirectLinkTask(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public String apply(JsonElement json) {
        if (kind == 1) {
            return CommentsService.buildDirectLink(key, json);
        }
        return ExternalSystemsService.returnAuthorizedKey(key, json);
    }
}
