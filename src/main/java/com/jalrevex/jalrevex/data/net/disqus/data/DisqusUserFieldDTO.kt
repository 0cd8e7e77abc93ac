/*
 * Wraps one DisqusInfoUser in a user property that has no renaming annotation.
 */
package com.jalrevex.jalrevex.data.net.disqus.data

data class DisqusUserFieldDTO(val user: DisqusInfoUser)
