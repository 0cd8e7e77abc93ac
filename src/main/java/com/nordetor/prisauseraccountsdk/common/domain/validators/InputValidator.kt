/*
 * Accepts non-blank text of at least three characters in which every character is allowed.
 */
package com.nordetor.prisauseraccountsdk.common.domain.validators

internal object InputValidator : Validator<String> {
    private const val MIN_LENGTH = 3
    /**
     * Negated class that matches any character except letters, the listed accented ones,
     * whitespace, apostrophes and hyphens.
     */
    private const val FORBIDDEN_SYMBOLS = "[^a-zA-ZáéíóúÁÉÍÓÚñÑüÜ\\s'-]"

    override fun check(value: String?): Boolean {
        if(value.isNullOrEmpty() || value.isBlank() || value.length < MIN_LENGTH) {
            return false
        }

        // One disallowed character, such as the "3" in "Jo3", rejects the value.
        return value.contains(FORBIDDEN_SYMBOLS.toRegex()).not()
    }
}
