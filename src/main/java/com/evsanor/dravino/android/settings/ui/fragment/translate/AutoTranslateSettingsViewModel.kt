/*
 * Acts as a pass-through between the auto-translate settings screen and two collaborators. Each
 * settings query or change goes unchanged to AutoTranslationRepository, and each analytics event
 * to AnalyticsService. The view model keeps no state of its own, so the screen reads back whatever
 * the repository holds on the next call.
 */
package com.evsanor.dravino.android.settings.ui.fragment.translate

import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.translation.AutoTranslationLanguagePair
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository

class AutoTranslateSettingsViewModel(
    private val autoTranslationRepository: AutoTranslationRepository,
    private val analyticsService: AnalyticsService
) : ViewModel() {

    fun canOfferAutoTranslation(): Boolean {
        return autoTranslationRepository.canOfferAutoTranslation()
    }

    fun canOfferAutoTranslationAgain(canOffer: Boolean) {
        autoTranslationRepository.canOfferAutoTranslationAgain(canOffer)
    }

    fun enableAutoTranslationInSetting(enabled: Boolean) {
        autoTranslationRepository.enableAutoTranslationInSetting(enabled)
    }

    fun getAutoTranslationLanguagePairs(): MutableSet<AutoTranslationLanguagePair> {
        return autoTranslationRepository.getAutoTranslationLanguagePairs()
    }

    fun isAutoTranslationEnabledInSettings(): Boolean {
        return autoTranslationRepository.isAutoTranslationEnabledInSettings()
    }

    fun removeAutoTranslatePair(autoTranslationLanguagePair: AutoTranslationLanguagePair) {
        autoTranslationRepository.removeAutoTranslatePair(autoTranslationLanguagePair)
    }

    /**
     * The target language comes before the source here, and the event receives them in that same
     * order.
     */
    fun trackAnalyticsPairRemove(to: String, from: String, flowType: AnalyticsTracker.AutoTranslationPairFlowType) {
        analyticsService.PR_Auto_Translation_Pair_Remove(to, from, flowType)
    }

    fun trackPairPopUpAction(action: AnalyticsTracker.AutoTranslationPairPopUpAction) {
        analyticsService.PR_Auto_Translation_Pair_PopUp(action)
    }
}
