/*
 * Answers edition queries from remote configuration, mostly for the edition whose id
 * ConfigRepository reports as selected. Section requests go through the section repository and are
 * converted by SectionMapper using the edition's cleaned idCAPI. Ad rules are mapped and also
 * persisted to ConfigStorage whenever they are read.
 */
package com.jalrevex.jalrevex.data.repository

import com.jalrevex.jalrevex.data.ConfigRepository
import com.jalrevex.jalrevex.data.EditionRepository
import com.jalrevex.jalrevex.data.dto.remoteconfig.ConfigBusiness
import com.jalrevex.jalrevex.data.internal.editions.PdfInfo
import com.jalrevex.jalrevex.data.mapper.AdsMapper
import com.jalrevex.jalrevex.data.mapper.EditionMapper
import com.jalrevex.jalrevex.data.mapper.SectionMapper
import com.jalrevex.jalrevex.data.remoteconfig.EditionRemoteConfig
import com.jalrevex.jalrevex.data.storage.ConfigStorage
import com.jalrevex.jalrevex.data.utils.clean
import com.jalrevex.jalrevex.domains.Edition
import com.jalrevex.jalrevex.domains.articles.AdsArticlesRules
import com.jalrevex.jalrevex.domains.section.SectionContent
import com.jalrevex.jalrevex.domains.section.SectionContentDetail
import com.jalrevex.jalrevex.domains.section.SectionGroup

import io.reactivex.Observable

class EditionRepositoryImpl(
    private val configStorage: ConfigStorage,
    private val remoteConfig: EditionRemoteConfig,
    private val sectionRepository: SectionRepositoryInternal,
    private val config: ConfigRepository

) : EditionRepository {

    /**
     * Recomputed on every read, so it follows changes to the selected edition; it is null when
     * none is selected or the remote config has no entry for it.
     */
    private val businessConfig: ConfigBusiness?
        get() = config.selectedEditionId?.let { remoteConfig.businessConfig[it] }


    override fun getEditionsList(): List<Edition> {
        // Maps the whole remote edition list on every call; getEdition and getSelectedEdition rely
        // on it.
        return EditionMapper.transform(remoteConfig.editions.editions)
    }

    override fun getPrivacyAndConditions(): String? = businessConfig?.privacy

    override fun getSectionGroups(editionId: String?): List<SectionGroup> {
        // An explicit id wins over the selected edition, and a missing menu for the chosen id
        // gives an empty list.
        val id = editionId ?: config.selectedEditionId ?: ""
        return SectionMapper.transformGroup(remoteConfig.menusConfig[id] ?: emptyList())
    }

    override fun getSectionNews(sectionPathUrl: String, forceRefresh: Boolean):
            Observable<SectionContent> {
        val id = config.selectedEditionId ?: ""
        val menuSelected = remoteConfig.menusConfig[id] ?: emptyList()
        val edition = getEdition(id)
        val idEdition = edition?.idCAPI.clean()

        // The selected edition's menu goes both to the fetch and to the mapper below.
        val observable = sectionRepository.getSectionNewsDTO(menuSelected, sectionPathUrl, forceRefresh)
            .map {
                SectionMapper.transformSectionDetail(idEdition, it, menuSelected)
            }
        return observable
    }

    override fun getSectionNewsList(
        editionId: String,
        sectionPathUrl: String,
        forceRefresh: Boolean
    ): Observable<List<SectionContentDetail>> {
        val menuSelected = remoteConfig.menusConfig[editionId] ?: emptyList()
        val edition = getEdition(editionId)
        val idEdition = edition?.idCAPI.clean()

        // Each mapped section detail is flattened through its groups into one list of contents,
        // keeping area order and then group order.
        return sectionRepository.getSectionNewsDTO(menuSelected, sectionPathUrl, forceRefresh)
            .map {
                SectionMapper.transformSectionDetail(idEdition, it).map {
                    it.groups.map { it.sectionContents }.flatten()
                }.flatten()
            }
    }

    override fun getSelectedEdition(): Edition? {
        return getEdition(config.selectedEditionId ?: "")
    }

    override fun getEdition(id: String): Edition? {
        // singleOrNull gives null both when no edition matches and when more than one has this id.
        return getEditionsList().singleOrNull { it.id == id }
    }

    override fun getLegalSummary(): String? = businessConfig?.legalSummary

    override fun getArticleAds(): AdsArticlesRules {
        val ads = remoteConfig.adsConfig
        // When article ad rules exist, they are mapped, saved to storage and returned; otherwise
        // zeroed rules are returned and storage is left unchanged.
        return ads?.articleAds?.let {
            AdsMapper.transform(it).also {
                configStorage.saveAdsRules(it)
            }
        } ?: AdsArticlesRules(0, 0, 0)
    }

    override fun getTagAds(): AdsArticlesRules {
        val ads = remoteConfig.adsConfig
        // Same as getArticleAds but for tagAds, saved through saveTagAdsRules.
        return ads?.tagAds?.let {
            AdsMapper.transform(it).also {
                configStorage.saveTagAdsRules(it)
            }
        } ?: AdsArticlesRules(0, 0, 0)
    }

    override fun getSettingsPrivacyPolicyUrl(): String? = businessConfig?.settingsPrivacyPolicyUrl

    override fun getSettingsLegalConditionsUrl(): String? =
        businessConfig?.settingsLegalConditionsUrl

    override fun getCommentsMaxChars(): Int? = businessConfig?.commentsMaxChars
    override fun getDropOutUrl(): String? = businessConfig?.dropOutUrl

    override fun getProfileUrl(): String? = businessConfig?.profileUrl

    override fun getCardActivationUrl(): String? = businessConfig?.subscribedLink

    override fun getPdfConfig(): List<PdfInfo> {
        // Copies only id, name and icon from each remote PDF entry.
        return remoteConfig.pdfConfig.map { PdfInfo(it.id, it.name, it.icon) }
    }
}
