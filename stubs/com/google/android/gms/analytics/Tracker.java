// Stand-in for play-services-analytics' Tracker (in play-services-analytics-impl, not served): keeps the values set; sending does nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> mValues = new HashMap<>();

    Tracker(String trackingId) {
        mValues.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        mValues.put(key, value);
    }

    public void send(Map<String, String> hit) {
    }
}
