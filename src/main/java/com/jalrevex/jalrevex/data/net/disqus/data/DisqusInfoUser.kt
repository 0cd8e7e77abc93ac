/*
 * Links a user id string to that user's name pair.
 */
package com.jalrevex.jalrevex.data.net.disqus.data

data class DisqusInfoUser(
    val uid: String,
    val names: DisqusNameDTO
)
