/*
 * Holds the thread id that identifies which Disqus thread to request.
 */
package com.jalrevex.common_functions.data.network.entities.request

data class DisqusDetailRequest(
    val threadId: String
)
