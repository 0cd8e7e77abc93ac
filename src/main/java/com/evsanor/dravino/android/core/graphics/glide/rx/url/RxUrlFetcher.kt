/*
 * Glide data fetcher that waits for an RxJava Single to emit a URL string, then opens an HTTP
 * connection to it and passes the response body to Glide. loadData subscribes to the model's
 * source. On success it reports the stream, and any error becomes onLoadFailed. The volatile
 * fields let the fetch thread share the subscription, connection and stream with Glide's cancel
 * and cleanup calls, which dispose of them and release them.
 */
package com.evsanor.dravino.android.core.graphics.glide.rx.url

import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.util.ContentLengthInputStream
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import timber.log.Timber

internal class RxUrlFetcher(private val model: RxUrlLoadModel) : DataFetcher<InputStream> {
    @Volatile
    private var stream: InputStream? = null
    @Volatile
    private var urlConnection: HttpURLConnection? = null
    /**
     * Set by cancel from another thread but only read after connect, so a cancel that arrives
     * earlier still lets the connection open.
     */
    @Volatile
    private var isCancelled = false

    @Volatile
    private var subscription: Disposable? = null

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // The connection opens inside map, on whatever thread the source Single emits. A cancelled
        // fetch has no stream and fails.
        model.source.map { loadDataWithRedirects(URL(it))!! }
                .subscribe(
                        { data, error ->
                            data
                                ?.let { callback.onDataReady(it) }
                                ?: callback.onLoadFailed(Exception(error))
                        }
                        )
                .also { subscription = it }
    }

    @Throws(IOException::class)
    private fun loadDataWithRedirects(url: URL): InputStream? {
        urlConnection = url.openConnection() as HttpURLConnection
        urlConnection?.run {
            // Both values are in milliseconds, so each timeout is 30 seconds.
            connectTimeout = 30_000
            readTimeout = 30_000
            useCaches = false
            doInput = true
            instanceFollowRedirects = true
            connect()
            // The stream is stored before the cancel and status checks so that cleanup can still
            // close it when null is returned or HttpException is thrown.
            stream = inputStream
            if (isCancelled) {
                return null
            }
            with(responseCode) {
                // Any status other than 200, such as 204, throws HttpException, and the subscriber
                // receives it as an error.
                if (this != HttpURLConnection.HTTP_OK) {
                    throw HttpException(
                        responseMessage,
                        this
                    )
                }
                return getStreamForSuccessfulRequest(this@run)
            }

        }

        return null
    }

    @Throws(IOException::class)
    private fun getStreamForSuccessfulRequest(urlConnection: HttpURLConnection): InputStream {
        // With no Content-Encoding, Content-Length describes the body, so the stream is wrapped to
        // check that length. An encoded body is returned unwrapped.
        return if (TextUtils.isEmpty(urlConnection.contentEncoding)) {
            val contentLength = urlConnection.contentLength
            ContentLengthInputStream.obtain(
                urlConnection.inputStream,
                contentLength.toLong()
            )
        } else urlConnection.inputStream
    }

    override fun cleanup() {
        subscription?.dispose()
        if (urlConnection != null) {
            urlConnection?.disconnect()
        }
        urlConnection = null
        if (stream != null) {
            try {
                stream?.close()
            } catch (e: IOException) {
                Timber.e(e)
            }
        }
        stream = null
    }

    override fun cancel() {
        isCancelled = true
        subscription?.dispose()
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }
}
