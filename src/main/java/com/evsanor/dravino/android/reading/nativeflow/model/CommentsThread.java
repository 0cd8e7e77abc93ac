package com.evsanor.dravino.android.reading.nativeflow.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.utils.json.JsonHelper;
import com.evsanor.dravino.android.view.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one article as a flat list in reading order: each top-level post followed by
 * its replies. Also holds the article's own vote counts.
 */
public class CommentsThread {
    private Service mService;
    private String mIssueId;
    private String mArticleId;
    private String mArticleTitle;
    private int mTotalCommentCount;
    private int mLikeItVotes;
    private int mHateItVotes;
    private int mCurrentVote;
    private final List<Comment> mComments = new ArrayList<>();

    public CommentsThread() {
    }

    /** Reads a thread answer of the comments service: the article's ids and its "Posts". */
    public void init(Service service, JsonObject json) {
        mService = service;
        mIssueId = JsonHelper.getAsStringIgnoreCase(json, "IssueId");
        mArticleId = JsonHelper.getAsStringIgnoreCase(json, "ArticleId");
        mArticleTitle = JsonHelper.getAsStringIgnoreCase(json, "Title");
        mLikeItVotes = JsonHelper.getAsIntIgnoreCase(json, "LikeItVotes");
        mHateItVotes = JsonHelper.getAsIntIgnoreCase(json, "HateItVotes");
        mCurrentVote = JsonHelper.getAsIntIgnoreCase(json, "CurrentVote");
        mComments.clear();
        JsonElement posts = JsonHelper.getIgnoreCase(json, "Posts");
        if (posts != null && posts.isJsonArray()) {
            for (JsonElement post : posts.getAsJsonArray()) {
                Comment comment = new Comment(post.getAsJsonObject());
                mComments.add(comment);
                mComments.addAll(comment.getReplies());
            }
        }
        JsonElement total = JsonHelper.getIgnoreCase(json, "TotalCount");
        mTotalCommentCount = total != null && total.isJsonPrimitive() ? total.getAsInt() : mComments.size();
    }

    /** Takes the ids of the article the thread belongs to. */
    public void init(Article article) {
        mArticleId = article.getBaseLongArticleId();
        mArticleTitle = article.getTitle() != null ? article.getTitle().getText() : null;
        mIssueId = article.getIssue() != null ? article.getIssue().getId() : null;
    }

    /**
     * Takes over another thread's state, such as the thread the service answers a posted comment
     * with. The service stays this thread's own when the other has none.
     */
    public void init(CommentsThread thread) {
        if (thread.mService != null) {
            mService = thread.mService;
        }
        mIssueId = thread.mIssueId;
        mArticleId = thread.mArticleId;
        mArticleTitle = thread.mArticleTitle;
        mTotalCommentCount = thread.mTotalCommentCount;
        mLikeItVotes = thread.mLikeItVotes;
        mHateItVotes = thread.mHateItVotes;
        mCurrentVote = thread.mCurrentVote;
        if (thread != this) {
            mComments.clear();
            mComments.addAll(thread.mComments);
        }
    }

    /** A thread built without the network: the article's ids and no comments. */
    public CommentsThread offlineInit(Service service, Article article) {
        mService = service;
        init(article);
        return this;
    }

    /** A new comment by the service's user, as a reply to replyTo (or top-level when null). */
    public Comment createLocalComment(Comment replyTo, String text, ArrayList<CommentAttachment> attachments) {
        Comment parent = replyTo != null && replyTo.getParentComment() != null ? replyTo.getParentComment() : replyTo;
        UserInfo userInfo = mService != null ? mService.getUserInfo() : null;
        long accountNumber = 0L;
        if (userInfo != null && userInfo.getEnAccountNumber() != null) {
            try {
                accountNumber = Long.parseLong(userInfo.getEnAccountNumber());
            } catch (NumberFormatException ignored) {
                // an account number that is not a number leaves the comment without one
            }
        }
        return new Comment(parent, text, attachments, accountNumber,
                userInfo != null ? userInfo.getNickname() : null,
                userInfo != null ? userInfo.getPhotoUrl() : null);
    }

    /** A top-level comment goes first; a reply goes after its parent's last reply. */
    public void addComment(Comment comment, Comment replyTo) {
        Comment parent = comment.getParentComment();
        if (parent == null || !mComments.contains(parent)) {
            mComments.add(0, comment);
        } else {
            int position = mComments.indexOf(parent) + 1;
            while (position < mComments.size() && mComments.get(position).getParentComment() == parent) {
                position++;
            }
            parent.getReplies().add(comment);
            mComments.add(position, comment);
        }
        mTotalCommentCount++;
    }

    /** Removes the comment and, for a top-level one, its replies. */
    public void removeComment(Comment comment) {
        if (mComments.remove(comment)) {
            mTotalCommentCount--;
        }
        if (comment.getParentComment() != null) {
            comment.getParentComment().getReplies().remove(comment);
        }
        for (Comment reply : comment.getReplies()) {
            if (mComments.remove(reply)) {
                mTotalCommentCount--;
            }
        }
    }

    public Comment findCommentByText(String text) {
        for (Comment comment : mComments) {
            if (text != null && text.equals(comment.getCommentText())) {
                return comment;
            }
        }
        return null;
    }

    /** Position of the post in the list, or -1. */
    public int findPostPosition(String postId) {
        for (int i = 0; i < mComments.size(); i++) {
            if (postId != null && postId.equals(mComments.get(i).getPostId())) {
                return i;
            }
        }
        return -1;
    }

    public Comment get(int position) {
        return position >= 0 && position < mComments.size() ? mComments.get(position) : null;
    }

    public int commentCount() {
        return mComments.size();
    }

    public int getTotalCommentCount() {
        return mTotalCommentCount;
    }

    /** votes: the article's likes, hates and the user's vote. */
    public void updateVotes(int[] votes) {
        mLikeItVotes = votes[0];
        mHateItVotes = votes[1];
        if (votes.length > 2) {
            mCurrentVote = votes[2];
        }
    }

    public Service getService() {
        return mService;
    }

    public void setService(Service service) {
        mService = service;
    }

    public String getIssueId() {
        return mIssueId;
    }

    public String getArticleId() {
        return mArticleId;
    }

    public String getArticleTitle() {
        return mArticleTitle;
    }
}
