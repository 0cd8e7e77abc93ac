/*
 * Accepts a non-blank password of 8 to 20 characters inclusive; its content is not inspected
 * beyond that.
 */
package com.nordetor.prisauseraccountsdk.common.domain.validators

internal object PasswordValidator : Validator<String> {
    private const val MIN_LENGTH = 8
    private const val MAX_LENGTH = 20

    override fun check(value: String?): Boolean {
        if (value.isNullOrEmpty() || value.isBlank()) return false
        return value.length in MIN_LENGTH..MAX_LENGTH
    }
}
