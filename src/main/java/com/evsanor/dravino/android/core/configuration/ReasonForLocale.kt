package com.evsanor.dravino.android.core.configuration

import java.util.Locale

/**
 * Reasons for which AppConfiguration.applyLocale treats the current locale as the app's own and
 * normalizes it to language_COUNTRY.
 */
enum class ReasonForLocale {
    /** Current and forced locale have the same (short, ISO) language code. */
    ShortLanguage,
    /** The current locale carries no region. */
    NoRegion,
    /** Current and forced locale name the same region. */
    TwoIdenticalRegion;

    companion object {
        fun matchesLocale(reasons: Set<ReasonForLocale>, current: Locale?, forced: Locale?): Boolean {
            if (current == null) return reasons.contains(NoRegion)
            return reasons.any { reason ->
                when (reason) {
                    ShortLanguage -> forced != null && current.language.isNotEmpty() && current.language == forced.language
                    NoRegion -> current.country.isEmpty()
                    TwoIdenticalRegion -> forced != null && current.country.isNotEmpty() && current.country.equals(forced.country, ignoreCase = true)
                }
            }
        }
    }
}
