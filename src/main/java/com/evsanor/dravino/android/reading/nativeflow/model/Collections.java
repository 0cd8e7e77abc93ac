package com.evsanor.dravino.android.reading.nativeflow.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * A user's bookmark collections as the collections service lists them, with the social profile
 * they belong to (a publication's channel, for instance).
 */
public class Collections extends ArrayList<Collection> {

    /** The owner's social profile id, or null when not known. */
    public String profileId;

    /** How many collections the owner has in all; the list may hold fewer. */
    private final int mTotal;

    public Collections(int initialCapacity, int total) {
        super(initialCapacity);
        mTotal = total;
    }

    public int getTotal() {
        return mTotal;
    }

    /** The collections of the array; with publicOnly the private ones are left out. */
    public static Collections parse(JsonArray array, boolean publicOnly) {
        Collections collections = new Collections(array.size(), array.size());
        for (JsonElement element : array) {
            Collection collection = new Collection(element.getAsJsonObject());
            if (!publicOnly || collection.isPublic()) {
                collections.add(collection);
            }
        }
        return collections;
    }
}
