package com.evsanor.dravino.android.core.translation

/**
 * Parsed auto-translation language pair
 *
 * @property from is a language to which user want translate from
 * @property to is a language to which user want translate
 */
data class AutoTranslationLanguagePair(val from: String, val to: String) {

    /**
     * Provide a string representation in Source-Target format.
     * For example, en-it
     */
    override fun toString() = "$from-$to"

    /**
     * fromString reverses toString only when neither code contains a hyphen.
     */
    companion object {
        /**
         * Parse language pair in SOURCE-TARGET format
         *
         * @return [AutoTranslationLanguagePair] instance if could parse
         */
        fun fromString(s: String): AutoTranslationLanguagePair? {
            // Exactly two parts are required, so "en-it" parses while "en" or "pt-BR-it" return
            // null.
            val parsedCodes = s.split('-')
            return if(parsedCodes.size == 2) {
                AutoTranslationLanguagePair(parsedCodes[0], parsedCodes[1])
            } else {
                null
            }
        }
    }
}
