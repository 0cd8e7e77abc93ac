package com.evsanor.dravino.android.core.hotzone.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

/**
 * A hotspot of the geo-fencing answer (SponsorshipManager/GetGeoFencingHotZoneLocations): where
 * it is and what the search list shows of it (keys in any case).
 */
public class HotSpotInfo {
    public final String id;
    public final String title;
    public final double lat;
    public final double lng;

    public HotSpotInfo(JsonObject json) {
        id = JsonHelper.getAsStringIgnoreCase(json, "Id");
        title = JsonHelper.getAsStringIgnoreCase(json, "Name");
        lat = readDouble(json, "Latitude");
        lng = readDouble(json, "Longitude");
    }

    private static double readDouble(JsonObject json, String key) {
        JsonElement value = JsonHelper.getIgnoreCase(json, key);
        return value != null && value.isJsonPrimitive() ? value.getAsDouble() : 0;
    }
}
