/*
 * Binds a CreatePageSetContextView to two callbacks. apply merges collection names from a HashMap
 * and a JsonElement and returns the result, and accept syncs the current page from a HashMap.
 * Callers must supply exactly those argument types.
 */
package com.evsanor.dravino.android.view;

import com.google.gson.JsonElement;

import java.util.HashMap;

import app.func.BinaryFunction;
import app.func.ThrowingConsumer;

public final class PageSetContextCallback implements BinaryFunction, ThrowingConsumer {

    public final CreatePageSetContextView view;

    public PageSetContextCallback(CreatePageSetContextView view) {
        this.view = view;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return CreatePageSetContextView.mergeCollectionNames(this.view, (HashMap) obj, (JsonElement) obj2);
    }

    @Override
    public void accept(Object obj) {
        CreatePageSetContextView.syncCurrentPage(this.view, (HashMap) obj);
    }
}
