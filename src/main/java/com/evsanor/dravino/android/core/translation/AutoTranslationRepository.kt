/*
 * Decides whether automatic translation can be offered or applied, and which target language a
 * source language maps to. It is backed by the language pairs and flags that UserSettings keeps.
 * Per-flow switches live in an in-memory map that starts with every flow off, so
 * updateAutoTranslationEnabled(true) must run before any query method can return true or a
 * language. The app configuration supplies both the pair limit and the flow bitmask. UserSettings
 * holds the user's settings switch, the offer flag and the pair list. setAutoTranslatePair removes
 * any earlier pair with the same source before adding, so through this class each source language
 * keeps a single target.
 */
package com.evsanor.dravino.android.core.translation

import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider
import java.util.Locale

class AutoTranslationRepository(
    private val appConfiguration: AppConfiguration,
    private val userSettings: UserSettings,
    private val analyticsService: AnalyticsService
) {

    /**
     * Read again on every access, so a changed configured limit applies without recreating the
     * repository.
     */
    private val autoTranslationPairLimit: Int
        get() = appConfiguration.features.autoTranslationLimit

    /**
     * Per-flow switches that are not persisted; updateAutoTranslationEnabled is the only method
     * here that writes them.
     */
    private val isAutoTranslationEnabled = mutableMapOf(
        AutoTranslationType.ARTICLE_DETAILS to false,
        AutoTranslationType.TEXT_VIEW to false
    )

    fun canOfferAutoTranslation() = userSettings.canOfferAutoTranslation()

    fun canOfferAutoTranslation(
        original: TranslationLanguages.Translation?,
        translation: TranslationLanguages.Translation?,
        type: AutoTranslationType
    ): Boolean {
        // A missing language or a same-language pair is never offered.
        if (original == null || translation == null || original == translation) {
            return false
        }
        // If the exact from/to pair is already saved there is nothing left to offer, so this
        // returns false before the switches are checked.
        for (languagePair in userSettings.autoTranslationLanguagePair) {
            if (languagePair.from == original.name2ISO && languagePair.to == translation.name2ISO) {
                return false
            }
        }
        // Otherwise the settings switch, the offer flag and this flow's switch must all be on.
        return isAutoTranslationEnabledInSettings() &&
                canOfferAutoTranslation() &&
                isAutoTranslationEnabled[type] == true
    }

    /**
     * Records the choice in analytics before persisting it as the offer flag that
     * canOfferAutoTranslation() reads.
     */
    fun canOfferAutoTranslationAgain(canOffer: Boolean) {
        analyticsService.PR_Auto_Translated_On(canOffer)
        userSettings.setCanOfferAutoTranslation(canOffer)
    }

    fun enableAutoTranslationInSetting(enabled: Boolean) {
        userSettings.enableAutoTranslationInSettings(enabled)
    }

    fun getAutoTranslation(
        iso: String?,
        type: AutoTranslationType,
        dataProvider: DataProvider?
    ): TranslationLanguages.Translation? {
        // Translation is allowed by default when the provider is null or of any other type; issue
        // content without a library item is treated as not allowed, and the home feed never
        // translates.
        var allowTranslation = true
        if (dataProvider is TextViewFeedDataProvider) {
            allowTranslation = (!(dataProvider as TextViewFeedDataProvider).libraryItem.isTranslationDisabled &&
                    !(dataProvider as TextViewFeedDataProvider).libraryItem.isTranslationDisabledByPublisher)
        } else if (dataProvider is IssueDataProvider) {
            val myLibraryItem = (dataProvider as IssueDataProvider).issueLayout?.myLibraryItem
            allowTranslation = (myLibraryItem != null &&
                    !myLibraryItem.isTranslationDisabled &&
                    !myLibraryItem.isTranslationDisabledByPublisher)
        } else if (dataProvider is HomeFeedDataProvider) {
            allowTranslation = false
        }

        if (iso.isNullOrEmpty() ||
            isAutoTranslationEnabledInSettings() == false ||
            isAutoTranslationEnabled[type] == false ||
            allowTranslation == false
        ) {
            return null
        }
        // Takes the first pair whose source matches iso and builds the target from its ISO code,
        // with a display name in the default locale. For example, pairs [(de, en)] and iso "de"
        // give Translation("en", "English") under an English locale; no match gives null.
        return userSettings.autoTranslationLanguagePair.firstOrNull { it.from == iso }?.to?.let {
            TranslationLanguages.Translation(it, Locale(it).displayName)
        }

    }

    fun getAutoTranslationLanguagePairs() = userSettings.autoTranslationLanguagePair

    fun isAutoTranslationEnabled(
        source: TranslationLanguages.Translation,
        translate: TranslationLanguages.Translation?,
        type: AutoTranslationType
    ): Boolean {
        // True only when the settings switch and this flow are on and the exact source-to-target
        // pair is saved; when translate is null its ISO code is compared as null.
        if (isAutoTranslationEnabledInSettings() && isAutoTranslationFeatureEnabled(type)) {
            for (languagePair in userSettings.autoTranslationLanguagePair) {
                if (languagePair.from == source.name2ISO && languagePair.to == translate?.name2ISO) {
                    return true
                }
            }
        }
        return false
    }

    fun isAutoTranslationEnabledInSettings() = userSettings.isAutoTranslationEnabledInSettings()

    fun reachAutoTranslateLimit(original: TranslationLanguages.Translation): Boolean {
        // A source that already has a pair never counts as reaching the limit, because
        // setAutoTranslatePair replaces that pair in place.
        val isAlreadyHavePair =
            userSettings.autoTranslationLanguagePair.any { it.from == original.name2ISO }
        // With limit 3 and pairs from en, fr and de, source es gives true and source fr gives
        // false.
        return userSettings.autoTranslationLanguagePair.size >= autoTranslationPairLimit && isAlreadyHavePair.not()
    }

    fun removeAutoTranslatePair(autoTranslationLanguagePair: AutoTranslationLanguagePair) {
        userSettings.removeAutoTranslationLanguagePair(autoTranslationLanguagePair)
    }

    fun setAutoTranslatePair(
        original: TranslationLanguages.Translation,
        translation: TranslationLanguages.Translation
    ) {
        // Drops any existing pair for the same source, so the new target replaces it rather than
        // sitting beside it.
        userSettings.autoTranslationLanguagePair.forEach {
            if (it.from == original.name2ISO) {
                userSettings.removeAutoTranslationLanguagePair(it)
            }
        }
        // Saving a pair also turns the user's auto-translation setting on.
        enableAutoTranslationInSetting(true)
        userSettings.addAutoTranslationLanguagePair(
            AutoTranslationLanguagePair(
                original.name2ISO,
                translation.name2ISO
            ), autoTranslationPairLimit
        )
    }

    /**
     * True when at least one flow is on.
     */
    fun isAutoTranslationFeatureEnabled() = isAutoTranslationEnabled.any { it.value }

    fun isAutoTranslationFeatureEnabled(type: AutoTranslationType) =
        isAutoTranslationEnabled[type] == true

    fun updateAutoTranslationEnabled(translationEnabled: Boolean) {
        if (translationEnabled) {
            // Bit 0 enables the text view flow, bit 1 the article details flow
            val flowTypes = appConfiguration.features.autoTranslationFlows
            // With flows 0b11 both flows turn on, with 0b10 only article details, and with 0b01
            // only the text view; passing false clears both regardless of configuration.
            val enableIssueFeature = flowTypes.and(0b01) == 0b01
            val enableArticleFeature = flowTypes.and(0b10) == 0b10
            isAutoTranslationEnabled[AutoTranslationType.ARTICLE_DETAILS] = enableArticleFeature
            isAutoTranslationEnabled[AutoTranslationType.TEXT_VIEW] = enableIssueFeature
        } else {
            isAutoTranslationEnabled[AutoTranslationType.ARTICLE_DETAILS] = false
            isAutoTranslationEnabled[AutoTranslationType.TEXT_VIEW] = false
        }
    }
}
