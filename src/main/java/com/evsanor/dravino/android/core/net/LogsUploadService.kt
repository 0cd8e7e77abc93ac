/*
 * Uploads a log file as multipart to the logs upload URL, sending a bearer-style access token in
 * the Authorization header. The token is obtained through a client-credentials OAuth request. It
 * is kept in companion fields shared by every instance, and reused until its expiry time in
 * seconds has passed.
 */
package com.evsanor.dravino.android.core.net

import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.utils.multipart.MultipartUtility
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.URL
import io.reactivex.Single

class LogsUploadService {
    companion object {
        private const val OAUTH_BASE_URL = "https://login.microsoftonline.com:443/"
        private const val OAUTH_CLIENT_ID = "YOUR_CLIENT_ID"
        private const val OAUTH_CLIENT_SECRET = "YOUR_CLIENT_SECRET"
        private const val OAUTH_TENANT_ID = "YOUR_TENANT_ID"
        private const val OAUTH_PATH = "$OAUTH_TENANT_ID/oauth2/token"
        /**
         * Form-encoded body for the client-credentials grant, sent by sendTokenRequest.
         */
        private const val OAUTH_REQUEST =
            "client_id=$OAUTH_CLIENT_ID&client_secret=$OAUTH_CLIENT_SECRET&grant_type=client_credentials"

        var accessToken: String = ""
        /**
         * Seconds since the epoch, compared against the current time in seconds.
         */
        var accessTokenExpiresOn: Long = 0
    }

    /**
     * With a valid cached token the upload runs right away on the calling thread. Otherwise it
     * runs after the token response has filled the companion fields.
     */
    fun uploadLogs(file: File?): Single<String> = when {
        isAccessTokenValid() -> uploadLogs(accessToken, file)
        else -> sendTokenRequest().flatMap { _: JsonElement ->
                when {
                    isAccessTokenValid() -> uploadLogs(accessToken, file)
                    else -> throw Exception("Cannot get access token to upload logs")
                }
            }
    }

    private fun uploadLogs(accessToken: String, file: File?): Single<String> {
        var resultLocation = ""

        var multipart: MultipartUtility? = null

        // Any failure while connecting or sending is only logged. The empty resultLocation then
        // causes the IOException below.
        try {
            multipart = MultipartUtility(
                URL(ResourceUrl.LOGS_UPLOAD.logsUploadUrl),
                true,
                hashMapOf("Authorization" to accessToken)
            )
            multipart.addFilePart(file?.name, file, false)

            // The server's location header after the upload is the result returned to the caller.
            resultLocation = multipart.connection.getHeaderField("location") ?: ""
        } catch (ex: Exception) {
            Timber.e(ex)
        } finally {
            // Runs even when construction failed, which is why multipart is nullable.
            multipart?.close()
        }

        return if (resultLocation.isEmpty()) {
            throw IOException("Error uploading file")
        } else {
            Single.just(resultLocation)
        }
    }

    private fun isAccessTokenValid(): Boolean =
        accessToken.isNotEmpty() && accessTokenExpiresOn > System.currentTimeMillis() / 1000

    /**
     * Sent without the app token and without PR verification, as a form-encoded POST.
     */
    private fun sendTokenRequest(): Single<JsonElement> = JsonRequestHelper(OAUTH_BASE_URL, null, OAUTH_PATH)
            .setContentType("application/x-www-form-urlencoded; charset=UTF-8")
            .setRequestBody(OAUTH_REQUEST)
            .enablePrVerificationWithKey(false)
            .setNoToken()
            .post().doOnSuccess { element ->
            element.asJsonObject.let { json ->
                accessToken = json["access_token"].asString
                // Stored in seconds, matching the division by 1000 in isAccessTokenValid.
                accessTokenExpiresOn = json["expires_on"].asLong
            }
        }
}
