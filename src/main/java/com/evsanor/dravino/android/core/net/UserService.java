/*
 * Wraps social profile HTTP calls as RxJava Singles. These load full or simple profiles, user
 * settings, the current profile and a profile feed, and follow or unfollow a user. Profile and
 * follower replies go through public parse methods that delegate to private builders. follow and
 * unfollow share sendSimpleRequest, which posts a UserFollowedEvent on the RxBus after a
 * successful reply.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.UserFollowedEvent;
import com.evsanor.dravino.android.core.usermodel.Followers;
import com.evsanor.dravino.android.core.usermodel.FullUserProfile;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.net.URLEncoder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class UserService {

    public static Single<FullUserProfile> getUser(Service service, String userId) {
        // The user id is URL-encoded with the single-argument URLEncoder.encode, which uses the
        // platform default charset.
        return new JsonRequestHelper(service, "v2/users/" + URLEncoder.encode(userId) + "/full")
                .get().map(UserService::parseUserProfile);
    }

    public static FullUserProfile parseUserProfile(JsonElement response) {
        return bindFullUser(response);
    }

    public static Single<JsonElement> userSettings() {
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "user/settings").get();
    }

    public static Single<JsonElement> getCurrentProfile() {
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "social/profiles/current").get();
    }

    public static Single<JsonElement> getProfile(String encodedUserId) {
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "social/profiles/" + URLEncoder.encode(encodedUserId) + "/full").get();
    }

    /**
     * Calls the same endpoint as getProfile but returns a SimpleUserProfile instead of the raw
     * JSON.
     */
    public static Single getSimpleProfile(String encodedUserId) {
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "social/profiles/" + URLEncoder.encode(encodedUserId) + "/full")
                .get().map(UserService::parseSimpleProfile);
    }

    public static SimpleUserProfile parseSimpleProfile(JsonElement response) {
        return buildSimpleProfile(response);
    }

    public static Single<JsonElement> getFeed(String userId, String bookmarkId, boolean pr, String token, int num) {
        // direction is fixed at "1" and pageSize carries num; token and bookmarkId are sent as
        // given.
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "social/profiles/" + URLEncoder.encode(userId) + "/feed")
                .appendQueryParameter("direction", "1")
                .appendQueryParameter("token", token)
                .appendQueryParameter("pageSize", String.valueOf(num))
                .appendQueryParameter("bookmarkId", bookmarkId)
                .enablePrVerificationWithKey(pr)
                .get();
    }

    public static Single<Followers> follow(Service service, final String userId) {
        return sendSimpleRequest(service, userId, "follow");
    }

    private static Single<Followers> sendSimpleRequest(Service service, final String userId, String action) {
        // Posts to social/profiles/{userId}/{action} with the id inserted as given, and parses the
        // reply on the computation scheduler.
        Single followersSingle = new JsonRequestHelper(service, "social/profiles/" + userId + "/" + action)
                .post().observeOn(Schedulers.computation())
                .map(UserService::parseFollowers);
        // The event is posted only after a successful parse, for both follow and unfollow, and
        // carries the profile id and the parsed follower info.
        return followersSingle.doOnSuccess(followers -> notifyUserFollowed(userId, (Followers) followers));
    }

    public static Followers parseFollowers(JsonElement response) {
        return parseFollowersInfo(response);
    }

    public static void notifyUserFollowed(String userId, Followers followers) {
        postUserFollowedEvent(userId, followers);
    }

    public static Single<Followers> unfollow(Service service, String userId) {
        return sendSimpleRequest(service, userId, "unfollow");
    }

    private static void postUserFollowedEvent(String profileId, Followers followers) {
        RxBus.getDefault().postEvent(new UserFollowedEvent(profileId, followers));
    }

    private static Followers parseFollowersInfo(JsonElement element) {
        // Followers are read from the reply's "info" member; a reply that is not a JSON object
        // throws.
        return Followers.parse(element.getAsJsonObject().get("info"));
    }

    private static SimpleUserProfile buildSimpleProfile(JsonElement element) {

        // Profile fields come from the "SocialInfo" member, and the follow flag comes from the
        // "UserFollowers.IsFollowing" path, read through JsonHelper.
        SimpleUserProfile userProfile = new SimpleUserProfile(element.getAsJsonObject().get("SocialInfo"));
        userProfile.isFollowedByCurrentUser = JsonHelper.getAsBoolean(element, "UserFollowers.IsFollowing");
        return userProfile;
    }

    private static FullUserProfile bindFullUser(JsonElement response) {
        FullUserProfile profile = new FullUserProfile();
        // Returns whatever bindUser returns, not necessarily this new instance.
        return profile.bindUser(response);
    }
}
