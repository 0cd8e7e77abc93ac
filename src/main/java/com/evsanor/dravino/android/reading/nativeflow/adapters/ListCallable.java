/*
 * Defers a merge of a primary and a secondary list to whenever a scheduler calls call. The kind
 * chooses which provider subtype's mergeItems runs, and the stored provider is cast to that
 * subtype, so pairing a kind with the wrong provider throws ClassCastException.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListCallable implements Callable {
    public final int kind;
    public final List items;
    public final DataProvider provider;
    public final List secondary;

    
    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // Kind 0 passes the lists around the provider, in the order its helper takes them.
                return CollectionDataProvider$onDataReady$1.mergeItems(items, (CollectionDataProvider) provider, secondary);
            case 1:
                return CategoryDataProvider.mergeItems((CategoryDataProvider) provider, items, secondary);
            case 2:
                return HomeFeedDataProvider.mergeItems((HomeFeedDataProvider) provider, items, secondary);
            default:
                return ProfileFeedDataProvider.mergeItems((ProfileFeedDataProvider) provider, items, secondary);
        }
    }

    public ListCallable(DataProvider provider, List items, List secondary, int kind) {
        this.kind = kind;
        this.provider = provider;
        this.items = items;
        this.secondary = secondary;
    }

    /**
     * Shorthand for kind 0; its argument order differs from the general constructor, which takes
     * the provider first and kind last.
     */
    public ListCallable(List items, CollectionDataProvider provider, List secondary) {
        kind = 0;
        this.items = items;
        this.provider = provider;
        this.secondary = secondary;
    }
}
