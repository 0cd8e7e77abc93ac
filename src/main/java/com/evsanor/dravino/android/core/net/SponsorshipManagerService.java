/*
 * Calls the sponsorship endpoints. One request fetches hot-zone locations inside a map rectangle
 * given by its north-east and south-west corners, and another switches the user's hot-zone status
 * on or off. The fetch maps a JSON array reply into HotSpotInfo objects through
 * parseHotZoneLocations, which delegates to parseHotZoneList.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;
import io.reactivex.Single;

public class SponsorshipManagerService {

    public static Single GetGeoFencingHotZoneLocations(double northEastLat, double northEastLng, double southWestLat, double southWestLng) {
        // The four corner values are sent as query parameters, and parsing runs on the computation
        // scheduler rather than on the thread that delivered the response.
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "SponsorshipManager/GetGeoFencingHotZoneLocations")
                .appendQueryParameter("northEastLat", String.valueOf(northEastLat))
                .appendQueryParameter("northEastLng", String.valueOf(northEastLng))
                .appendQueryParameter("southWestLat", String.valueOf(southWestLat))
                .appendQueryParameter("southWestLng", String.valueOf(southWestLng))
                .get().observeOn(Schedulers.computation()).map(SponsorshipManagerService::parseHotZoneLocations);
    }

    public static List<HotSpotInfo> parseHotZoneLocations(JsonElement response) {
        return parseHotZoneList(response);
    }

    private static List<HotSpotInfo> parseHotZoneList(JsonElement response) {
        if (response != null && response.isJsonArray()) {
            JsonArray array = response.getAsJsonArray();
            List<HotSpotInfo> hotSpotInfos = new ArrayList<>(array.size());
            for (JsonElement hotSpot : array) {
                // Each array element must be a JSON object; any other element throws and fails the
                // whole fetch.
                hotSpotInfos.add(new HotSpotInfo(hotSpot.getAsJsonObject()));
            }

            return hotSpotInfos;
        }

        // Returns an empty list for a null or non-array response.
        return new ArrayList<>();
    }

    public static Completable setHotzoneStatus(boolean enabled) {
        JsonObject request = new JsonObject();
        request.addProperty("enabled", enabled);
        // The body is {"enabled": true} or {"enabled": false}. The reply's content is discarded,
        // so the Completable only completes or fails along with the request.
        Single response = new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "SponsorshipManager/SetHotzoneStatus")
                .setRequestBody(request).post();
        return Completable.fromSingle(response);
    }
}
