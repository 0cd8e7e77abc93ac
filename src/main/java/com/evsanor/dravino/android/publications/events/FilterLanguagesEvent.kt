/*
 * FilterEvent subtype bundling a NewspaperFilter, a list of Language values and an anchor View.
 */
package com.evsanor.dravino.android.publications.events

import android.view.View
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter

class FilterLanguagesEvent(
    val filter: NewspaperFilter,
    val languages: List<Language>,
    val anchor: View
) : FilterEvent()
