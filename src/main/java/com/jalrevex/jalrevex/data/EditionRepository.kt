/*
 * Provides edition-scoped configuration: the editions and their section groups, section news
 * streams, legal texts and URLs, ad rules, PDF configuration and a comment length limit. Only the
 * two section news calls are asynchronous Observables. Every other getter returns its value
 * directly.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.data.internal.editions.PdfInfo
import com.jalrevex.jalrevex.domains.Edition
import com.jalrevex.jalrevex.domains.articles.AdsArticlesRules
import com.jalrevex.jalrevex.domains.section.SectionContent
import com.jalrevex.jalrevex.domains.section.SectionContentDetail
import com.jalrevex.jalrevex.domains.section.SectionGroup
import io.reactivex.Observable

interface EditionRepository {
    fun getEdition(id: String): Edition?
    fun getEditionsList(): List<Edition>
    /**
     * editionId defaults to null, and the list itself may be null, so callers have to handle both.
     */
    fun getSectionGroups(editionId: String? = null): List<SectionGroup>?
    fun getSectionNewsList(
        editionId: String,
        sectionPathUrl: String,
        forceRefresh: Boolean
    ): Observable<List<SectionContentDetail>>

    /**
     * forceRefresh defaults to false here, but it has no default in getSectionNewsList.
     */
    fun getSectionNews(
        sectionPathUrl: String,
        forceRefresh: Boolean = false
    ): Observable<SectionContent>


    fun getLegalSummary(): String

    fun getPrivacyAndConditions(): String

    fun getSettingsLegalConditionsUrl(): String
    fun getSettingsPrivacyPolicyUrl(): String
    fun getCardActivationUrl(): String
    fun getProfileUrl(): String
    fun getDropOutUrl(): String
    fun getSelectedEdition(): Edition?

    fun getTagAds(): AdsArticlesRules
    fun getArticleAds(): AdsArticlesRules
    fun getPdfConfig(): List<PdfInfo>
    /**
     * Nullable, so callers need a fallback when no limit is configured.
     */
    fun getCommentsMaxChars(): Int?
}
