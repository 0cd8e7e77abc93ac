/*
 * Contract for view models exposing a mutable LiveData of nullable FilterEvent.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.publications.events.FilterEvent

interface FilterableViewModel  {
    val filterEvent: MutableLiveData<FilterEvent?>
}
