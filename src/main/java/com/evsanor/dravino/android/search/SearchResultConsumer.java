/*
 * Receives values from an RxJava stream and forwards each one to one of three static callbacks
 * picked by type, together with a target and an argument fixed at construction. For types 0 and 1
 * the target is a SearchAutoComplete and the argument the filter text. For any other type they are
 * a SearchViewSuggestionAdapter and a Newspaper, and the received value must be an Optional.
 */
package com.evsanor.dravino.android.search;

import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.catalog.Newspaper;

import io.reactivex.functions.Consumer;

// Forwards a received value to the callback selected by type.
public final class SearchResultConsumer implements Consumer {
    public final int type;

    public final Object target;

    public final Object argument;

    public SearchResultConsumer(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                SearchAutoComplete.displayFilterResults((SearchAutoComplete) this.target, (CharSequence) this.argument, (SearchFilterDataBase) obj);
                return;
            case 1:
                SearchAutoComplete.reportFilterError((SearchAutoComplete) this.target, (CharSequence) this.argument, (Throwable) obj);
                return;
            default:
                SearchViewSuggestionAdapter.onSourceLoaded((SearchViewSuggestionAdapter) this.target, (Newspaper) this.argument, (Optional) obj);
                return;
        }
    }
}
