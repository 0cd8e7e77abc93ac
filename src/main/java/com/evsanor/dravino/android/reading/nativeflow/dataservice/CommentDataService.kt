/*
 * Sends comment operations for an article either to the server or to a local queue of pending
 * offline actions, deciding on each call from NetworkConnectionManager. Online, each call returns
 * the CommentsService stream unchanged. Offline, it stores or updates a matching action through
 * OfflineActionsDataProvider and then patches the in-memory model, so the change shows before any
 * sync. Posting offline runs in two steps: createPostCallable saves the action and yields its
 * offline id, then updateThreadLocally stamps that id on the new local comment. Share links and
 * sharing access checks have no offline branch.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice

import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.net.CommentsService
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.CommentAttachment
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider
import com.evsanor.dravino.android.reading.nativeflow.offline.model.CommentReportAction
import com.evsanor.dravino.android.reading.nativeflow.offline.model.DeleteCommentAction
import com.evsanor.dravino.android.reading.nativeflow.offline.model.PostCommentAction
import com.evsanor.dravino.android.reading.nativeflow.offline.model.VoteCommentPostAction
import com.evsanor.dravino.android.reading.nativeflow.offline.trx.OfflineActionDbAdapter
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter
import com.evsanor.dravino.android.utils.json.JsonHelper
import com.evsanor.dravino.android.utils.misc.Extensions
import io.reactivex.Single
import io.reactivex.Completable
import java.util.concurrent.Callable
import io.reactivex.schedulers.Schedulers

/**
 * Within this class serviceManager is read only to pick the primary service when queuing offline
 * posts; the service argument is not used for that.
 */
class CommentDataService(private val serviceManager: ServiceManager) {

    fun getArticleThread(service: Service?, article: Article): Single<CommentsThread> {
        return if (isNetworkAvailable()) {
            CommentsService.getArticleThread(service, article.baseLongArticleId)
        } else {
            // Offline, the thread is built locally from the article, and the work is moved to the
            // io scheduler; the online branch gets no scheduler here.
            Single.fromCallable(Callable { CommentsThread().offlineInit(service, article) })
                .subscribeOn(Schedulers.io())
        }
    }

    fun getShareLink(service: Service?, articleId: String?, commentKey: String?): Single<String> {
        return CommentsService.commentDirectLink(service, articleId, commentKey)
    }

    fun postComment(
        service: Service?,
        isEditMode: Boolean,
        commentsThread: CommentsThread,
        parentComment: Comment?,
        text: String?,
        attachments: ArrayList<CommentAttachment>?
    ): Single<CommentsThread> {
        // In edit mode parentComment is the comment being edited rather than a parent, because
        // updateThreadLocally calls edit on it.
        val method = if (isEditMode) "EditComment" else "PostComment"
        return if (isNetworkAvailable()) {
            CommentsService.postComment(
                service,
                method,
                commentsThread.issueId,
                parentComment,
                commentsThread.articleId,
                commentsThread.articleTitle,
                text,
                attachments
            )
        } else {
            // Offline, the action is saved first and its returned offline id is passed to
            // mapToThread, which adds or edits the comment in commentsThread and emits that same
            // thread object.
            Single.fromCallable(Callable { createPostCallable(isEditMode, parentComment, method, commentsThread, text, attachments) })
                .flatMap { l: Long? ->
                    mapToThread(
                        isEditMode,
                        parentComment,
                        text,
                        attachments,
                        commentsThread,
                        l
                    )
                }
        }
    }

    private fun createPostCallable(
        isEdit: Boolean,
        replyToComment: Comment?,
        method: String?,
        thread: CommentsThread,
        text: String?,
        commentAttachments: java.util.ArrayList<CommentAttachment>?
    ): Long {
        // An edit counts as local only when the edited comment has a non-zero offlineId, meaning
        // it exists only as a queued action; both null and 0 mean it has none.
        var isEditLocal = false

        if (isEdit) {
            val id: Long? = replyToComment?.offlineId
            if (id != null && id != 0L) {
                isEditLocal = true
            }
        }

        var replyToCommentLocal = replyToComment
        var childReplyOfParentNotSaved = false

        // If the target comment has its own parent, that parent becomes the reply target, so a
        // reply to a reply is queued under the outer comment.
        if (replyToComment != null) {
            if (replyToComment.parentComment != null) {
                childReplyOfParentNotSaved = true
                replyToCommentLocal = replyToComment.parentComment
            }
        }

        // A local edit rewrites the queued action as a fresh "PostComment", since the server has
        // never received the comment. Example: editing a queued top-level comment gives
        // "PostComment" with no reply target; editing a queued reply to comment P gives
        // "PostComment" replying to P.
        val realMethod = if (isEditLocal) "PostComment" else method
        val realReplyToComment =
            if (isEditLocal && !childReplyOfParentNotSaved) null else replyToCommentLocal

        val action = PostCommentAction(realMethod, thread.issueId, realReplyToComment, thread.articleId, thread.articleTitle, text, commentAttachments)

        // A local edit overwrites the queued action under that offlineId, which is non-null here
        // because isEditLocal required it. Every other case inserts a new action, and either way
        // the id is returned.
        return if (isEditLocal && replyToComment != null) {
            OfflineActionsDataProvider.updateDataAndTrack(serviceManager.primaryService, action, replyToComment.offlineId!!)
        } else {
            OfflineActionsDataProvider.insertAndTrack(serviceManager.primaryService, action)
        }
    }

    private fun mapToThread(
        isEdit: Boolean,
        replyToComment: Comment?,
        text: String?,
        commentAttachments: ArrayList<CommentAttachment>?,
        thread: CommentsThread,
        id: Long?
    ): Single<CommentsThread> {
        // The thread is changed in place, and the same instance is emitted.
        return Single.fromCallable(Callable {
            updateThreadLocally(
                isEdit,
                replyToComment,
                text,
                commentAttachments,
                thread,
                id
            )
        })
    }

    /**
     * Offline, the report is queued and the returned id is discarded, so callers see only
     * completion.
     */
    fun report(service: Service?, articleId: String?, commentId: String?, reportReason: Int): Completable {
        return if (isNetworkAvailable()) {
            CommentsService.report(service, articleId, commentId, reportReason)
        } else {
            Completable.fromSingle(Single.fromCallable(Callable { submitReport(articleId, commentId, reportReason, service) }))
        }
    }

    /**
     * Both branches emit a JSON result; offline it is {"ok": true} once deleteOfflinePost returns
     * without error.
     */
    fun deletePost(service: Service?, issueId: String?, articleId: String?, comment: Comment): Single<*> {
        return if (isNetworkAvailable()) {
            CommentsService.deletePost(service, issueId, articleId, comment.postId)
        } else {
            Completable.fromAction {
                    deleteOfflinePost(
                        comment,
                        service,
                        issueId,
                        articleId
                    )
                }.toSingle(
                Callable { okJsonResult() }
            )
        }
    }

    /**
     * The emitted array is [likes, hates, vote just cast] on both paths.
     */
    fun voteForPost(service: Service?, issueId: String?, info: CommentThreadAdapter.CommentInfo): Single<IntArray> {
        return if (isNetworkAvailable()) {
            voteForPostOnline(service, issueId, info)
        } else {
            voteForPostOffline(issueId, info, service)
        }
    }

    fun checkAccessForSharing(service: Service?, articleId: String?, commentKey: String?, userAccountNumber: Long): Single<JsonElement> {
        return CommentsService.checkAccessForSharing(service, articleId, commentKey, userAccountNumber)
    }

    private fun voteForPostOnline(service: Service?, issueId: String?, info: CommentThreadAdapter.CommentInfo): Single<IntArray> {
        // The new totals are read from the "LikeItVotes" and "HateItVotes" keys of the response,
        // with the comment's current counts passed to JsonHelper.get as defaults.
        return CommentsService.voteForPost(service, issueId, info.comment.postId, info.vote)
            .map { o: JsonElement ->
                val likeItVotes = JsonHelper.get(o.asJsonObject, "LikeItVotes", info.comment.likeItVotes)
                val hateItVotes = JsonHelper.get(o.asJsonObject, "HateItVotes", info.comment.hateItVotes)
                intArrayOf(likeItVotes, hateItVotes, info.vote)
            }
    }

    private fun voteForPostOffline(issueId: String?, info: CommentThreadAdapter.CommentInfo, service: Service?): Single<IntArray> {
        return Single.fromCallable(Callable { applyOfflineVote(issueId, info, service) })
    }

    private fun isNetworkAvailable(): Boolean {
        return NetworkConnectionManager.isNetworkAvailable()
    }

    companion object {
        /**
         * Builds the {"ok": true} object that the offline deletePost path emits in place of a
         * server response.
         */
        private fun okJsonResult(): JsonElement {
            return JsonHelper.JsonBuilder().add("ok", true).build()
        }

        private fun updateThreadLocally(
            isEdit: Boolean,
            replyToComment: Comment?,
            text: String?,
            commentAttachments: ArrayList<CommentAttachment>?,
            thread: CommentsThread,
            offlineId: Long?
        ): CommentsThread {
            // An edit changes the comment in place and ignores offlineId. Otherwise the new local
            // comment carries the queued action's id, so a later edit or delete can find that
            // action.
            if (isEdit) {
                replyToComment?.edit(text, commentAttachments)
            } else {
                val comment = thread.createLocalComment(replyToComment, text, commentAttachments)
                comment.offlineId = offlineId
                thread.addComment(comment, replyToComment)
            }

            return thread
        }

        private fun deleteOfflinePost(comment: Comment, service: Service?, issueId: String?, articleId: String?) {
            val offlineId = comment.offlineId
            // A non-zero offlineId means the comment never reached the server, so deleting its
            // queued action is enough. A server comment with a non-empty postId gets a queued
            // delete instead, and a comment with neither is left unchanged.
            if (offlineId != null && offlineId != 0L) {
                OfflineActionDbAdapter.delete(service, offlineId)
            } else if (!Extensions.isNullOrEmpty(comment.postId)) {
                //enqueue delete action
                OfflineActionsDataProvider.insertAndTrack(service, DeleteCommentAction(issueId, articleId, comment.postId))
            }
        }

        private fun applyOfflineVote(issueId: String?, info: CommentThreadAdapter.CommentInfo, service: Service?): IntArray {
            val action = VoteCommentPostAction(issueId, info.comment.postId, info.vote)
            // An already-queued vote on the same post is updated rather than joined by a second
            // action.
            val saved = OfflineActionsDataProvider.loadOfflineAction(action, service) as VoteCommentPostAction?
            if (null == saved) {
                OfflineActionsDataProvider.insertAndTrack(service, action)
            } else {
                //update logged action vote
                OfflineActionsDataProvider.updateAndTrack(service, action, saved.id)
            }
            var likeCount: Int = info.comment.likeItVotes
            var hateCount: Int = info.comment.hateItVotes
            // take back the previous vote before counting the new one
            if (null != saved) {
                if (1 != saved.vote) {
                    hateCount--
                } else {
                    likeCount--
                }
            } else if (info.comment.currentVote != 0) {
                if (1 != info.comment.currentVote) {
                    hateCount--
                } else {
                    likeCount--
                }
            }

            if (1 == info.vote) {
                likeCount++
            } else {
                hateCount++
            }

            // Only the array carries the new counts; info.comment's vote fields are not changed
            // here.
            return intArrayOf(likeCount, hateCount, info.vote)
        }

        private fun submitReport(articleId: String?, commentId: String?, reportReason: Int, service: Service?): Long? {
            val action = CommentReportAction(articleId, commentId, reportReason)
            // A matching queued report is updated instead of being added again, and the result is
            // that action's id.
            val saved = OfflineActionsDataProvider.loadOfflineAction(action, service) as CommentReportAction?
            return if (null == saved) {
                OfflineActionsDataProvider.insertAndTrack(service, action)
            } else {
                OfflineActionsDataProvider.updateAndTrack(service, action, saved.id)
            }
        }
    }
}
