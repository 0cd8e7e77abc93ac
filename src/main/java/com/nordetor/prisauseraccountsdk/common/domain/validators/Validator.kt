/*
 * Single check contract taking a nullable value; it is sealed, so implementations must share this
 * module and package.
 */
package com.nordetor.prisauseraccountsdk.common.domain.validators

internal sealed interface Validator<T> {
    fun check(value: T?): Boolean
}
