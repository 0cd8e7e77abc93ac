/*
 * Keeps a static registry that maps names to VideoProvider creators: add registers or replaces a
 * creator, and get builds a new provider from it, or returns null for an unknown name.
 */
package com.evsanor.dravino.android.campaigns.providers;

import java.util.HashMap;

public class VideoProviderFactory {

    private static HashMap<String, VideoProvider.VideoProviderCreator> mList = new HashMap<>();

    public static void add(String name, VideoProvider.VideoProviderCreator creator) {
        mList.put(name, creator);
    }

    public static VideoProvider get(String name) {
        if (mList.containsKey(name)) {
            return mList.get(name).create();
        }

        return null;
    }
}
