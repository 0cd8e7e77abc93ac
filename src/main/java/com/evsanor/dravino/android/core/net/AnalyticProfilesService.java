package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import io.reactivex.Single;

/**
 * Fetches analytic profiles as JSON and maps them to AnalyticProfile.
 */
public class AnalyticProfilesService {

    public static Single getIssueProfiles(Service service, String cid, Date date) {
        // Gives eight digits, year then month then day. Locale.US keeps the digits independent of
        // the device locale.
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);

        // The cid is URL-encoded so characters such as '/' cannot split the path.
        return new JsonRequestHelper(service, "v1/analyticprofiles/issues/" + URLEncoder.encode(cid) + "/" + format.format(date))
                .get()
                .map(AnalyticProfilesService::parseIssueProfiles);
    }

    public static Single getDefaultProfiles(Service service) {
        return new JsonRequestHelper(service, "v1/analyticprofiles/configuration/app")
                .get()
                .map(AnalyticProfilesService::parseDefaultProfiles);
    }

    /**
     * A response that is not a JSON array yields an empty list, not an error. Each element is
     * parsed separately.
     */
    private static List parseIssueProfiles(JsonElement profileIssueObject) {
        List<AnalyticProfile> profiles = new ArrayList<>();
        if(profileIssueObject.isJsonArray()) {
            for (JsonElement jsonElement : profileIssueObject.getAsJsonArray()) {
                profiles.add(AnalyticProfile.JsonParser.parse(jsonElement));
            }
        }
        return profiles;
    }
    private static List parseDefaultProfiles(JsonElement profileDefObject) {
        List<AnalyticProfile> profiles = new ArrayList<>();
        if(profileDefObject.isJsonArray()) {
            for (JsonElement jsonElement : profileDefObject.getAsJsonArray()) {
                profiles.add(AnalyticProfile.JsonParser.parse(jsonElement));
            }
        }
        return profiles;
    }

    /**
     * Returns one profile parsed from the whole body. The handler is URL-encoded into the path.
     */
    public static Single get(Service service, String handler) {
        return new JsonRequestHelper(service, "v1/analyticprofiles/"+URLEncoder.encode(handler)+"/app")
                .get()
                .map(AnalyticProfile.JsonParser::parse);
    }
}
