/*
 * Adapts the Eskup data store to the repository contract by turning each feed DTO into a
 * PagedContent of CommentVO. The add, reply, edit and delete calls map their response so that an
 * "error" status becomes an Observable error and any other status emits the message id.
 * loadComments serves both plain paging and new-comment polling. loadNewComments first checks the
 * last-update value and then fetches page 1. When more than 50 comments are new, it blocks to
 * fetch the remaining pages and appends them to page 1's list.
 */
package com.jalrevex.jalrevex.data.repository

import com.jalrevex.jalrevex.data.EskupRepository
import com.jalrevex.jalrevex.data.internal.contents.EskupFeedCommentsTransformer
import com.jalrevex.jalrevex.data.internal.contents.EskupFeedDTO
import com.jalrevex.jalrevex.domains.contents.CommentVO
import com.jalrevex.jalrevex.domains.section.PagedContent
import com.jalrevex.jalrevex.data.repository.datasource.source.EskupDataStore
import io.reactivex.Observable
import java.io.File

class EskupRepositoryImpl(private val eskupDataStore: EskupDataStore) : EskupRepository {

    override fun loadComments(msgId: String, orderBy: String, conversationMode: Boolean, page: Int):
            Observable<PagedContent<CommentVO>> =
        eskupDataStore.getComments(msgId, orderBy, page).map {
            // Conversation mode uses the conversation transformer and builds PagedContent without
            // a fourth argument; flat mode also passes the message count of the first thread
            // profile.
            if (conversationMode) getConversationEskupComments(it) else getEskupComments(it)
        }

    override fun loadNewComments(
        msgId: String,
        orderBy: String,
        conversationMode: Boolean,
        prevNumMsg: Int,
        prevTs: Long
    ): Observable<PagedContent<CommentVO>> =
        eskupDataStore.getLastComments(msgId).concatMap { commentNumbers ->
            val lastUpdate = commentNumbers.ultimaActualizacion[msgId]
            // The update value is scaled by 1000 before it is compared with prevTs; a missing
            // entry, or one that is not newer, returns an empty Observable, so subscribers get
            // completion with no item.
            if (lastUpdate != null && lastUpdate * 1000 > prevTs) {
                loadComments(msgId, orderBy, conversationMode, 1).map { firstPagedContent ->
                    val numTotalMsg = firstPagedContent.numMsg
                    // New count is the current total minus what the caller saw; e.g. 130 total
                    // with prevNumMsg 60 gives 70, which takes the getAllNewPages branch.
                    val numNewMsg = numTotalMsg - prevNumMsg
                    when {
                        // Zero or negative yields an empty list but still carries page 1's ts and
                        // the current total.
                        numNewMsg <= 0 -> PagedContent(
                            firstPagedContent.ts,
                            numTotalMsg,
                            mutableListOf()
                        )
                        // Up to 50 new comments are served by taking the first numNewMsg items of
                        // page 1 alone.
                        numNewMsg <= 50 -> PagedContent(
                            firstPagedContent.ts,
                            numTotalMsg,
                            firstPagedContent.contents.take(numNewMsg).toMutableList()
                        )
                        else -> getAllNewPages(
                            msgId,
                            orderBy,
                            conversationMode,
                            numTotalMsg,
                            numNewMsg,
                            firstPagedContent
                        )
                    }
                }
            } else {
                Observable.empty()
            }
        }

    /**
     * A status of "error" becomes an Observable error carrying response.info; any other status
     * emits idmsg.
     */
    override fun replyComment(
        userId: String,
        message: String,
        replyMessageId: String,
        image: File?
    ): Observable<String> =
        eskupDataStore.replyComment(userId, message, replyMessageId, image).switchMap { response ->
            if (response.status == "error") Observable.error(
                Exception(response.info)
            ) else Observable.just(response.idmsg)
        }

    override fun getReplies(msgId: String, fromMsg: String): Observable<PagedContent<CommentVO>> =
        eskupDataStore.getReplies(msgId, fromMsg).map { getConversationEskupComments(it) }

    override fun deleteComment(userId: String, idToDelete: String): Observable<String> =
        eskupDataStore.deleteComment(userId, idToDelete).switchMap { response ->
            if (response.status == "error") Observable.error(
                Exception(response.info)
            ) else Observable.just(response.idmsg)
        }

    override fun addComment(
        userId: String,
        message: String,
        target: String,
        image: File?
    ): Observable<String> =
        eskupDataStore.addComment(userId, message, target, image).switchMap { response ->
            if (response.status == "error") Observable.error(
                Exception(response.info)
            ) else Observable.just(response.idmsg)
        }

    override fun getComment(msgId: String): Observable<CommentVO> =
        eskupDataStore.getComment(msgId).map {
            // Only the first transformed message is emitted; if the list is empty, first() throws
            // inside map and the Observable signals that as an error.
            EskupFeedCommentsTransformer.transformEskupMessagesToVO(it, true).first()
        }

    override fun editComment(
        userId: String,
        message: String,
        edToEdit: String,
        image: File?
    ): Observable<String> =
        eskupDataStore.editComment(userId, message, edToEdit, image).switchMap { response ->
            if (response.status == "error") Observable.error(
                Exception(response.info)
            ) else Observable.just(response.idmsg)
        }

    /**
     * With no thread profiles in the DTO, first() throws and the caller's map turns it into an
     * error.
     */
    private fun getEskupComments(eskupFeedDTO: EskupFeedDTO) =
        PagedContent(
            EskupFeedCommentsTransformer.getTs(eskupFeedDTO),
            EskupFeedCommentsTransformer.getNumMsg(eskupFeedDTO),
            EskupFeedCommentsTransformer.transformEskupMessagesToVO(eskupFeedDTO, false)
                .toMutableList(),
            eskupFeedDTO.threadProfiles.entries.first().value.numMessages
        )

    private fun getConversationEskupComments(eskupFeedDTO: EskupFeedDTO) = PagedContent(
        EskupFeedCommentsTransformer.getTs(eskupFeedDTO),
        EskupFeedCommentsTransformer.getNumMsg(eskupFeedDTO),
        EskupFeedCommentsTransformer.transformConversationEskupMessagesToVO(eskupFeedDTO)
            .toMutableList()
    )

    // Number of 50-comment pages needed, rounded up
    private fun getNumPages(numComment: Int): Int {
        // Floating division lets the remainder be detected: 120 gives 2.4, truncated to 2, then 3
        // pages; 100 gives exactly 2.0 and stays 2.
        val quotient = numComment / 50.0
        val numPages = quotient.toInt()
        return if (quotient > numPages) numPages + 1 else numPages
    }

    // Loads pages 2..n and appends their comments to the first page's contents
    private fun getAllNewPages(
        msgId: String,
        orderBy: String,
        conversationMode: Boolean,
        numTotalMsg: Int,
        numNewMsg: Int,
        firstPagedContent: PagedContent<CommentVO>
    ): PagedContent<CommentVO> {
        // This is page 1's own list, so the appends below also change firstPagedContent.contents.
        val finalContents: MutableList<CommentVO> = firstPagedContent.contents
        val pagesObservable: MutableList<Observable<PagedContent<CommentVO>>> = mutableListOf()
        (2..getNumPages(numNewMsg)).toList().forEach { page ->
            pagesObservable.add(loadComments(msgId, orderBy, conversationMode, page))
        }
        // This path needs more than 50 new comments, so at least page 2 is requested and zip never
        // gets an empty list. zip emits once every page has arrived, in page order, and
        // blockingSingle blocks the thread running the outer map. For 130 new, pages 2 and 3 are
        // loaded: page 2 adds 50, and the last adds 130 - 2*50 = 30, for 130 in total with page
        // 1's 50.
        return Observable.zip(pagesObservable) { pagedContentList ->
            pagedContentList.forEachIndexed { index, pagedContent ->
                if (index == pagedContentList.size - 1) finalContents.addAll(
                    (pagedContent as PagedContent<CommentVO>).contents.take(numNewMsg - pagedContentList.size * 50)
                ) else finalContents.addAll((pagedContent as PagedContent<CommentVO>).contents)
            }
            PagedContent(firstPagedContent.ts, numTotalMsg, finalContents)
        }.blockingSingle()
    }
}
