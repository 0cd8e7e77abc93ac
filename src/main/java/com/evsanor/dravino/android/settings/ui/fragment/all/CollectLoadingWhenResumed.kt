/*
 * Collects the loading flow only while the owner is RESUMED. repeatOnLifecycle cancels collection
 * on pause, starts it again on resume, and returns only when the owner is destroyed.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun SettingsAllFragment.collectLoadingWhenResumed(lifecycleOwner: LifecycleOwner, flow: Flow<Boolean>) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectLoadingFlow(flow)
    }
}
