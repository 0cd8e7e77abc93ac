/*
 * Binds an IssueDataProvider so apply can map either a List or an object array through the
 * provider's static methods.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import java.util.List;

import app.func.ValueMapper;

public final class IssueDataMapper implements ValueMapper {
    // selects which mapping apply() performs
    public final int kind;
    public final IssueDataProvider provider;

    public IssueDataMapper(IssueDataProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object apply(Object o) {
        // Kind 0 expects a List; any other kind expects an Object[], and a mismatched input fails
        // at the cast.
        switch (this.kind) {
            case 0:
                return IssueDataProvider.mapList(this.provider, (List) o);
            default:
                return IssueDataProvider.mapArray(this.provider, (Object[]) o);
        }
    }
}
