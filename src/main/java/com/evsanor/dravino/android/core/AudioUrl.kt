/*
 * Builds an mp3 URL from a base URL, article id and language suffix.
 */
package com.evsanor.dravino.android.core

import java.util.Locale

object AudioUrl {

    fun create(baseAudioUrl: String, articleId: String, languageISO: String, original: String): String {
        var suffix: String
        // Languages are compared ignoring case; for example "DE" and "de" give "_DE".
        if (!languageISO.equals(original, true)) {
            suffix = Locale.getDefault().country

            var locale: Locale? = null
            for (l in Locale.getAvailableLocales()) {
                if (l.toString() == "${languageISO}_$suffix") {
                    locale = l
                    break
                }
            }

            // For example, with "de", original "en" and default country "AT", an available "de_AT"
            // locale gives "$_de-AT", otherwise "$de_de".
            suffix = if (locale != null) {
                "\$_$languageISO-$suffix"
            } else {
                "\$${languageISO}_$languageISO"
            }

        } else {
            suffix = "_$languageISO"
        }

        return "$baseAudioUrl$articleId${suffix}.mp3"
    }
}
