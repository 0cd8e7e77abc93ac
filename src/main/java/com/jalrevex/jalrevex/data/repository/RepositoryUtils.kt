/*
 * Picks the REST endpoint for a section path. It searches all section groups for the first section
 * whose URL or tag equals the path. It then reinitializes RestApi with that section's override
 * endpoint and decrypted key, or with nulls when any of these is missing.
 */
package com.jalrevex.jalrevex.data.repository

import com.jalrevex.jalrevex.data.dto.SectionDTO
import com.jalrevex.jalrevex.data.dto.section.SectionGroupsDTO
import com.jalrevex.jalrevex.data.net.restapi.RestApi
import com.jalrevex.jalrevex.data.utils.CryptUtils

object RepositoryUtils {


    private val TAG = RepositoryUtils::class.java.simpleName

    fun correctEndpoint(
        restApiImpl: RestApi,
        sectionGroups: MutableList<SectionGroupsDTO>,
        sectionPathUrl: String
    ) {
        // First tab or unique section, across all groups, whose url or tag matches the path
        val section: SectionDTO? = sectionGroups.flatMap { secGroup ->
            secGroup.items.mapNotNull {
                // Inside each item a matching tab wins over the unique section, and earlier groups
                // win over later ones.
                it.tabs?.find { item ->
                    item.url == sectionPathUrl || item.tag == sectionPathUrl
                } ?: it.uniqueSection?.takeIf { item ->
                    item.url == sectionPathUrl || item.tag == sectionPathUrl
                }
            }
        }.firstOrNull()

        if (section == null) {
            restApiImpl.initRetrofit(null, null)
        } else if (section.keyOverride.isNullOrEmpty() || section.endpointOverride1.isNullOrEmpty()){
            restApiImpl.initRetrofit(null, null)
        } else {
            // keyOverride is decrypted with a fixed AES key and IV, and the result becomes the
            // second argument to initRetrofit.
            val decryptedIv = CryptUtils.decryptAES(section.keyOverride, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")
            if (decryptedIv != null) {
                restApiImpl.initRetrofit(section.endpointOverride1, decryptedIv)
            } else {
                // If decryption returns null, the defaults are used rather than a partial
                // override.
                restApiImpl.initRetrofit(null, null)
            }
        }
    }

}
