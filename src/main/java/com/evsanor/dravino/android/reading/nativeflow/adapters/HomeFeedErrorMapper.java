/*
 * Defers turning a failure into a value: it keeps a provider, position, key and flag, and apply
 * casts its input to Throwable and passes everything to HomeFeedDataProvider.mapErrorWithKey.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import app.func.ValueMapper;

public final class HomeFeedErrorMapper implements ValueMapper {
    public final HomeFeedDataProvider provider;
    public final int position;
    public final String key;
    public final boolean flagged;

    public HomeFeedErrorMapper(HomeFeedDataProvider provider, int position, String key, boolean flagged) {
        this.provider = provider;
        this.position = position;
        this.key = key;
        this.flagged = flagged;
    }

    @Override
    public final Object apply(Object o) {
        Throwable error = (Throwable) o;
        // The input must be a Throwable, or the cast fails before mapping.
        return HomeFeedDataProvider.mapErrorWithKey(this.provider, this.position, this.key, this.flagged, error);
    }
}
