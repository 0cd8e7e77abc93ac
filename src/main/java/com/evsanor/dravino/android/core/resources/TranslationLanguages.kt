/*
 * Turns a JSON translation config into Translation entries, one per language key, each holding a
 * display name and the codes it can be translated to. The entries are sorted by display name with
 * a locale-aware collator, and an enabled flag lives in the "translation" shared preferences. get
 * looks a language up by ISO code and, on first use, turns its pair codes into sorted Translation
 * objects, which getDisplayTranslations then orders for display. Translation identity is the ISO
 * code alone, which the distinct calls rely on.
 */
package com.evsanor.dravino.android.core.resources

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import java.io.Serializable
import java.text.Collator
import java.util.Locale
import timber.log.Timber

class TranslationLanguages(translationObject: JsonObject) {

    private val items: MutableList<Translation> = mutableListOf()
    private val languageMappings: MutableMap<String, Translation> = mutableMapOf()

    private val preferences: SharedPreferences =
        ServiceLocator.getInstance().context.getSharedPreferences(
            "translation",
            Context.MODE_PRIVATE
        )

    /**
     * Read from preferences on every access with default false; the setter writes asynchronously
     * via apply.
     */
    var isEnabled: Boolean
        get() = preferences.getBoolean("enabled", false)
        set(value) {
            preferences.edit().putBoolean("enabled", value).apply()
        }

    init {
        // Any missing or mistyped key throws into the catch below, which keeps the languages added
        // so far and skips the final sort.
        try {
            // A false "enable" forces the stored flag off; true leaves the user's stored choice as
            // it is.
            if (!translationObject.getAsJsonPrimitive("enable").asBoolean) {
                isEnabled = false
            }
            val languagesObj = translationObject.getAsJsonObject("languages")
            languagesObj.entrySet().forEach {
                val name = it.key
                val langObject = it.value.asJsonObject
                val pairs = langObject.getAsJsonArray("pairs").map { elem -> elem.asString }
                val displayName = langObject.get("name").asString
                Translation(name, displayName, pairs).also { lng ->
                    items.add(lng)
                    languageMappings[lng.name2ISO] = lng
                }
            }
            items.sort()
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Replaces each config name with the default locale's name for the code, first letter
     * uppercased; for example, "de" is shown as "German" under an English locale. items is not
     * re-sorted here.
     */
    fun applyCurrentLocale() {
        items.forEach {
            val localName = Locale.forLanguageTag(it.name2ISO)
                .getDisplayName(Locale.getDefault())
                .run { substring(0, 1).uppercase() + substring(1) }
            it.displayName = localName
            languageMappings[it.name2ISO] = it
        }
    }

    /**
     * Returns null for an unknown code. On first lookup, the pair codes are resolved once and
     * cached on the Translation: known codes reuse the shared entries, and others get a new entry
     * named by Locale, or by a string resource for "zt".
     */
    operator fun get(iso: String) = languageMappings[iso]?.run {
        if (availableTranslations == null && availableTranslationCodes != null) {
            availableTranslations =
                availableTranslationCodes!!.map { name ->
                    languageMappings[name]
                        ?: Translation(
                            name,
                            if (name == "zt") ServiceLocator.getInstance().context.getString(R.string.languages_zt) else Locale(
                                name
                            ).displayName
                        )
                }.toMutableList()
                    .apply { sort() }
        }
        this
    }

    open class Translation : Serializable {
        var name2ISO: String
        var displayName: String
        var availableTranslationCodes: List<String>? = null
        var availableTranslations: List<Translation>? = null

        constructor(name2ISO: String, displayName: String) {
            this.name2ISO = name2ISO
            this.displayName = displayName
        }

        constructor(code: String, name: String, pairList: List<String>) : this(code, name) {
            availableTranslationCodes = pairList
        }

        /**
         * Equality and hash use only the ISO code, so distinct drops repeats even when their
         * display names differ.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is Translation) {
                return false
            }
            return name2ISO == other.name2ISO
        }

        override fun hashCode(): Int {
            return name2ISO.hashCode()
        }

        /**
         * The order is original first, then the last used language, then all available ones;
         * distinct keeps first occurrences, so original en, last used de and available [fr, de,
         * es] give [en, de, fr, es].
         */
        fun getDisplayTranslations(original: Translation?): List<Translation> {
            val lastUsedLanguage =
                ServiceLocator.getInstance().userSettings.lastUsedTranslationLanguageIso()

            return buildList {
                availableTranslations?.let { addAll(it) }
                availableTranslations?.firstOrNull {
                    it.name2ISO.lowercase() == lastUsedLanguage!!.lowercase()
                }?.let { add(0, it) }
                if (original != null) {
                    add(0, original)
                }
            }.distinct()
        }
    }

    class GroupTranslation(translations: Set<Translation>) :
        Translation("", "") {

        init {
            // Merges the available translations of every member except the first in the set's
            // iteration order, deduplicated by ISO code and sorted by display name.
            availableTranslations =
                translations.drop(1).flatMap { it.availableTranslations.orEmpty() }
                    .distinct().toMutableList().apply { sort() }

        }
    }
}

private fun MutableList<TranslationLanguages.Translation>.sort() {
    // SECONDARY strength in the default-locale collator ignores case differences but still orders
    // accented letters apart from plain ones.
    val collator = Collator.getInstance().apply {
        strength = Collator.SECONDARY
    }
    this.sortWith { translation: TranslationLanguages.Translation, translation2: TranslationLanguages.Translation ->
        collator.compare(
            translation.displayName,
            translation2.displayName
        )
    }
}
