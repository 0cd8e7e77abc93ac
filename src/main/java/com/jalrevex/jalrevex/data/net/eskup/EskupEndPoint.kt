/*
 * Retrofit declarations for three paths relative to the base URL: Ineskup for writes,
 * OuteskupSimple for reads and eskupTSUpdate for update polling. Edit and reply each have a GET
 * overload with query parameters and a multipart POST overload with parts under the same
 * single-letter keys; Kotlin tells the overloads apart by parameter types (String versus
 * RequestBody). Every call returns an Observable, decoded by the Gson converter configured in
 * EskupApiImpl.
 */
package com.jalrevex.jalrevex.data.net.eskup

import com.jalrevex.jalrevex.data.dto.comment.EskupResultDTO
import com.jalrevex.jalrevex.data.internal.contents.EskupFeedDTO
import com.jalrevex.jalrevex.data.internal.contents.EskupUpdateDTO
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface EskupEndPoint {

    /**
     * Despite the parameter name idToEdit, this x value carries the id of the message to delete.
     */
    @GET("Ineskup")
    fun deleteEskupMessage(
        @Query("id") userId: String,
        @Query("c") operation: String,
        @Query("x") idToEdit: String,
        @Query("f") format: String,
    ): Observable<EskupResultDTO>

    @GET("Ineskup")
    fun editEskupMessage(
        @Query("id") userId: String,
        @Query("c") operation: String,
        @Query("m") message: String,
        @Query("x") idToEdit: String,
        @Query("f") format: String,
    ): Observable<EskupResultDTO>

    /**
     * The image part has no name in the annotation because a MultipartBody.Part carries its own
     * form name ("p" from EskupApiImpl). When the part is null, Retrofit leaves it out of the
     * body.
     */
    @Multipart
    @POST("Ineskup")
    fun editEskupMessage(
        @Part("id") userId: RequestBody,
        @Part("c") operation: RequestBody,
        @Part("m") message: RequestBody,
        @Part("x") idToEdit: RequestBody,
        @Part image: MultipartBody.Part?,
        @Part("f") format: RequestBody,
    ): Observable<EskupResultDTO>

    /**
     * This mapping is identical to getEskupSimpleMessages, so both functions send the same query
     * to the same path.
     */
    @GET("OuteskupSimple")
    fun getEskupMessages(
        @Query("th") th: Int,
        @Query("nummsg") numMsg: Int,
        @Query("msg") msgId: String,
        @Query("tt") orderBy: String,
        @Query("p") page: Int,
    ): Observable<EskupFeedDTO>

    /**
     * There are no tt or p parameters here; this listing is scoped by fromMsg instead of by page
     * and order.
     */
    @GET("OuteskupSimple")
    fun getEskupReplies(
        @Query("th") threadType: Int,
        @Query("msg") msgId: String,
        @Query("nummsg") numMsg: Int,
        @Query("fromMsg") fromMsg: String,
    ): Observable<EskupFeedDTO>

    @GET("OuteskupSimple")
    fun getEskupSimpleMessages(
        @Query("th") th: Int,
        @Query("nummsg") numMsg: Int,
        @Query("msg") msgId: String,
        @Query("tt") orderBy: String,
        @Query("p") page: Int,
    ): Observable<EskupFeedDTO>

    /**
     * The t value is whatever the caller passes as msgId in EskupApiImpl.getLastEskupComments.
     */
    @GET("eskupTSUpdate")
    fun getEskupUpdate(@Query("t") skupT: String): Observable<EskupUpdateDTO>

    @GET("Ineskup")
    fun replyEskupMessage(
        @Query("id") userId: String,
        @Query("c") operation: String,
        @Query("m") message: String,
        @Query("x") replyMessageId: String,
        @Query("f") format: String,
    ): Observable<EskupResultDTO>

    /**
     * Here id, c and m are nullable RequestBody values, and Retrofit skips any null part. x and f,
     * however, must always be supplied.
     */
    @Multipart
    @POST("Ineskup")
    fun replyEskupMessage(
        @Part("id") userId: RequestBody?,
        @Part("c") operation: RequestBody?,
        @Part("m") message: RequestBody?,
        @Part("x") replyMessageId: RequestBody,
        @Part image: MultipartBody.Part?,
        @Part("f") format: RequestBody,
    ): Observable<EskupResultDTO>
}
