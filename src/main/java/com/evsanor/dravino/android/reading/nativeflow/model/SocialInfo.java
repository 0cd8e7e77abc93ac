/*
 * Parses per-article social data from two JSON shapes. parse reads an object with "UserPosts",
 * "Bookmarks", "Votes" and "OtherUserPosts" arrays. parseFromMeta reads "comments" and "vote" and
 * files the first comment as the user's own post or another user's post by its author. Fields for
 * absent data stay null or false, so callers must check each getter. ArticleBookmarks, built only
 * by the constructor, gathers the bookmark comments and label names.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SocialInfo {

    private Comment mArticlePost;
    private Comment mOtherUserPost;

    private boolean mHasVoting;
    private ArticleBookmarks mArticleBookmarks;

    private SocialInfo(){}

    /**
     * Sets fields in priority order. An own post returns at once, so nothing else is read.
     * Bookmarks take precedence over votes. The other-user post is read regardless of those two.
     * Example: empty UserPosts, Bookmarks [b], Votes [v] and OtherUserPosts [c] give bookmarks, no
     * voting and post c.
     */
    private SocialInfo(JsonElement element) {
        JsonObject object = element.getAsJsonObject();

        JsonElement post = object.get("UserPosts");
        JsonElement bookmarks = object.get("Bookmarks");
        JsonElement voting = object.get("Votes");
        JsonElement otherUserPosts = object.get("OtherUserPosts");

        // Only the first element of each array is used; a value that is not an array makes
        // getAsJsonArray throw.
        if ( post != null && !post.isJsonNull() && post.getAsJsonArray().size() > 0 ) {
            mArticlePost = new Comment(post.getAsJsonArray().get(0).getAsJsonObject());
            return;
        }

        if (bookmarks != null && !bookmarks.isJsonNull() && bookmarks.getAsJsonArray().size() > 0) {
            mArticleBookmarks = new ArticleBookmarks(bookmarks);
        } else if (voting != null && !voting.isJsonNull() && voting.getAsJsonArray().size() > 0) {
            mHasVoting = true;
        }


        if (otherUserPosts != null && !otherUserPosts.isJsonNull() && otherUserPosts.getAsJsonArray().size() > 0) {
            mOtherUserPost = new Comment(otherUserPosts.getAsJsonArray().get(0).getAsJsonObject());
        }


    }

    /**
     * Any exception from the constructor, such as a non-object element or a missing bookmark key,
     * is logged and yields null instead of a partly filled object.
     */
    public static SocialInfo parse(JsonElement element) {
        try {
            return new SocialInfo(element);
        } catch (Exception ex) {
            Timber.Forest.tag("SocialInfo Parse");
            Timber.Forest.e(ex);
            return null;
        }
    }

    // Variant of loading SocialInfo
    public static SocialInfo parseFromMeta(JsonElement element, String user){
        // Unlike parse, exceptions here propagate to the caller. A comment takes precedence over a
        // vote, and null is returned when neither is present.
        JsonObject object = element.getAsJsonObject();
        JsonElement post = object.get("comments");
        JsonElement voting = object.get("vote");


        if (post != null && !post.isJsonNull() && post.getAsJsonArray().size() > 0) {
            SocialInfo info = new SocialInfo();
            final Comment comment = new Comment(post.getAsJsonArray().get(0).getAsJsonObject());

            // Example: user "u1" and first comment by "u1" set the article post; any other author
            // sets the other-user post.
            if (comment.getAuthor().equals(user)) {
                info.mArticlePost = comment;
            } else {
                info.mOtherUserPost = comment;
            }

            return info;
        } else if (voting != null && voting.getAsInt() != 0) {
            SocialInfo info = new SocialInfo();
            info.mHasVoting = true;
            return info;
        }

        return null;
    }

    public ArticleBookmarks getArticleBookmarks() {
        return mArticleBookmarks;
    }

    public Comment getArticlePost() {
        return mArticlePost;
    }

    public Comment getOtherUserPost() {
        return mOtherUserPost;
    }

    public boolean hasVoting() {
        return mHasVoting;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing SocialInfo.
     */
    public class ArticleBookmarks {

        public class Bookmark {
            private String mAuthorNickname;
            private String mAuthorPhotoUrl;
            private String mCommentText;

            /**
             * Requires "UserProfile" with "Nickname" and "PhotoUrl", plus "Comment". A missing key
             * gives null from Gson's get and throws, and a JSON null value makes getAsString
             * throw.
             */
            public Bookmark(JsonObject object) {

                JsonObject author = object.get("UserProfile").getAsJsonObject();
                mAuthorNickname = author.get("Nickname").getAsString();
                mAuthorPhotoUrl = author.get("PhotoUrl").getAsString();
                mCommentText = object.get("Comment").getAsString();

            }

            public String getAuthorNickname() {
                return mAuthorNickname;
            }

            public String getAuthorPhotoUrl() {
                return mAuthorPhotoUrl;
            }

            public String getCommentText() {
                return mCommentText;
            }
        }

        private List<Bookmark> mBookmarks;
        private Set<String> mCollections;

        /**
         * If element is not an array, getAsJsonArray in the loop throws. The constructor therefore
         * completes only with both collections created.
         */
        public ArticleBookmarks(JsonElement element) {
            if (element.isJsonArray()) {
                mBookmarks = new ArrayList<>();
                mCollections = new HashSet<>();
            }

            for (JsonElement bookmark : element.getAsJsonArray()) {
                JsonObject jsonObject = bookmark.getAsJsonObject();

                // Fill collections
                {
                    // Labels are collected from every entry, including entries without a comment.
                    // Duplicate names collapse in the set.
                    JsonElement labels = jsonObject.get("Labels");

                    if (labels != null && labels.isJsonArray()) {

                        for (JsonElement label : labels.getAsJsonArray())
                            mCollections.add(label.getAsJsonObject().get("Name").getAsString());
                    }
                }


                // Entries whose "Comment" is JSON null add only labels; an entry lacking the key
                // throws here.
                if (!jsonObject.get("Comment").isJsonNull())
                    mBookmarks.add(new Bookmark(jsonObject));


            }
        }

        public List<Bookmark> getBookmarks() {
            return mBookmarks;
        }

        public Set<String> getCollections() {
            return mCollections;
        }

        /**
         * Returns null when no entry had a comment.
         */
        public Bookmark getFirstBookmark() {
            return hasBookmarks() ? mBookmarks.get(0) : null;
        }

        public boolean hasBookmarks() {
            return mBookmarks != null && mBookmarks.size() > 0;
        }
    }
}
