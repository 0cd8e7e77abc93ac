/*
 * Requests the ManageSubscription case for a behaviour profile and keeps only the action named
 * "manage" from the JSON reply.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.Optional;
import com.google.android.libraries.places.internal.a_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.Single;

public class BehaviourProfilesService {

    public static JsonObject findManageAction(JsonElement jsonElement) {
        return findManageActionIn(jsonElement);
    }

    /**
     * Scans "actions" in order and returns the first entry whose "name" is "manage", or null when
     * none match. A missing actions array or a missing name throws NullPointerException.
     */
    private static JsonObject findManageActionIn(JsonElement jsonElement) {
        JsonObject content = jsonElement.getAsJsonObject();
        JsonArray actions = content.getAsJsonArray("actions");

        for (JsonElement action : actions) {
            JsonObject obj = action.getAsJsonObject();
            if ("manage".equals(obj.get("name").getAsString())) {
                return obj;
            }
        }
        return null;
    }

    /**
     * The subscription path is built around manageUrl. The response is reduced to the manage
     * action, as an Optional that is empty when there is none.
     */
    public static Single manageSubscription(String manageUrl) {
        // manageUrl is concatenated as is into the middle of the path.
        JsonRequestHelper helper = new JsonRequestHelper(a_2.f(),
            "subscriptions/behaviourprofiles/" + manageUrl + "/cases/ManageSubscription");

        return helper.get().map(json -> Optional.of(findManageAction((JsonElement) json)));
    }
}
