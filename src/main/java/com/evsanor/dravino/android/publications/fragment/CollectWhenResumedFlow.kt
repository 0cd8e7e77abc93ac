package com.evsanor.dravino.android.publications.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * collectLatest cancels an unfinished block when a newer value arrives, so only the latest
 * emission is fully handled.
 */
internal suspend fun Flow<*>.collectWhenResumedFlow(fragment: PublicationsHubFragment) = collectLatest {
    observeViewModelCollectBlock(it, fragment)
}
