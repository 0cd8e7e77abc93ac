/*
 * Drives the article comment endpoints: posting and editing, deleting, voting, reporting abuse,
 * loading threads, checking email-sharing access, resolving direct links and attaching images or
 * videos. Most methods build a JsonRequestHelper request and return an Rx Single or Completable
 * that performs it on subscription. Comment writes send form-urlencoded bodies, while the other
 * calls use JSON bodies or query parameters. Thread responses become CommentsThread objects,
 * either through ThreadTask or the parse helpers, which create a thread and init it with the JSON
 * object. uploadImage is the exception, running a blocking multipart upload directly.
 */
package com.evsanor.dravino.android.core.net;

import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentAttachment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.videohosting.VideoInfo;
import com.evsanor.dravino.android.reading.nativeflow.videohosting.VideoResolver;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.json.JsonHelper;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.multipart.MultipartUtility;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import timber.log.Timber;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Accessing comment service
 */
public class CommentsService {

	public static final String EDIT_COMMENT = "EditComment";
	public static final String POST_COMMENT = "PostComment";

	/**
	 * Maps the numeric reason given to report onto the action label sent to the server. It is
	 * filled once in the static block and only read afterwards.
	 */
	private static SparseArray<String> sReportReason = new SparseArray<String>();

	static {
		sReportReason.put(0, "Spam");
		sReportReason.put(1, "Unlawful");
		sReportReason.put(2, "Harassment");
		sReportReason.put(3, "Indecent");
		sReportReason.put(4, "Irrelevant");
	}

    /**
     * Files an abuse report as a JSON POST. reason must be 0 to 4, since any other key makes the
     * SparseArray lookup return null for "action". The Completable finishes when the request
     * succeeds and discards the response body.
     */
    public static Completable report(Service service, String aid, String pid, int reason) {
        return Completable.fromSingle(new JsonRequestHelper(service, "articlecomments/AbuseReport")
                .setRequestBody(new JsonHelper.JsonBuilder()
                        .add("commentId", pid)
                        .add("articleId", aid)
                        .add("action", sReportReason.get(reason)).build())
                .post());
    }

    /**
     * Turns attachments into a form fragment and delegates to the other overload. Example:
     * artifact ids 11 and 42 give "&fileIds=11&fileIds=42". An empty list gives "", which that
     * overload then skips. attachments must be non-null.
     */
    public static Single<CommentsThread> postComment(Service service, String action, String iid, Comment replyTo, String aid, String title, String subject, ArrayList<CommentAttachment> attachments) {
        StringBuilder sb = new StringBuilder();
        for (CommentAttachment attachment : attachments) {
            sb.append("&fileIds=").append(attachment.getArtifactId());
        }
        // Only the reply target's post id is passed on; a null replyTo leaves parentPostId out of
        // the body.
        return postComment(service, action, iid, replyTo != null ? replyTo.getPostId() : null, aid, title, subject, sb.toString());
    }

    /**
     * Builds a form-urlencoded body and POSTs it to articlecomments/<action>; for example,
     * POST_COMMENT gives articlecomments/PostComment. ThreadTask then maps the response to a
     * CommentsThread.
     */
    public static Single<CommentsThread> postComment(Service service, String action, String iid, String parentId, String aid, String title, String subject, String attachment) {
        String encodedTitle = URLEncoder.encode(title);
        String encodedSubject = URLEncoder.encode(subject);
        // Mind the field mapping: title is sent as "subject" and subject as "text". Only these two
        // are URL-encoded here; the issue and article ids go in unchanged.
        String commentData = String.format(Locale.US, "issueId=%s&articleId=%s&subject=%s&text=%s", iid, aid, encodedTitle, encodedSubject);

        // parentId and attachment are appended as they are, so attachment must already be a
        // fragment that starts with '&'.
        if (parentId != null) {
            commentData = commentData + "&parentPostId=" + parentId;
        }

        if (!Extensions.isNullOrEmpty(attachment)) {
            commentData = commentData + attachment;
        }
        return new JsonRequestHelper(service, "articlecomments/" + action)
                .setRequestBody(commentData)
                .setContentType("application/x-www-form-urlencoded; charset=UTF-8")
                .post()
                .map(new ThreadTask(2, service));
    }

    /**
     * Asks whether the article may be shared by email. The email is sent as commentKey, and
     * referenceMessageId as commentAuthorId.
     */
    public static Single<JsonElement> checkAccessForSharing(Service service, String aid, String email, long referenceMessageId) {
        return new JsonRequestHelper(service, "sharing/CheckAccessForEmailSharing")
                .appendQueryParameter("articleId", aid)
                .appendQueryParameter("contentType", "article")
                .appendQueryParameter("commentKey", email)
                .appendQueryParameter("commentAuthorId", String.valueOf(referenceMessageId))
                .appendQueryParameter("useContentProxy", "true")
                .get();
    }

    /**
     * GETs the article's direct-link endpoint and maps the response, together with key, through
     * DirectLinkTask.
     */
    public static Single<String> commentDirectLink(Service service, String articleId, String key) {
        StringBuilder url = new StringBuilder();
        url.append("v1/articles").append('/').append(articleId).append('/').append("directlink").append('/');

        return new JsonRequestHelper(service, url.toString())
                .get()
                .map(new DirectLinkTask(key, 1));
    }

    /**
     * Appends key to the response's "url" value with a slash between them; for example, url "base"
     * and key "k1" give "base/k1". A non-object response, or a missing or non-string "url", is
     * logged and yields "" instead of throwing.
     */
    public static String buildDirectLink(String key, JsonElement json) {
        try {
            JsonObject o = json.getAsJsonObject();
            String url = o.get("url").getAsString();
            StringBuilder sb = new StringBuilder();
            sb.append(url).append('/').append(key);

            return sb.toString();
        } catch (Exception e) {
            Timber.e(e);
        }
        return "";
    }

    /**
     * Deletes a post with a form-urlencoded POST that carries the issue, article and post ids.
     */
    public static Single deletePost(Service service, String iid, String aid, String pid) {
        String commentData = String.format(Locale.US, "issueId=%s&articleId=%s&postId=%s", iid, aid, pid);

        return new JsonRequestHelper(service, "articlecomments/DeleteComment")
                .setContentType("application/x-www-form-urlencoded; charset=UTF-8")
                .setRequestBody(commentData)
                .post();
    }

    /**
     * Loads the whole comment thread of an article and maps it to a CommentsThread through
     * ThreadTask.
     */
    public static Single<CommentsThread> getArticleThread(Service service, String aid) {
        return new JsonRequestHelper(service, "articlecomments/GetArticleThread")
                .appendQueryParameter("articleid", aid)
                .appendQueryParameter("useContentProxy", "true")
                .get()
                .map(new ThreadTask(3, service));
    }

    /**
     * Builds a CommentsThread from a response; it throws if json is not a JSON object.
     */
    public static CommentsThread parseArticleThread(Service service, JsonElement json) {
        return buildArticleThread(service, json);
    }

    private static CommentsThread buildArticleThread(Service service, JsonElement json) {
        CommentsThread thread = new CommentsThread();
        thread.init(service, json.getAsJsonObject());
        return thread;
    }

    /**
     * Same construction as parseArticleThread: a new thread is created and initialised from the
     * object.
     */
    public static CommentsThread parsePostThread(Service service, JsonElement json) {
        return buildPostThread(service, json);
    }

    private static CommentsThread buildPostThread(Service service, JsonElement json) {
        CommentsThread thread = new CommentsThread();
        thread.init(service, json.getAsJsonObject());
        return thread;
    }

    /**
     * Casts a vote by GET, passing action through as the numeric "vote" parameter.
     */
    public static Single<JsonElement> voteForPost(Service service, String iid, String pid, int action) {
        return new JsonRequestHelper(service, "articlecomments/VoteForPost")
                .appendQueryParameter("issueId", iid)
                .appendQueryParameter("postId", pid)
                .appendQueryParameter("vote", String.valueOf(action))
                .get();
    }

    /**
     * Blocks the calling thread through the token lookup, the multipart upload and the reading of
     * the reply. It returns the parsed JSON object only on HTTP 200. Any other status, or any
     * exception, gives null, and exceptions are logged.
     */
    public static JsonObject uploadImage(Service service, InputStream inputStream, MultipartUtility.UploadListener listener) {
        MultipartUtility multipart = null;
        try {
            String token = AuthService.getOnlineToken(service);
            String url = ResourceUrl.ONLINE_SERVICES.getServiceUrl(service, token, "Social/UploadCommentImage");
            multipart = new MultipartUtility(new URL(url), true);

            // The file name is made unique per call as photo<current millis>.jpg.
            multipart.addFilePart("fileToUpload", "photo" + System.currentTimeMillis() + ".jpg", inputStream, listener);

            HttpURLConnection connection = multipart.getConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String result = FileUtil.readStream(connection.getInputStream()).toString();
                return new JsonParser().parse(result).getAsJsonObject();
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            // The multipart helper is closed on every path, including failures before the response
            // is read. It is null here only if its constructor never completed.
            if (multipart != null) {
                multipart.close();
            }
        }
        return null;
    }

    /**
     * Resolves the video's id, type and preview URL through VideoResolver.fastResolve, then POSTs
     * them with the original url as a form body to social/addcommentvideo.
     */
    public static Single uploadVideo(Service service, String url) {
        VideoInfo videoInfo = VideoResolver.fastResolve(url);

        String commentData = String.format(Locale.US, "videoUrl=%s&videoId=%s&videoMetaType=%s&previewUrl=%s", url,
                videoInfo.id, videoInfo.type, videoInfo.previewUrl);

        return new JsonRequestHelper(service, "social/addcommentvideo")
                .setContentType("application/x-www-form-urlencoded; charset=UTF-8")
                .setRequestBody(commentData)
                .post();
    }
}
