/*
 * Sends a prepared statistics string as the JSON body of a POST to one of two endpoints, chosen by
 * type and authorized with the primary online service's token. It returns true only when the
 * response code equals the one expected for that type. An empty payload, a token failure, an empty
 * token or URL, or an IOException all give false. A new connection is opened for each call and
 * disconnected in finally.
 */
package com.evsanor.dravino.android.core.net

import android.text.TextUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.di.ServiceLocator
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import timber.log.Timber

class ReadArticlesApi(private val reachability: ServiceReachability) {

    @Throws(IOException::class)
    private fun createConnectionInstance(connectionUrl: String): HttpURLConnection {
        // Wraps the connection with Firebase Performance instrumentation so the request is
        // measured; the cast needs an http or https URL.
        val connection = FirebasePerfUrlConnection.instrument(URL(connectionUrl).openConnection()) as HttpURLConnection
        connection.useCaches = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Accept-Encoding", "gzip, deflate")
        connection.setRequestProperty("Accept", "application/json, text/javascript, */*; q=0.01")
        connection.setRequestProperty("Accept-Language", JsonRequestHelper.getAcceptLanguage(Locale.getDefault()))
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("User-Agent", ServiceLocator.getInstance().generalInfo.draviNoBrowserString)
        // Both timeouts are 30000 ms, so one call can wait about 30 s to connect and about 30 s
        // for each read.
        connection.connectTimeout = CONNECTION_CONNECT_TIMEOUT
        connection.readTimeout = CONNECTION_READ_TIMEOUT
        return connection
    }

    fun pushStatistics(type: Int, statistics: String): Boolean {
        if (TextUtils.isEmpty(statistics)) {
            return false
        }

        val locator = ServiceLocator.getInstance()
        val serviceManager = locator.serviceManager
        val service = serviceManager.primaryOnlineService
        val token: String?
        try {
            // A token failure is logged and turned into false instead of being thrown to the
            // caller.
            token = AuthService.getOnlineToken(service)

        } catch (e: AuthService.TokenRetrievalException) {
            Timber.e(e)
            return false
        }
        if (TextUtils.isEmpty(token)) {
            return false
        }
        // Type 4 goes to the book event endpoint, whose URL is built from the token alone; every
        // other type goes to the online ReadArticles endpoint, which is built from the service and
        // the token.
        var serverUrl = if (type == 4)
            ResourceUrl.BOOK_EVENT_SERVICES.getServiceUrl(token, "v1/collect/batch")
        else
            ResourceUrl.ONLINE_SERVICES.getServiceUrl(service, token, "ReadArticles/Add")
        if (TextUtils.isEmpty(serverUrl)) {
            return false
        }

        var connection: HttpURLConnection? = null
        try {
            connection = createConnectionInstance(serverUrl)
            // use closes the writer, which flushes the whole body before responseCode is read;
            // reading responseCode is what sends the request.
            OutputStreamWriter(connection.outputStream, "UTF-8")
                    .use { writer -> writer.write(statistics) }
            // For example, type 4 needs 200 and type 1 needs 204, so a 200 answer to type 1
            // returns false.
            return connection.responseCode == okResponseCode(type)
        } catch (e: IOException) {
            Timber.e(e)
        } finally {
            connection?.disconnect()
        }
        return false
    }

    companion object {

        private const val CONNECTION_CONNECT_TIMEOUT = 30000
        private const val CONNECTION_READ_TIMEOUT = 30000
        private const val RESPONSE_CODE_NO_CONTENT = 204
        /**
         * Type 4 expects 200; every other type expects 204 No Content.
         */
        fun okResponseCode(type: Int) = when (type) {
            4 -> 200
            else -> RESPONSE_CODE_NO_CONTENT
        }
    }
}
