/*
 * Binds a DataProvider into a reactive Function that takes a List. Kind 0 runs the static
 * processItems, and every other kind calls the provider's own onDataReady.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import java.util.List;

public final class DataProviderFunction implements io.reactivex.functions.Function {
    public final int kind;
    public final DataProvider provider;

    
    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0: return DataProvider.processItems(provider, (List) value);
            default: return provider.onDataReady((List) value);
        }
    }

    public DataProviderFunction(DataProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }
}
