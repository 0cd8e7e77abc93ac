/*
 * Maps raw JSON or lists into provider results for reactive chains. The one-argument apply casts
 * target and value according to kind; kind 0 is not listed and so reaches the default. The
 * three-argument apply ignores kind and always parses a page, so target must then be a
 * CacheDataProvider.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlockFactory;

import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.List;

public final class ProviderJsonMapper implements Function3, Function {
    public final int kind;
    public final Object target;

    
    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 1: return DataProvider.parseArticleJson((Article) target, (JsonElement) value);
            case 2: return DataProvider.createFlowBlocks((FlowBlockFactory) target, (JsonArray) value);
            // Here the target is the captured JsonArray itself rather than a provider, and it is
            // combined with the incoming list.
            case 3: return HomeFeedDataProvider.combineJsonWithItems((JsonArray) target, (List) value);
            case 4: return MonitorDataProvider.parseResponse((MonitorDataProvider) target, (JsonElement) value);
            case 5: return ProfileFeedDataProvider.parseResponse((ProfileFeedDataProvider) target, (JsonElement) value);
            case 6: return SearchDataProvider.parseResponse((SearchDataProvider) target, (JsonElement) value);
            default: return SimilarArticlesDataProvider.parseResponse((SimilarArticlesDataProvider) target, (JsonElement) value);
        }
    }
    
    @Override
    public Object apply(Object value1, Object value2, Object value3) {
        // Receives the page array and two Integer values, and unboxing a null one would throw.
        return CacheDataProvider.parsePage((CacheDataProvider) target, (JsonArray) value1, (Integer) value2, (Integer) value3);
    }

    public ProviderJsonMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
