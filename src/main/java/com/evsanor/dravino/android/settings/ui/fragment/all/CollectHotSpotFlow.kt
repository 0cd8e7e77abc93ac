/*
 * Passes each Boolean the flow emits to the hotspot switch and suspends until the flow completes
 * or collection is cancelled.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SettingsAllFragment.collectHotSpotFlow(flow: Flow<Boolean>) {
    flow.collectLatest { isChecked -> setHotSpotChecked(isChecked) }
}
