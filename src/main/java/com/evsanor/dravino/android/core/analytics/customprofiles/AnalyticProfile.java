package com.evsanor.dravino.android.core.analytics.customprofiles;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A publisher's analytics profile for a title or an article: which tracking service it reports
 * to (type 1 Google Analytics, 2 OJD), its tracker id, and the page-view text of each reading
 * event ("issue.open", "page.preview", ...) with {cid}, {date}, {page}, {articleId} and
 * {trackerId} placeholders. A newer version replaces a cached one. Kept by Gson in the profile
 * caches, so its fields are plain.
 */
public class AnalyticProfile {

    public String id;
    public long version;
    public int type;
    public String trackerID;
    public Map<String, String> events = new HashMap<>();

    /** The page-view format of an event, or null when the profile doesn't report it. */
    public String getEvent(String eventKey) {
        return events != null ? events.get(eventKey) : null;
    }

    /** Reads a profile of the online services, whose keys come in camel or Pascal case. */
    public static final class JsonParser {

        private JsonParser() {
        }

        public static AnalyticProfile parse(JsonElement element) {
            JsonObject json = element.getAsJsonObject();
            AnalyticProfile profile = new AnalyticProfile();
            JsonElement id = get(json, "id");
            profile.id = id != null ? id.getAsString() : null;
            JsonElement version = get(json, "version");
            profile.version = version != null ? version.getAsLong() : 0;
            JsonElement type = get(json, "type");
            profile.type = type != null ? type.getAsInt() : 0;
            JsonElement trackerId = get(json, "trackerId");
            profile.trackerID = trackerId != null ? trackerId.getAsString() : null;
            JsonElement events = get(json, "events");
            if (events != null && events.isJsonObject()) {
                for (Map.Entry<String, JsonElement> event : events.getAsJsonObject().entrySet()) {
                    if (!event.getValue().isJsonNull()) {
                        profile.events.put(event.getKey(), event.getValue().getAsString());
                    }
                }
            }
            return profile;
        }

        private static JsonElement get(JsonObject json, String name) {
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isJsonNull()) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }
}
