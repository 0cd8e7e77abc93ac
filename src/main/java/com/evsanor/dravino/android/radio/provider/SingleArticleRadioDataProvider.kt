/*
 * Presents one article as a radio playlist of exactly one entry. The RadioArticle is built once
 * with the audio URL from SmartFlowConfig. mSubject reports ready during construction, so the item
 * is available at once. Navigation calls do nothing, and the article counts as both first and
 * last.
 */
package com.evsanor.dravino.android.radio.provider

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent
import com.evsanor.dravino.android.radio.events.Unknown
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioSection
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import java.util.Locale

class SingleArticleRadioDataProvider(val article: Article) : RadioDataProvider() {
    /**
     * Built once at construction. The audio URL may be null when SmartFlowConfig holds no value.
     */
    private val radioArticle: RadioArticle = RadioArticle(
        SmartFlowConfig.getInstance().value?.radioAudioUrl,
        article
    )

    init {
        mSubject.onSuccess(SingleArticleRadioItem())
    }

    /**
     * Falls back to the two-letter code for English.
     */
    override fun getLanguage() = currentArticle.article?.mLanguageIso ?: Locale.ENGLISH.language

    /**
     * Falls back to the three-letter code eng, unlike the two-letter fallback in getLanguage.
     */
    override fun getOriginalLanguage() = currentArticle.article?.mOriginalLanguageIso
        ?: Locale.ENGLISH.isO3Language

    override fun isLimitedAccess(currentFrameDuration: Int, currentArticleId: String?): Boolean {
        return false
    }

    override fun getEnriches() = article.enriches

    override fun getCurrentArticleKey(): String? {
        return null
    }

    override fun getCurrentArticleIndex() = 0

    override fun getCurrentArticle() = radioArticle

    override fun getSections(): List<RadioSection>? = null

    override fun getCurrentSection() = 0

    override fun getSectionArticles(sectionIndex: Int): List<RadioArticle>? = null

    override fun playCurrentArticle() {
        // This is the only call that starts playback here, and it always reports the Unknown
        // direction.
        changeArticle(ArticleChangedEvent(currentArticle, Unknown))
    }

    override fun playNextArticle(manual: Boolean) {}

    override fun playNextArticleIfExists() {}

    override fun playNextSection() {}

    override fun playPrevArticle() {}

    override fun playPrevSection() {}

    override fun gotoSection(sectionID: Int) {}

    override fun saveState() {}

    override fun isFirstArticle() = true
    override fun isLastArticle() = true
    override fun isUseTts() = ServiceLocator.getInstance().userSettings.isLocalTTsEngine
}
