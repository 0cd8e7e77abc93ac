/*
 * Passes each loading flag the flow emits to showLoadingState, which shows or hides the progress
 * dialog.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SettingsAllFragment.collectLoadingFlow(flow: Flow<Boolean>) {
    flow.collectLatest { isLoading -> showLoadingState(isLoading) }
}
