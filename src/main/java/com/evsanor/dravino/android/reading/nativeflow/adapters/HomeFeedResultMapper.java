/*
 * Binds a HomeFeedDataProvider and position so a later value can be mapped by one of three static
 * provider methods, chosen by kind.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.google.gson.JsonElement;

import app.func.ValueMapper;

public final class HomeFeedResultMapper implements ValueMapper {
    // selects which mapping apply() performs
    public final int kind;
    public final HomeFeedDataProvider provider;
    public final int position;

    public HomeFeedResultMapper(HomeFeedDataProvider provider, int position, int kind) {
        this.kind = kind;
        this.provider = provider;
        this.position = position;
    }

    @Override
    public final Object apply(Object o) {
        // Kind 0 maps a JsonElement, kind 1 maps a Throwable, and any other kind maps a
        // JsonElement with the secondary mapping; the input must match the kind, or the cast
        // fails.
        switch (this.kind) {
            case 0: {
                JsonElement element = (JsonElement) o;
                return HomeFeedDataProvider.mapElement(this.provider, this.position, element);
            }
            case 1: {
                Throwable error = (Throwable) o;
                return HomeFeedDataProvider.mapError(this.provider, this.position, error);
            }
            default: {
                JsonElement element = (JsonElement) o;
                return HomeFeedDataProvider.mapSecondaryElement(this.provider, this.position, element);
            }
        }
    }
}
