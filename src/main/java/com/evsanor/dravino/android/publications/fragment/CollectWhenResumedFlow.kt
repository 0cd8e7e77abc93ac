package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * collectLatest cancels an unfinished block when a newer value arrives, so only the latest
 * emission is fully handled.
 */
internal suspend fun Flow<*>.collectWhenResumedFlow(fragment: PublicationsHubFragment) = collectLatest {
    observeViewModelCollectBlock(it, fragment)
}

/**
 * The block collectWhenResumedFlow runs for each value of one of the hub fragment's flows: a view
 * effect is processed, a game item opens the game page (GameWebItemCollector), and any other
 * resource is the sections list.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun observeViewModelCollectBlock(value: Any?, fragment: PublicationsHubFragment) {
    when (value) {
        is PublicationsHubViewModel.ViewEffect -> fragment.processViewEffect(value)
        is Resource<*> ->
            if (value.data() is GameWebItem) GameWebItemCollector(fragment).emit(value as Resource<GameWebItem>)
            else fragment.showSections(value as Resource<List<HubItemView<*>>>)
    }
}
