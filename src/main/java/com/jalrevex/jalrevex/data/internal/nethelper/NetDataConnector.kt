/*
 * Fetches a URL through Net and turns the body into a typed, checked object. netJsonRequest calls
 * netRequest, which builds a Request (with caching turned off when noCache is set) and returns the
 * response message. For URLs outside the listed kinds, the text then passes through the bundle's
 * preprocessor if one is set. It is then parsed by Gson into iClass and must be non-null and
 * report isValid. JSON syntax failures become NetResponseException, and transport failures become
 * NetConnectionException.
 */
package com.jalrevex.jalrevex.data.internal.nethelper

import com.jalrevex.jalrevex.data.internal.nethelper.net.Net
import com.jalrevex.jalrevex.data.internal.nethelper.net.NetException
import com.jalrevex.jalrevex.data.internal.nethelper.net.Request
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class NetDataConnector(private val net: Net?){
    private val gson = Gson()

    @Throws(NetResponseException::class, NetConnectionException::class)
    fun <T : Validatable> netJsonRequest(bundle: NetRequestBundle<T>): T {
        try {
            return bundle.preprocessor.let { preprocessor ->
                var response = netRequest(bundle)

                // These URL kinds are parsed as received, without the preprocessor
                val finalResponse =
                    if (bundle.url.contains("news.example/noticias/")
                        || bundle.url.contains("news.example/autor/")
                        || bundle.url.contains("news.example/hemeroteca/")
                        || bundle.url.contains("news.example/tag/c/")
                        || bundle.url.contains("news.example/agr/")
                    ) {
                        response.let { gson.fromJson(it, bundle.iClass) }
                    } else {
                        // Without a preprocessor, the raw text is parsed unchanged, just as in the
                        // branch above.
                        preprocessor?.let {
                            response = it.process(response)
                        }

                        response.let { gson.fromJson(it, bundle.iClass) }
                    }
                // apply returns the parsed object itself once it passes the check. A failed check
                // throws NetResponseException directly, since the catch below handles only
                // JsonSyntaxException.
                finalResponse.apply {
                    assertResponse(this)
                }

            }
        } catch (ex: JsonSyntaxException) {
            throw NetResponseException(ex)
        }
    }

    @Throws(NetConnectionException::class, NetResponseException::class)
    fun netRequest(requestData: NetRequestBundle<*>): String {
        try {
            return net?.launchRequest(
                buildRequest(
                    requestData.url,
                    requestData.noCache
                )
            )!!.message
        } catch (e: NetException) {
            throw NetConnectionException(e)
        }
    }


    companion object {
        @Throws(NetResponseException::class)
        private fun assertResponse(response: Validatable?) {
            // A null parse result is rejected before isValid is read.
            if (response == null) throw NetResponseException("Null response detected")
            if (!response.isValid) throw NetResponseException("Invalid response detected")
        }

        private fun buildRequest(
            url: String,
            noCache: Boolean
        ): Request {
            val builder = Request.Builder(url)
            // Caching is only switched off explicitly; otherwise the Request.Builder's own default
            // applies.
            if (noCache) {
                builder.shouldCache(false)
            }
            return builder.build()
        }
    }
}
