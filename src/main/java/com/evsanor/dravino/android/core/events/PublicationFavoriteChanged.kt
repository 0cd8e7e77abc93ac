/*
 * Data class holding one newspaper, so its equality follows that newspaper's equals.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.catalog.Newspaper

data class PublicationFavoriteChanged(
    val newspaper: Newspaper
)
