package com.evsanor.dravino.android.reading.nativeflow.offline.model;

import com.evsanor.dravino.android.core.Service;
import com.google.gson.JsonObject;

/**
 * A user action made while offline (vote, comment, collection change), kept in the offline
 * actions table until the next sync sends it. Each kind has its own type number; onItem names
 * the item it acts on and the action's other values are kept as JSON.
 */
public abstract class OfflineAction {
    protected Service mService;
    protected long mId;
    protected JsonObject mData;

    public abstract int getType();

    public abstract String onItem();

    public abstract String getAnalyticsPageView();

    public long getId() {
        return mId;
    }

    public Service getService() {
        return mService;
    }

    /** The JSON kept in the action_data column. */
    public String getActionData() {
        return mData != null ? mData.toString() : null;
    }
}
