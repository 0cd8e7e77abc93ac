package com.evsanor.dravino.android.core.analytics.readingmap.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One reading-map frame: what was on screen from a start time for a duration. The reading
 * duration is the duration minus the time the reader was paused or hidden. Subclasses write their
 * own content into the JSON; {@link #serializeTimes(JsonObject)} adds the shared time fields.
 */
public abstract class BaseFrame {
    private String mStartTime;
    private long mStartTimestamp;
    private long mDuration;
    private long mReadingDuration;

    /**
     * A frame with no content is not worth sending; the default accepts every frame.
     */
    public boolean isValid() {
        return true;
    }

    public abstract JsonElement serialize();

    protected void serializeTimes(JsonObject json) {
        json.addProperty("startTime", mStartTime);
        json.addProperty("duration", mDuration);
        json.addProperty("readingDuration", mReadingDuration);
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        mStartTimestamp = startTimestamp;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getReadingDuration() {
        return mReadingDuration;
    }

    public void setReadingDuration(long readingDuration) {
        mReadingDuration = readingDuration;
    }
}
