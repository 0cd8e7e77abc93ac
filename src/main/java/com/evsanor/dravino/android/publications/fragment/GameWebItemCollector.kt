/*
 * When a game resource carries data, opens the web viewer with the item's URL and the item itself
 * as arguments, then reports the click as handled.
 */
package com.evsanor.dravino.android.publications.fragment

import android.os.Bundle

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem

internal class GameWebItemCollector(private val fragment: PublicationsHubFragment) {
    suspend fun emit(value: Resource<GameWebItem>) {
        // A resource without data is ignored, so nothing navigates and the click stays unhandled.
        value.data()?.let { webItem ->
            val arguments = Bundle()
                .apply {
                    putString("WEB_URL", webItem.url)
                    putParcelable("GAME_DATA", webItem)
                }
            fragment.navigationController.openWebViewer(fragment.dialogRouter, arguments)
            fragment.viewModel.onGameClickHandled()
        }
    }
}
