/*
 * Declares the operations of the Eskup comment backend. A user can add, reply to, edit and delete
 * messages, and callers can read one message, paged thread comments, replies and the latest
 * updates. Each method returns an RxJava Observable of the decoded response.
 */
package com.jalrevex.jalrevex.data.net.eskup

import com.jalrevex.jalrevex.data.dto.comment.EskupResultDTO
import com.jalrevex.jalrevex.data.internal.contents.EskupFeedDTO
import com.jalrevex.jalrevex.data.internal.contents.EskupUpdateDTO
import io.reactivex.Observable
import java.io.File

interface EskupApi {
    /**
     * image may be null, which means the message is sent as text only, with no attached file.
     */
    fun addEskupMessage(
        userId: String,
        message: String,
        target: String,
        image: File?,
    ): Observable<EskupResultDTO>

    fun deleteEskupMessage(userId: String, idToDelete: String): Observable<EskupResultDTO>

    fun editEskupMessage(
        userId: String,
        message: String,
        edToEdit: String,
        image: File?,
    ): Observable<EskupResultDTO>

    fun getEskupComment(msgId: String): Observable<EskupFeedDTO>

    fun getEskupSimpleComments(msgId: String, orderBy: String, page: Int): Observable<EskupFeedDTO>

    fun getEskupReplies(msgId: String, fromMsg: String): Observable<EskupFeedDTO>

    fun getLastEskupComments(msgId: String): Observable<EskupUpdateDTO>

    fun replyEskupMessage(
        userId: String,
        message: String,
        replyMessageId: String,
        image: File?,
    ): Observable<EskupResultDTO>

    fun getEskupComments(msgId: String, orderBy: String, page: Int): Observable<EskupFeedDTO>
}
