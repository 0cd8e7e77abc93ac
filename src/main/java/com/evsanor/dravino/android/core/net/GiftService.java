/*
 * Wraps the gift-campaign endpoints as RxJava streams. They cover allocating a gift (optionally
 * followed by marking a publication as a favorite), fetching a gift's direct link, fetching a
 * campaign's promo block, and sending a gifted-access management message. The JSON calls build a
 * JsonRequestHelper and map the response through a small static extractor. The access call instead
 * builds an element-wrapped text body, sends it through HttpRequestHelper on the io scheduler, and
 * fills a ManageGiftedAccessResult from an error listener. A campaign id of "-1" is answered
 * locally from an embedded sample without any request.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no state of its own; every member is static and each call builds its own request helper.
 */
public class GiftService {
    /**
     * Allocates the gift, then marks the publication pubCid as a favorite on the primary service;
     * the favorite call is chained after the allocation with andThen. Without a pubCid only the
     * gift is allocated.
     */
    public static Completable allocateGift(String giftId, String pubCid) {
        // setFavorite is invoked while the chain is assembled, but andThen subscribes to its
        // Completable only after the allocation completes, so an allocation error ends the chain
        // without it.
        if (pubCid == null) return allocateGift(giftId);
        return allocateGift(giftId)
                .andThen(new PublicationFavoriteService()
                        .setFavorite(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), pubCid, true));
    }

    private static Completable allocateGift(String giftId) {
        // The id is concatenated unescaped, e.g. giftId "42" gives
        // gifts/campaigns/42/allocategift/; a null id becomes the text "null".
        String endPoint = "gifts/campaigns/" + giftId + "/allocategift/";

        // fromSingle drops the POST's response body and forwards only its success or error.
        return Completable.fromSingle(new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), endPoint)
                .post());
    }

    public static Single<String> getDirectLink(String id) {
        // The GET goes to v1/gifts/{id}/directlink/, e.g. id "5" gives v1/gifts/5/directlink/, and
        // the Single emits the url string from the response.
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(),
                "v1/gifts/" + id + "/directlink/")
                .get()
                .map(GiftService::extractDirectLink);
    }

    static String extractDirectLink(JsonElement jsonElement) {
        // Expects a JSON object with a url member; a missing member makes get return null and
        // getAsString throw, which map delivers as the Single's error.
        return jsonElement.getAsJsonObject().get("url").getAsString();
    }

    public static Single<ManageGiftedAccessResult> manageGiftedAccess(String msgType, String issueKey) {
        // The result object is created at assembly and captured by the callable, which fills it in
        // and emits that same instance.
        final ManageGiftedAccessResult result = new ManageGiftedAccessResult();
        // fromCallable defers the request until subscription, and subscribeOn moves that work onto
        // the io scheduler.
        return Single.fromCallable(() -> sendManageGiftedAccess(result, msgType, issueKey))
                .subscribeOn(Schedulers.io());
    }

    private static ManageGiftedAccessResult sendManageGiftedAccess(ManageGiftedAccessResult result, String msgType, String issueKey) {
        // Success is assumed up front; only the error listener can turn it false, so a response
        // without an error element counts as success.
        result.isSuccess = true;
        HttpRequestHelper rh = new HttpRequestHelper("manage-gifted-access");

        // The body wraps issueKey in an element named after msgType, e.g. msgType "release" and
        // issueKey "K1" give <release>K1</release>; neither value is escaped.
        String messageStart = "<" + msgType + ">";
        String messageEnd = "</" + msgType + ">";
        rh.setRequestBody(messageStart + issueKey + messageEnd);

        // Registered before sendRequest so it is in place when the response is read; it records
        // the error element's text as errorDescription.
        rh.getResponseElement().getChild("error").setEndTextElementListener(body -> {
            markAccessFailed(result, body);
        });

        // Sent to the primary service from the locator; the result returned afterwards carries
        // whatever the listener recorded.
        rh.sendRequest(ServiceLocator.getInstance().getServiceManager().getPrimaryService());

        return result;
    }

    /**
     * Mutable holder filled by sendManageGiftedAccess; isSuccess starts false but is set true
     * before the request, so callers see false only when an error element arrived.
     */
    public static class ManageGiftedAccessResult {
        public boolean isSuccess = false;
        public String errorDescription;
    }

    /** sendManageGiftedAccess' error listener, in the form TextElementListener2 calls. */
    public static void onGiftResultText(GiftService.ManageGiftedAccessResult result, String s) {
        markAccessFailed(result, s);
    }

    /**
     * Shared by the inline listener and onGiftResultText, so both mark a failure the same way.
     */
    private static void markAccessFailed(GiftService.ManageGiftedAccessResult result, String s) {
        result.isSuccess = false;
        result.errorDescription = s;
    }

    public static Single<CampaignGiftItem> promoBlock(String campaignId) {
        // equals is called on campaignId, so a null id throws here instead of producing an error
        // Single. In the sample branch, cache() builds the sample once per returned Single and
        // replays it to later subscribers, with the work on the computation scheduler.
        if (campaignId.equals("-1")) {
            // Campaign id "-1" yields the built-in sample promo block
            return Single.fromCallable(GiftService::getSamplePromoBlock)
                    .cache()
                    .subscribeOn(Schedulers.computation());
        } else {
            // Any other id is fetched from the promoblock path, e.g. id 7 gives
            // v1/gifts/campaigns/7/promoblock, and the response is mapped through parsePromoBlock.
            return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(),
                    "v1/gifts/campaigns/" + campaignId + "/promoblock")
                    .get()
                    .map(GiftService::parsePromoBlock);
        }
    }

    static CampaignGiftItem parsePromoBlock(JsonElement element) {
        // The object passes through JsonHelper.keysToLowerCase before CampaignGiftItem reads it,
        // the same step the sample takes, so both branches of promoBlock hand the item the same
        // form of input.
        return new CampaignGiftItem(JsonHelper.keysToLowerCase(element.getAsJsonObject()));
    }

    private static CampaignGiftItem getSamplePromoBlock() {
        // A fixed JSON literal that is parsed on each call and built into an item the same way as
        // a server response.
        String sample = "{\n" +
                "    \"campaignId\": 16815165,\n" +
                "    \"giftItem\": {\n" +
                "        \"giftType\": 1,\n" +
                "        \"key\": \"9d16:20180501\",\n" +
                "        \"claimKey\": \"9d16:20180501\",\n" +
                "        \"cid\": \"9d16\",\n" +
                "        \"issueKey\": \"9d162018050100000000001001\",\n" +
                "        \"issueDate\": \"2018-05-01T00:00:00\",\n" +
                "        \"firstPage\": {\n" +
                "            \"width\": 567,\n" +
                "            \"height\": 774\n" +
                "        }\n" +
                "    },\n" +
                "    \"owner\": {\n" +
                "        \"profileId\": \"SampleUser\",\n" +
                "        \"nickname\": \"SampleUser\",\n" +
                "        \"photoUrl\": \"social/photo?photoid=nrZXD6DE7ID85eeZ0Dc6ag%3d%3d\",\n" +
                "        \"enAccountNumber\": \"h-KioR2OtrRlrPyMuaVjTw\"\n" +
                "    },\n" +
                "    \"user\": {\n" +
                "        \"claimed\": false,\n" +
                "        \"hasAccess\": false,\n" +
                "        \"following\": false,\n" +
                "        \"canManage\": false,\n" +
                "        \"canShare\": true\n" +
                "    },\n" +
                "    \"offer\": {\n" +
                "        \"logoImageId\": \"gifts-images/517214ea-2d4a-4637-a8a4-197301566692\",\n" +
                "        \"text\": \"Please follow us on NewsHub and receive a gift\",\n" +
                "        \"motto\": null\n" +
                "    },\n" +
                "    \"theme\": {\n" +
                "        \"cover\": {\n" +
                "            \"fileId\": null\n" +
                "        },\n" +
                "        \"colors\": {\n" +
                "            \"background\": \"#ecb29c\",\n" +
                "            \"text\": null,\n" +
                "            \"buttons\": \"#7814df\"\n" +
                "        }\n" +
                "    },\n" +
                "    \"claims\": {\n" +
                "        \"remaining\": 9\n" +
                "    },\n" +
                "    \"status\": 40,\n" +
                "    \"videoAd\": {\n" +
                "        \"provider\": \"YouTube\",\n" +
                "        \"parameters\": {\n" +
                "            \"videoId\": \"Wdnk8F7nXIc\"\n" +
                "        },\n" +
                "        \"minWatchingTime\": 10\n" +
                "    },\n" +
                "    \"placement\": {\n" +
                "        \"homeFeed\": true,\n" +
                "        \"articleLanding\": true,\n" +
                "        \"ownerChannel\": true\n" +
                "    }\n" +
                "}";

        // getAsJsonObject throws if the parsed literal is not a JSON object.
        return new CampaignGiftItem(JsonHelper.keysToLowerCase(new JsonParser().parse(sample).getAsJsonObject()));
    }

    /**
     * Numeric campaign status codes; the values are spaced apart rather than consecutive, and the
     * sample promo block's status 40 matches ACTIVE.
     */
    public static class CampaignStatuses {
        public static final int DRAFT = 1;
        public static final int PENDING = 10;
        public static final int REJECTED = 20;
        public static final int ACTIVE = 40;
        public static final int PAUSED = 50;
        public static final int STOPPED = 60;
        public static final int REVOKED = 70;
        public static final int COMPLETED = 100;
    }
}
