package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.l0_2

/**
 * Implementers expose a stream of PublicationsFilter values through filterEvent.
 */
interface FilterableViewModel  {
    val filterEvent: l0_2<PublicationsFilter>
}
