/*
 * Adjusts each article before display. It fills in a forced language for articles that have none,
 * and for bookmark lists it clears collection names when the bookmark section is hidden. Both
 * settings are read once in init, so later configuration changes do not reach an existing
 * instance.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import android.content.Context
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator

internal class OemArticlePostProcessor(val context: Context) : ArticlePostProcessor {
    private val defaultArticleLanguage: String
    private val showBookmarkSection: Boolean

    /**
     * Set by the owner to mark bookmark content; collection names are cleared only while this is
     * true.
     */
    var areBookmarks = false

    private val appConfiguration: AppConfiguration
        get() = ServiceLocator.getInstance().appConfiguration

    init {
        defaultArticleLanguage = context.resources.getString(R.string.force_tts_language)
        showBookmarkSection = appConfiguration.readingSettings.showBookmarkSection

    }

    override fun process(article: Article) {
        if (defaultArticleLanguage.isNotEmpty() && (article.languageIso.isNullOrEmpty())) {
            article.mLanguageIso = defaultArticleLanguage
            article.mOriginalLanguageIso = defaultArticleLanguage
        }
        if (areBookmarks && !showBookmarkSection) {
            article.mCollectionNames?.clear()
        }
    }
}
