/*
 * Wraps the external-auth and linked-profile endpoints: fetching a request key, authorizing a
 * provider token or person, linking and unlinking external accounts, and listing linked profiles.
 * Requests are built with JsonRequestHelper and returned as Rx Singles or Completables. The static
 * helpers turn responses into a key string or a provider-keyed profile map, with an empty map as
 * the error fallback.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.socialSignIn.LinkedSocialProfile;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class ExternalSystemsService {

    public static Single<String> getRequestKey(Service service) {
        return new JsonRequestHelper(service, "ExternalAuth/GetRequestKey")
                .get()
                .map(new ServiceResponseMapper(9));
    }

    /**
     * Sends the provider token in a flat JSON body along with linkToCurrentAccount, authType
     * (taken from syncType) and syncOnly (taken from sync).
     */
    public static Single<JsonElement> authorizeToken(Service service, String provider, String token, String syncType, boolean linkToCurrent, boolean sync) {
        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("provider", provider);
        requestObject.addProperty("token", token);
        requestObject.addProperty("linkToCurrentAccount", linkToCurrent);
        requestObject.addProperty("authType", syncType);
        requestObject.addProperty("syncOnly", sync);

        return new JsonRequestHelper(service, "ExternalAuth/AuthorizeToken")
                .setRequestBody(requestObject)
                .post();
    }

    /**
     * Posts the caller-built requestObject as is; this method adds no fields.
     */
    public static Single<JsonElement> authorizePerson(Service service, JsonObject requestObject) {
        return new JsonRequestHelper(service, "ExternalAuth/AuthPerson")
                .setRequestBody(requestObject)
                .post();
    }

    /**
     * Wraps the token as {"Key": key, "Data": {"token", "source", "user"}}. Gson stores the null
     * "user" as JsonNull, so the field is sent explicitly as null. The Single emits whatever
     * DirectLinkTask makes of key and the response.
     */
    public static Single<String> authorizeExtAuth(Service service, String token, String provider, String key) {
        JsonObject authorizeInfo = new JsonObject();
        authorizeInfo.addProperty("token", token);
        authorizeInfo.addProperty("source", provider);
        authorizeInfo.add("user", null);

        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("Key", key);
        requestObject.add("Data", authorizeInfo);

        return new JsonRequestHelper(service, "ExternalAuth/AuthorizeExtAuth")
                .setRequestBody(requestObject)
                .post()
                .map(new DirectLinkTask(key, 2));
    }

    /**
     * Lists the linked external profiles; failures are turned into a value by onErrorReturn rather
     * than an error signal.
     */
    public static Single<Map> externalSystems() {
        Single<Map> profiles = new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "profile/ExternalSystems")
                .get()
                .map(new ServiceResponseMapper(10));
        // an empty map is returned when the request fails
        return profiles.onErrorReturn(new ServiceResponseMapper(11));
    }

    /**
     * Unlinks a profile by sending DELETE to profile/ExternalSystems/<email>; the Completable
     * ignores the response body.
     */
    public static Completable unlinkAccount(String email) {
        String url = "profile/ExternalSystems/" + email;
        return Completable.fromSingle(new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), url).delete());
    }

    /**
     * Reads the "Key" string. It throws if the element is not an object or has no "Key".
     */
    public static String getRequestKeyFromJson(JsonElement obj) {
        JsonObject jsObj = obj.getAsJsonObject();
        return jsObj.get("Key").getAsString();
    }

    /**
     * Returns key unchanged; the response serves only as a completion signal.
     */
    public static String returnAuthorizedKey(String key, JsonElement object) {

        return key;
    }

    public static Map emptyMapOnError(Throwable throwable) {
        return new HashMap();
    }

    public static Map parseLinkedProfiles(JsonElement object) {
        return parseProfiles(object);
    }

    /**
     * Deserializes each array element into a LinkedSocialProfile with Gson and keys it by
     * provider. A later element with the same provider replaces an earlier one, and a non-array
     * response throws.
     */
    private static Map parseProfiles(JsonElement object) {
        Map<String, LinkedSocialProfile> profiles = new HashMap<>();
        JsonArray jsArray = object.getAsJsonArray();
        for (JsonElement e : jsArray) {
            LinkedSocialProfile profile = new Gson().fromJson(e.toString(), LinkedSocialProfile.class);
            profiles.put(profile.provider, profile);
        }

        return profiles;
    }
}
