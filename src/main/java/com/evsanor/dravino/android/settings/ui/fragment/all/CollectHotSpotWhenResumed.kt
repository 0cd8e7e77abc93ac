/*
 * Collects the hotspot flow only while the owner is RESUMED. repeatOnLifecycle cancels collection
 * on pause, starts it again on resume, and suspends until the owner is destroyed.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun SettingsAllFragment.collectHotSpotWhenResumed(lifecycleOwner: LifecycleOwner, flow: Flow<Boolean>) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectHotSpotFlow(flow)
    }
}
