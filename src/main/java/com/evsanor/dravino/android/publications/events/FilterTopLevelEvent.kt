/*
 * FilterEvent subtype carrying only a NewspaperFilter and an anchor View, with no list attached.
 */
package com.evsanor.dravino.android.publications.events

import android.view.View
import com.evsanor.dravino.android.core.catalog.NewspaperFilter

class FilterTopLevelEvent(
    val filter: NewspaperFilter,
    val anchor: View
) : FilterEvent()
