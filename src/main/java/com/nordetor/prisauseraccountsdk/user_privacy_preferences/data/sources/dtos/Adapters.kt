/*
 * Maps the privacy preferences DTO to the domain model. Items are split by tipo into consent and
 * opposition lists, each item becomes a PrivacyPreference, and the holder entry becomes a
 * PrivacyTitlePreference.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.dtos

import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreference
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyTitlePreference

internal fun PrivacyPreferencesDTO.toDomain(): PrivacyPreferences {

    // The Triple order is consent list, opposition list, then holder. Destructuring is positional,
    // so changing the order in toTriple would swap the fields.
    val (technologicalPartners, companies, titular) = toTriple(this)
    return PrivacyPreferences(
        headlinePreference = titular,
        consentPreferences = technologicalPartners,
        oppositionPreferences = companies,
    )

}

private fun toTriple(preferencesDto: PrivacyPreferencesDTO): Triple<List<PrivacyPreference>, List<PrivacyPreference>, PrivacyTitlePreference> {
    val preferencesList = preferencesDto.preferencias
    // Only a tipo exactly equal to "consentimiento" goes to the first list; any other value goes
    // to the second. For example, tipos consentimiento, oposicion, consentimiento give two items
    // and one item, in their original order. An empty list gives two empty lists.
    val (technologicalPartnersList, companiesList) = preferencesList.partition {
        it.tipo == "consentimiento"
    }
    val companiesPreferenceList = transformList(companiesList)
    val technologicalPartnersPreferenceList = transformList(technologicalPartnersList)
    val holderPreference = transformHeadlines(preferencesDto.titulares)
    return Triple(technologicalPartnersPreferenceList, companiesPreferenceList, holderPreference)
}

private fun transformHeadlines(titulares: PrivacyTitleItemDTO): PrivacyTitlePreference {
    // The components are idAuto, tipo and nombre by position; tipo is dropped.
    val (idAuto, _, nombre) = titulares
    return PrivacyTitlePreference(
        id = idAuto,
        nombre = nombre
    )
}

private fun transformList(companiesList: List<PrivacyItemDTO>): MutableList<PrivacyPreference> {
    val companiesPreferenceList = mutableListOf<PrivacyPreference>()
    companiesList.forEach { company ->
        companiesPreferenceList.add(
            PrivacyPreference(
                id = company.idAuto,
                name = company.nombre,
                description = company.descripcion
            )
        )
    }
    return companiesPreferenceList
}
