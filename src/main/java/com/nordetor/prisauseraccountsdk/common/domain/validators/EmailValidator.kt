package com.nordetor.prisauseraccountsdk.common.domain.validators

internal object EmailValidator : Validator<String> {
    private const val EMAIL_PATTERN = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"

    override fun check(value: String?): Boolean {
        // Consecutive dots are only rejected in the part after "@"
        return !value.isNullOrEmpty() && !value.substringAfter("@", value).contains("..") && value.matches(EMAIL_PATTERN.toRegex())
    }
}
