/*
 * Builds thumbnail URLs by appending the non-null fields of Parameters as query parameters to a
 * base URL, given directly or by a Provider. The createAsPair method splits the finished URL at
 * '?' into a path part and a query part. A null or empty base URL gives "" from create and null
 * from createAsPair, and in that case the provider is never asked for parameters.
 */
package com.evsanor.dravino.android.core

import android.net.Uri

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ThumbnailUrl {

    interface Provider {
        fun provideBaseUrl(): String?
        fun provideParameters(): Parameters
    }

    /**
     * Turns a day into eight digits, year then month then day, using the US locale.
     */
    private val dateFormatter: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    fun create(provider: Provider): String {
        val baseUrl = provider.provideBaseUrl()
        if (baseUrl.isNullOrEmpty()) {
            return ""
        }

        val parameters = provider.provideParameters()
        return create(baseUrl, parameters)
    }

    fun create(baseUrl: String?, parameters: Parameters): String {
        if (baseUrl.isNullOrEmpty()) {
            return ""
        }

        // Parameters are appended in a fixed order: cid, v, ver, date, page, width, height,
        // ticket; Uri.Builder encodes each value.
        val builder = Uri.parse(baseUrl).buildUpon()
        parameters.cid?.let {
            builder.appendQueryParameter(KEY_CID, it)
        }
        parameters.version?.let {
            builder.appendQueryParameter(KEY_VERSION, it.toString())
        }
        parameters.expungeVersion?.let {
            // An expunge version of "0" is treated as absent and left out.
            if (it != "0") {
                builder.appendQueryParameter(KEY_EXPUNGE_VERSION, it)
            }
        }
        // A Date takes precedence; dateAsString is used verbatim only when date is null and the
        // string is non-empty.
        if (parameters.date != null) {
            builder.appendQueryParameter(KEY_DATE, dateFormatter.format(parameters.date))
        } else {
            if (!parameters.dateAsString.isNullOrEmpty()) {
                builder.appendQueryParameter(KEY_DATE, parameters.dateAsString)
            }
        }
        parameters.page?.let {
            builder.appendQueryParameter(KEY_PAGE, it.toString())
        }
        parameters.width?.let {
            builder.appendQueryParameter(KEY_WIDTH, it.toString())
        }
        parameters.height?.let {
            builder.appendQueryParameter(KEY_HEIGHT, it.toString())
        }
        parameters.ticket?.let {
            builder.appendQueryParameter(KEY_TICKET, it)
        }
        return builder.build().toString()
    }

    fun createAsPair(baseUrl: String?, parameters: Parameters): Pair<String, String>? {
        if (baseUrl.isNullOrEmpty()) {
            return null
        }

        val urlAsString = create(baseUrl, parameters)
        val urlArray = urlAsString.split('?')
        return when {
            urlArray.size > 1 -> {
                val urlString = urlArray[0]
                val queryString = "?${urlArray[1]}"
                urlString to queryString
            }
            else -> {
                val urlString = urlArray[0]
                val queryString = ""
                urlString to queryString
            }
        }
    }

    data class Parameters(
            val cid: String? = null,
            val page: Int? = null,
            val date: Date? = null,
            val dateAsString: String? = null,
            val version: Int? = null,
            val expungeVersion: String? = null,
            val width: Int? = null,
            val height: Int? = null,
            val ticket: String? = null
    )

    companion object {
        private const val KEY_VERSION = "v"
        private const val KEY_CID = "cid"
        private const val KEY_PAGE = "page"
        private const val KEY_DATE = "date"
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"
        private const val KEY_TICKET = "ticket"
        private const val KEY_EXPUNGE_VERSION = "ver"
    }
}
