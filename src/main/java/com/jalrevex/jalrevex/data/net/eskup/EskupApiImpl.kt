/*
 * Implements EskupApi on top of a Retrofit EskupEndPoint proxy that is built once, when the object
 * is constructed. Each write method fixes the operation code ("reply", "edit" or "del") and the
 * format "json", then picks a query-string GET when there is no image and a multipart POST when
 * there is one. Read methods pass fixed th values and a page size of 50 to the read endpoints, and
 * update polling goes straight to eskupTSUpdate.
 */
package com.jalrevex.jalrevex.data.net.eskup

import com.jalrevex.jalrevex.data.dto.comment.EskupResultDTO
import com.jalrevex.jalrevex.data.internal.contents.EskupFeedDTO
import com.jalrevex.jalrevex.data.internal.contents.EskupUpdateDTO
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each instance builds its own OkHttpClient and endpoint proxy in init, so creating many instances
 * creates many clients.
 */
internal class EskupApiImpl : EskupApi {

    /**
     * Assigned by initRetrofit from the init block before any API method can run, so reads never
     * hit the uninitialized state.
     */
    private lateinit var retrofitApi: EskupEndPoint

    init {
        initRetrofit()
    }

    /**
     * A lenient Gson accepts loosely formed JSON, such as single-quoted strings, instead of
     * failing the Observable with a parse error.
     */
    private fun getGsonConverterFactory(): Converter.Factory {
        val gson = GsonBuilder().setLenient().create()
        return GsonConverterFactory.create(gson)
    }

    /**
     * The write timeout is 120 seconds, twice the connect and read limits. It bounds the time
     * spent sending request bodies such as multipart image uploads.
     */
    private fun getHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().addInterceptor(getLoggingInterceptor())
            .connectTimeout(60, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).build()
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        // Level NONE installs the interceptor but logs nothing, so raising the level is the only
        // change needed to see traffic.
        return HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
    }

    private fun initRetrofit() {
        this.retrofitApi = Retrofit.Builder().baseUrl("https://news.example").client(getHttpClient())
            .addConverterFactory(getGsonConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
            .create(EskupEndPoint::class.java)
    }

    /**
     * This sends the same request as replyEskupMessage: operation "reply", with target in the x
     * field.
     */
    override fun addEskupMessage(
        userId: String,
        message: String,
        target: String,
        image: File?
    ): Observable<EskupResultDTO> {
        // Without an image every field travels as a query parameter on a GET. With an image the
        // same fields become parts of a multipart POST.
        return if (image == null) {
            retrofitApi.replyEskupMessage(
                userId = userId,
                operation = "reply",
                message = message,
                replyMessageId = target,
                format = "json"
            )
        } else {
            // The multipart endpoint takes RequestBody values, so each text field is wrapped as a
            // text/plain part.
            val idBody = userId.toRequestBody("text/plain".toMediaTypeOrNull())
            val op = "reply".toRequestBody("text/plain".toMediaTypeOrNull())
            val msg = message.toRequestBody("text/plain".toMediaTypeOrNull())
            val msgReply = target.toRequestBody("text/plain".toMediaTypeOrNull())
            // The file is labelled image/jpg whatever its real format, and OkHttp reads it from
            // disk only when the request body is written. The file must therefore still exist when
            // the Observable is subscribed.
            val requestFile = image.asRequestBody("image/jpg".toMediaTypeOrNull())
            // The image goes in the form field "p" and uses the file's own name as its filename.
            val bodyImg = MultipartBody.Part.createFormData("p", image.name, requestFile)
            val format = "json".toRequestBody("text/plain".toMediaTypeOrNull())

            // These arguments are positional, so their order must match the endpoint's id, c, m,
            // x, image, f parameters.
            retrofitApi.replyEskupMessage(
                idBody,
                op,
                msg,
                msgReply,
                bodyImg,
                format
            )
        }
    }

    override fun deleteEskupMessage(
        userId: String,
        idToDelete: String
    ): Observable<EskupResultDTO> {
        // Delete always uses the GET form, with operation "del" and the target id in x.
        return retrofitApi.deleteEskupMessage(
            userId = userId,
            operation = "del",
            idToEdit = idToDelete,
            format = "json"
        )
    }

    override fun editEskupMessage(
        userId: String,
        message: String,
        edToEdit: String,
        image: File?
    ): Observable<EskupResultDTO> {
        // Same split as addEskupMessage, but with operation "edit" and edToEdit in the x field.
        return if (image == null) {
            retrofitApi.editEskupMessage(
                userId = userId,
                operation = "edit",
                message = message,
                idToEdit = edToEdit,
                format = "json"
            )
        } else {
            val idBody = userId.toRequestBody("text/plain".toMediaTypeOrNull())
            val op = "edit".toRequestBody("text/plain".toMediaTypeOrNull())
            val msg = message.toRequestBody("text/plain".toMediaTypeOrNull())
            val msgReply = edToEdit.toRequestBody("text/plain".toMediaTypeOrNull())
            val requestFile = image.asRequestBody("image/jpg".toMediaTypeOrNull())
            val bodyImg = MultipartBody.Part.createFormData("p", image.name, requestFile)
            val format = "json".toRequestBody("text/plain".toMediaTypeOrNull())

            retrofitApi.editEskupMessage(
                userId = idBody,
                operation = op,
                message = msg,
                idToEdit = msgReply,
                image = bodyImg,
                format = format
            )
        }
    }

    override fun getEskupComment(msgId: String): Observable<EskupFeedDTO> {
        // Asks for one message with MESSAGE_TYPE, page 1 and an empty order. The query reads
        // th=0&nummsg=1&msg=<msgId>&tt=&p=1, because Retrofit keeps an empty string as "tt=".
        return retrofitApi.getEskupMessages(MESSAGE_TYPE, 1, msgId, "", 1)
    }

    override fun getEskupComments(
        msgId: String,
        orderBy: String,
        page: Int
    ): Observable<EskupFeedDTO> {
        // Fifty comments per page. page and orderBy are passed through unchecked.
        return retrofitApi.getEskupMessages(THREAD_TYPE, 50, msgId, orderBy, page)
    }

    override fun getEskupReplies(msgId: String, fromMsg: String): Observable<EskupFeedDTO> {
        // Named arguments are used because this endpoint lists msg before nummsg, unlike the other
        // read calls.
        return retrofitApi.getEskupReplies(
            threadType = THREAD_TYPE,
            msgId = msgId,
            numMsg = 50,
            fromMsg = fromMsg
        )
    }

    override fun getEskupSimpleComments(
        msgId: String,
        orderBy: String,
        page: Int
    ): Observable<EskupFeedDTO> {
        // getEskupSimpleMessages maps to the same path and parameters as getEskupMessages, so this
        // produces the same request as getEskupComments.
        return retrofitApi.getEskupSimpleMessages(THREAD_TYPE, 50, msgId, orderBy, page)
    }

    override fun getLastEskupComments(msgId: String): Observable<EskupUpdateDTO> {
        // msgId is sent as the t query parameter of eskupTSUpdate.
        return retrofitApi.getEskupUpdate(msgId)
    }

    override fun replyEskupMessage(
        userId: String,
        message: String,
        replyMessageId: String,
        image: File?
    ): Observable<EskupResultDTO> {
        return if (image == null) {
            retrofitApi.replyEskupMessage(
                userId = userId,
                operation = "reply",
                message = message,
                replyMessageId = replyMessageId,
                format = "json"
            )
        } else {
            val idBody = userId.toRequestBody("text/plain".toMediaTypeOrNull())
            val op = "reply".toRequestBody("text/plain".toMediaTypeOrNull())
            val msg = message.toRequestBody("text/plain".toMediaTypeOrNull())
            val msgReply = replyMessageId.toRequestBody("text/plain".toMediaTypeOrNull())
            val requestFile = image.asRequestBody("image/jpg".toMediaTypeOrNull())
            val bodyImg = MultipartBody.Part.createFormData("p", image.name, requestFile)
            val format = "json".toRequestBody("text/plain".toMediaTypeOrNull())

            retrofitApi.replyEskupMessage(
                userId = idBody,
                operation = op,
                message = msg,
                replyMessageId = msgReply,
                image = bodyImg,
                format = format
            )
        }
    }

    /**
     * These are the values sent as the th query parameter. MESSAGE_TYPE is used for the
     * single-message lookup and THREAD_TYPE for every thread listing and replies call.
     */
    companion object {
        const val MESSAGE_TYPE = 0
        const val THREAD_TYPE = 2
    }
}
