/*
 * Binds a CategoryDataProvider into a reactive Function. Kind 0 parses an incoming JsonElement
 * response with parseResponse, and every other kind passes an incoming List to processItems.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.google.gson.JsonElement;

import java.util.List;

public final class CategoryMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final CategoryDataProvider provider;

    
    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0: return CategoryDataProvider.parseResponse(provider, (JsonElement) value);
            default: return CategoryDataProvider.processItems(provider, (List) value);
        }
    }

    public CategoryMapper(CategoryDataProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }
}
