/*
 * Base error with a numeric code and message; the cause is skipped when serializing, and toString
 * prints the code, class name and message.
 */
package com.nordetor.prisauseraccountsdk.common.domain.errors

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
open class DomainError(
    val errorCode: Double,
    val message: String,
    @Transient val exception: Throwable? = null

) {
    override fun toString(): String {
        return "[${errorCode}::${this.javaClass.simpleName}]" + " $message"
    }
}
