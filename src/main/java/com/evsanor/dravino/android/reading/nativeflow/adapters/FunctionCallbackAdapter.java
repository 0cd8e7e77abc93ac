/*
 * Wraps a Kotlin Function1 so it can serve as either a consumer or a mapping function. accept
 * ignores kind and always hands the function and value to invokeCallback. apply_2 chooses a
 * provider's loader or mapper helper by kind; kind 1 and any unlisted kind fall through to the
 * default.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import kotlin.jvm.functions.Function1;

public final class FunctionCallbackAdapter implements n20.g_2, n20.d_2 {
    public final int kind;
    public final Function1 function;

    
    @Override
    public void accept(Object value) {
        CacheDataProvider.invokeCallback(function, value);
    }
    
    @Override
    public Object apply_2(Object value) {
        switch (kind) {
            case 0: return CollectionDataProvider$feed$1.applyMapper(function, value);
            case 2: return CollectionDataProvider.applyLoader(function, value);
            case 3: return CollectionDataProvider.applyMapper(function, value);
            case 4: return MyPublicationFeedDataProvider.applyMapper(function, value);
            case 5: return TextViewFeedDataProvider.applyLoader(function, value);
            case 6: return TextViewFeedDataProvider.applyMapper(function, value);
            default: return TwoWayDataProvider.applyMapper(function, value);
        }
    }

    public FunctionCallbackAdapter(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }
}
