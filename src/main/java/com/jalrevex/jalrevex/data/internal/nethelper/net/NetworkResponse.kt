package com.jalrevex.jalrevex.data.internal.nethelper.net

/**
 * Represents the result of a network request.
 *
 * The [statusCode] represents the status code received from the network.
 * The [message] represents the message received with the response.
 * The [headers] represents the response headers received from the network.
 */
class NetworkResponse(
    val statusCode: Int,
    val message: String,
    val headers: Map<String, String>
) {

    /**
     * A builder for [NetworkResponse].
     */
    class Builder(private val statusCode: Int) {
        private var message: String? = null
        private var headers: Map<String, String>? = null

        /**
         * Accepts null, which build turns into an empty string.
         */
        fun message(message: String?): Builder {
            this.message = message
            return this
        }

        fun headers(headers: Map<String, String>): Builder {
            this.headers = headers
            return this
        }

        /**
         * Creates a new [NetworkResponse].
         */
        fun build(): NetworkResponse {
            // A null message or headers map becomes "" or an empty map here, so build never needs
            // either setter and the !! below cannot fail.
            if (message == null) {
                message = ""
            }
            if (headers == null) {
                headers = emptyMap()
            }
            return NetworkResponse(
                statusCode,
                message!!,
                headers!!
            )
        }

    }

}
