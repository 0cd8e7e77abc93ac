/*
 * Reads one comments-service post into a Comment, matching keys in any case. Replies are parsed by
 * the same constructor, one level at a time, and each is linked back to the comment that holds it.
 * The second constructor builds the user's own comment before the server knows it. edit,
 * updateVotes and setOfflineId change a comment in place after user actions. CommentsThread adds
 * replies to, and removes them from, the list that getReplies returns.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One post of an article's comments thread. A reply keeps its top-level parent. A comment written
 * offline has no post id yet, only the id of its queued offline action.
 */
public class Comment {
    private String mPostId;
    private String mCommentKey;
    private String mCommentText;
    private String mSubject;
    /**
     * Set to 0 when the key is missing or is not a primitive (see getLong).
     */
    private long mUserAccountNumber;
    private String mNickname;
    private String mPhotoUrl;
    /**
     * Null when the post has no date or a date of 0 or less.
     */
    private Date mDate;
    private int mLikeItVotes;
    private int mHateItVotes;
    private int mCurrentVote;
    private boolean mIsOwn;
    /**
     * Not final: edit swaps in a new list, so a list taken earlier from getAttachments no longer
     * reflects the comment.
     */
    private ArrayList<CommentAttachment> mAttachments = new ArrayList<>();
    /**
     * getReplies hands out this live list, so callers that add to it or remove from it change the
     * comment itself.
     */
    private final List<Comment> mReplies = new ArrayList<>();
    private Comment mParentComment;
    /**
     * Stays null for comments read from JSON; only setOfflineId fills it.
     */
    private Long mOfflineId;
    /**
     * Stays 0 until setDefaultColor is called.
     */
    private int mDefaultColor;

    public Comment(JsonObject json) {
        mPostId = JsonHelper.getAsStringIgnoreCase(json, "PostId");
        mCommentKey = JsonHelper.getAsStringIgnoreCase(json, "CommentKey");
        mCommentText = JsonHelper.getAsStringIgnoreCase(json, "Text");
        mSubject = JsonHelper.getAsStringIgnoreCase(json, "Subject");
        mUserAccountNumber = getLong(json, "UserAccountNumber");
        mNickname = JsonHelper.getAsStringIgnoreCase(json, "Nickname");
        mPhotoUrl = JsonHelper.getAsStringIgnoreCase(json, "PhotoUrl");
        long millis = getLong(json, "Date");
        // A timestamp in milliseconds; for example 0 or -5 gives no date rather than the epoch.
        mDate = millis > 0 ? new Date(millis) : null;
        mLikeItVotes = JsonHelper.getAsIntIgnoreCase(json, "LikeItVotes");
        mHateItVotes = JsonHelper.getAsIntIgnoreCase(json, "HateItVotes");
        mCurrentVote = JsonHelper.getAsIntIgnoreCase(json, "CurrentVote");
        mIsOwn = JsonHelper.getAsBooleanIgnoreCase(json, "IsOwn");
        JsonElement attachments = JsonHelper.getIgnoreCase(json, "Attachments");
        // Anything other than an array is ignored. fromJson picks the video subclass for each
        // element that names a video.
        if (attachments != null && attachments.isJsonArray()) {
            for (JsonElement attachment : attachments.getAsJsonArray()) {
                mAttachments.add(CommentAttachment.fromJson(attachment.getAsJsonObject()));
            }
        }
        JsonElement replies = JsonHelper.getIgnoreCase(json, "Replies");
        if (replies != null && replies.isJsonArray()) {
            // Each reply is parsed recursively, so a reply's own replies land in that reply's list
            // and get the reply as their parent. The parent is set after the reply's constructor
            // returns.
            for (JsonElement reply : (JsonArray) replies) {
                Comment comment = new Comment(reply.getAsJsonObject());
                comment.mParentComment = this;
                mReplies.add(comment);
            }
        }
    }

    /**
     * A missing or non-primitive value gives 0. A primitive string is parsed by Gson's getAsLong,
     * which throws NumberFormatException when the text is not a number.
     */
    private static long getLong(JsonObject json, String key) {
        JsonElement value = JsonHelper.getIgnoreCase(json, key);
        return value != null && value.isJsonPrimitive() ? value.getAsLong() : 0L;
    }

    /** A comment the user has just written, not yet known to the server. */
    public Comment(Comment parentComment, String text, ArrayList<CommentAttachment> attachments,
                   long userAccountNumber, String nickname, String photoUrl) {
        // Kept as passed; CommentsThread.createLocalComment passes the top-level comment. The post
        // id, comment key and votes stay unset until the server answers.
        mParentComment = parentComment;
        mCommentText = text;
        if (attachments != null) {
            // Copied, so later changes to the caller's list do not reach the comment.
            mAttachments = new ArrayList<>(attachments);
        }
        mUserAccountNumber = userAccountNumber;
        mNickname = nickname;
        mPhotoUrl = photoUrl;
        mDate = new Date();
        mIsOwn = true;
    }

    /** Applies an edit made before the server has answered. */
    public void edit(String text, ArrayList<CommentAttachment> attachments) {
        mCommentText = text;
        // Null becomes an empty list, so getAttachmentCount and hasAttachment never meet a null
        // list.
        mAttachments = attachments != null ? new ArrayList<>(attachments) : new ArrayList<>();
    }

    /** votes: likes, hates and the user's vote (1 like, other values dislike). */
    public void updateVotes(int[] votes) {
        // Needs at least three entries, or an ArrayIndexOutOfBoundsException is thrown; unlike
        // CommentsThread.updateVotes, it does not check the length.
        mLikeItVotes = votes[0];
        mHateItVotes = votes[1];
        mCurrentVote = votes[2];
    }

    public boolean hasAttachment(String fileId) {
        for (CommentAttachment attachment : mAttachments) {
            // A null fileId never matches, so the result is false.
            if (fileId != null && fileId.equals(attachment.getFileId())) {
                return true;
            }
        }
        return false;
    }

    public int getAttachmentCount() {
        return mAttachments.size();
    }

    public ArrayList<CommentAttachment> getAttachments() {
        return mAttachments;
    }

    public List<Comment> getReplies() {
        return mReplies;
    }

    public String getPostId() {
        return mPostId;
    }

    public String getCommentKey() {
        return mCommentKey;
    }

    public String getCommentText() {
        return mCommentText;
    }

    public String getSubject() {
        return mSubject;
    }

    public long getUserAccountNumber() {
        return mUserAccountNumber;
    }

    /** The name the comment is posted under. */
    public String getAuthor() {
        return mNickname;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public Date getDate() {
        return mDate;
    }

    public boolean isOwn() {
        return mIsOwn;
    }

    public int getLikeItVotes() {
        return mLikeItVotes;
    }

    public int getHateItVotes() {
        return mHateItVotes;
    }

    public int getCurrentVote() {
        return mCurrentVote;
    }

    public Comment getParentComment() {
        return mParentComment;
    }

    public Long getOfflineId() {
        return mOfflineId;
    }

    public void setOfflineId(Long offlineId) {
        mOfflineId = offlineId;
    }

    public int getDefaultColor() {
        return mDefaultColor;
    }

    /** Colour resource used for a commenter without a photo. */
    public void setDefaultColor(int defaultColor) {
        mDefaultColor = defaultColor;
    }
}
