/*
 * Pairs the search text with the sorting to apply.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.onboarding.net.PublicationService

data class PublicationsSearchQuery(
    val text: String,
    val sorting: PublicationService.Sorting
)
