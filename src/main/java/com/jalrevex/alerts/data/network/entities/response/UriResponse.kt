/*
 * Wraps a single uri string that, unlike the sibling response fields, is non-null and mutable.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class UriResponse (
    var uri: String
)
