/*
 * Runs the fragment's resumed block for each flow value, and a newer value cancels the block still
 * running.
 */
package com.evsanor.dravino.android.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> collectResumedFlow(flow: Flow<T>, fragment: NewOrderFragment) {
    flow.collectLatest(action = fragment.resumedBlock())
}
