package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.reading.nativeflow.events.ArticleVoteEvent;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * An article's likes and dislikes (the online services' article comments API) and the social
 * profiles search. Vote counts travel as {likes, hates, the user's vote}, as a comments thread
 * holds them; the ArticleVoteEvent every open view of the article listens to carries
 * {the user's vote, likes, hates}.
 */
public class SocialService {

    /**
     * Votes for the article (1 like, any other value dislike) and answers the article's new counts.
     * Every view of the article gets them through an ArticleVoteEvent.
     */
    public static Single<int[]> articleVote(Service service, String articleId, int vote) {
        return new JsonRequestHelper(service, "articlecomments/VoteForArticle")
                .appendQueryParameter("articleId", articleId)
                .appendQueryParameter("vote", String.valueOf(vote))
                .get()
                .map(SocialService::parseSocialResult)
                .doOnSuccess(counts -> onCountsUpdated(articleId, counts));
    }

    /**
     * The reader's vote: sent through the given service, the article's counts updated from the
     * answer.
     */
    public static Completable articleVote(Article article, int vote, Service service) {
        return articleVote(service, article.getBaseLongArticleId(), vote)
                .doOnSuccess(counts -> onArticleCounts(article, counts))
                .ignoreElement();
    }

    /**
     * The article's current counts, read from its comments thread. Every view of the article gets
     * them through an ArticleVoteEvent.
     */
    public static Single<int[]> getVotes(Service service, String articleId) {
        return new JsonRequestHelper(service, "articlecomments/GetArticleThread")
                .appendQueryParameter("articleid", articleId)
                .get()
                .map(SocialService::parseSocialResult)
                .doOnSuccess(counts -> onCountsForId(articleId, counts));
    }

    /** Social profiles whose nickname matches the text, at most limit of them. */
    public static Single<List<SimpleUserProfile>> searchUsersSocialInfo(String filterText, int limit) {
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "social/profiles")
                .appendQueryParameter("filter", filterText)
                .appendQueryParameter("limit", String.valueOf(limit))
                .get()
                .map(SocialService::parseSocialList);
    }

    /** {likes, hates, the user's vote} of a votes answer (keys in any case; missing ones are 0). */
    public static int[] parseSocialResult(JsonElement json) {
        return new int[]{
                JsonHelper.getAsIntIgnoreCase(json, "LikeItVotes"),
                JsonHelper.getAsIntIgnoreCase(json, "HateItVotes"),
                JsonHelper.getAsIntIgnoreCase(json, "CurrentVote")};
    }

    /** The profiles of an answer: an array of profiles, or an object holding them as "items". */
    public static List<SimpleUserProfile> parseSocialList(JsonElement json) {
        List<SimpleUserProfile> profiles = new ArrayList<>();
        JsonElement items = json != null && json.isJsonObject() ? json.getAsJsonObject().get("items") : json;
        if (items != null && items.isJsonArray()) {
            JsonArray array = items.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                profiles.add(parseSocialJson(array.get(i)));
            }
        }
        return profiles;
    }

    public static SimpleUserProfile parseSocialJson(JsonElement json) {
        return new SimpleUserProfile(json);
    }

    /** Counts read for the article: its open views show them. */
    public static void onCountsForId(String articleId, int[] counts) {
        postVoteEvent(articleId, counts);
    }

    /** Counts answered to a vote: its open views show them. */
    public static void onCountsUpdated(String articleId, int[] counts) {
        postVoteEvent(articleId, counts);
    }

    /** Counts answered to the article's vote, kept on the article. */
    public static void onArticleCounts(Article article, int[] counts) {
        article.updateVoteData(counts[2], counts[0], counts[1]);
    }

    private static void postVoteEvent(String articleId, int[] counts) {
        RxBus.getDefault().postEvent(new ArticleVoteEvent(articleId, new int[]{counts[2], counts[0], counts[1]}));
    }
}
