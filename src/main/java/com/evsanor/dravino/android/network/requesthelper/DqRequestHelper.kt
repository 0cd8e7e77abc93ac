/*
 * Sends XML requests to the server over a shared OkHttp client and turns each reply into a
 * response wrapper holding either parsed XML or an error. The target URL comes from the caller,
 * from the request's service, or from the host resolver once it stops running, with ServiceMapper
 * picking which environment to resolve. sendRequest works synchronously on the calling thread and
 * sendRequestAsync moves it onto the IO scheduler. Any command element in the reply is lifted into
 * a DqCommand next to the response node.
 */
package com.evsanor.dravino.android.network.requesthelper

import android.content.Context
import android.net.TrafficStats
import android.text.TextUtils

import com.evsanor.dravino.android.network.NetworkManager
import com.evsanor.dravino.android.network.config.GeneralAppInfo
import com.evsanor.dravino.android.network.config.HostResolver
import com.evsanor.dravino.android.network.request.DqActivation
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.request.DqResponse
import com.evsanor.dravino.android.network.request.Error
import com.evsanor.dravino.android.network.request.Success
import com.evsanor.dravino.android.utils.extensions.wait
import com.evsanor.dravino.android.utils.xml.XmlNode


import timber.log.Timber

import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import com.google.android.gms.security.ProviderInstaller

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class DqRequestHelper(
        context: Context,
        private val prHostResolver: HostResolver,
        private val networkManager: NetworkManager,
        private val serviceMapper: ServiceMapper,
        private val generalInfo: GeneralAppInfo,
        private val pushId: String,
        private val locale: Locale,
        private val packageName: String,
        private val fileLogger: HttpLoggingInterceptor.Logger
) {

    companion object {
        /**
         * Milliseconds, so 30 000 gives a 30-second limit each for connect, read and write.
         */
        const val TIMEOUT = 30 * 1000L
    }

    /**
     * Built once per helper and reused for every call, so all requests share its connection pool
     * and logging.
     */
    private val client = buildHttpClient()

    init {
        // When TLS is not available, try to install an updated security provider
        try {
            // Only probes that a TLS context can be created; the result is discarded.
            SSLContext.getInstance("TLS")
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
            try {
                // Failures here are only logged, so construction goes on even if the provider
                // cannot be updated.
                ProviderInstaller.installIfNeeded(context)
            } catch (e: Exception) {
                Timber.tag("ProvideInstaller")
                Timber.e(e)
            }
        }
    }

    private fun buildHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            // BODY level sends headers and full request and response bodies to the file logger.
            addInterceptor(HttpLoggingInterceptor(fileLogger).apply { level = HttpLoggingInterceptor.Level.BODY })
        }.build()
    }

    /**
     * Returns null when the root has no command element; otherwise the name attribute picks the
     * type.
     */
    private fun getCommand(node: XmlNode): DqCommand? {
        val commandNode = node.getChild("command")
        if (commandNode.isNullNode) return null

        val commandType = DqCommand.Type.fromString(commandNode.getAttribute("name"))
        var commandData = commandNode.getChildValue("data")

        commandData = commandData?.trim()
        // True only when the data is present but blank after trimming, so "  " becomes null while
        // a missing value stays null.
        if (commandData?.isNotEmpty() == false) {
            commandData = null
        }

        return DqCommand(commandType, commandData)
    }

    /**
     * A non-empty serverUrl on the service wins; otherwise this blocks until the resolver is no
     * longer running before asking it for the URL of the current service.
     */
    private fun getServerUrl(service: DqActivation?): String? {
        return if (!TextUtils.isEmpty(service?.serverUrl)) {
            service?.serverUrl
        } else {
            synchronized(prHostResolver) {
                // Re-checks the flag after each wait, so an interrupt is logged and the loop keeps
                // waiting rather than leaving early.
                while (prHostResolver.isRunning) {
                    try {
                        prHostResolver.wait(60 * 1000L)
                    } catch (e: InterruptedException) {
                        Timber.e(e)
                    }
                }
            }
            prHostResolver.getServerUrl(serviceMapper.getService())
        }
    }

    @Throws(IOException::class)
    fun sendRequest(request: DqRequest, serverUrl: String? = null): DqResponse {
        // Tags this thread's socket traffic so it is attributed to tag 1 in network statistics.
        TrafficStats.setThreadStatsTag(1)
        request.check()

        // Thrown before any URL lookup, so callers see an IOException rather than an error
        // response.
        if (!networkManager.isNetworkAvailable()) {
            throw IOException("No network connection")
        }

        val url = if (TextUtils.isEmpty(serverUrl)) {
            getServerUrl(request.service)
        } else {
            serverUrl
        }

        // A missing URL is reported as an error response, not thrown.
        if (url == null) {
            return DqResponse(Error(IOException("No server url")))
        }

        val httpRequest = Request.Builder()
                .url(url)
                .post(request
                        .buildRequestBody(generalInfo, pushId, locale, packageName)
                        .toRequestBody("text/xml".toMediaTypeOrNull()))
                .build()

        // Failures in execute happen before the try block, so they escape as exceptions instead of
        // becoming error responses.
        val response = client.newCall(httpRequest).execute()
        return try {
            with(response) {
                val inputStream = body?.byteStream()
                // Parses the whole body into a root node; the response child and any command are
                // both read from that root.
                val success = XmlNode().run {
                    parse(inputStream)
                    Success(getChild("response"), getCommand(this))
                }

                return DqResponse(success)
            }
        } catch (e: Exception) {
            Timber.e(e)
            DqResponse(Error(e))
        } finally {
            // Runs on both the early return and the error path, releasing the connection.
            response.close()
        }
    }

    // Runs the request on a background scheduler
    fun sendRequestAsync(request: DqRequest, serverUrl: String? = null): Single<DqResponse> =
            Single.fromCallable { sendRequest(request, serverUrl) }.subscribeOn(Schedulers.io())
}
