/*
 * Holds puzzle screen state in two state flows: the puzzle carousel, and the web item for a tapped
 * game. fetchPuzzles has to fill the carousel first, because fetchIssueStates only adds the user's
 * game status to data already loaded. constructGameWebviewUrl builds the game URL and publishes it
 * as a loaded item. onGameClickHandled resets that item to uninitialized once the UI has acted on
 * it.
 */
package com.evsanor.dravino.android.puzzles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.core.puzzles.model.getIssueIds
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.misc.TimeUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

class PuzzleListViewModel(
    private val puzzlesRepository: PuzzlesRepository,
    private val resourcesManager: ResourcesManager
) : ViewModel() {
    private val _puzzleList = MutableStateFlow<Resource<PuzzleCarousel>>(Resource.Uninitialized())
    val puzzleList: StateFlow<Resource<PuzzleCarousel>> = _puzzleList.asStateFlow()

    private val _gameWebItem = MutableStateFlow<Resource<GameWebItem>>(Resource.Uninitialized())
    val gameWebItem: StateFlow<Resource<GameWebItem>> = _gameWebItem.asStateFlow()

    fun fetchPuzzles() {
        viewModelScope.launch {
            // Each call launches another collector that lives as long as the view model scope, and
            // every emission overwrites the current carousel state.
            puzzlesRepository.getPuzzleCarouselFlow().collect {
                _puzzleList.value = it
            }
        }
    }

    fun fetchIssueStates() {
        viewModelScope.launch {
            // Does nothing when the current resource carries no data, for example before
            // fetchPuzzles has emitted anything.
            val responseData = _puzzleList.value.data() ?: return@launch
            val status = puzzlesRepository.getUsersGameStatus(responseData.getIssueIds())
            // The result is published as Loaded whatever state held the data before.
            _puzzleList.value = Resource.Loaded(responseData.copy(issueStates = status))
        }
    }

    fun constructGameWebviewUrl(
        gameTitle: GameTitleDto,
        gameIssue: GameIssueDto,
    ) {
        // A game title with no categories publishes nothing, and the web item state stays
        // unchanged.
        val categoryId = gameTitle.categories?.firstOrNull()?.id ?: return

        viewModelScope.launch {
            // The token is awaited before Loading is set, so observers see Loading only once the
            // token has arrived.
            val token = puzzlesRepository.getToken()
            _gameWebItem.value = Resource.Loading()
            // Example: category 3, issue 42 and an offset of -300 give a URL ending in
            // 3/g/42?tzone=-300&locale=en-CA&signInToken= followed by the token.
            val url = String.format(
                "${ResourceUrl.GAME_PLAY_SERVICE.gameBaseUrl}%d/g/%d?tzone=%d&locale=en-CA&signInToken=%s",
                categoryId,
                gameIssue.id,
                TimeUtils.getTimezoneOffset(),
                token
            )
            val date = gameIssue.getDate(
                resourcesManager.getString(R.string.date_format_2),
                Locale.getDefault()
            )
            val name = gameTitle.displayName.orEmpty()
            val id = gameIssue.id
            val slug = gameTitle.slug.orEmpty()
            _gameWebItem.value = Resource.Loaded(
                GameWebItem(
                    url,
                    date,
                    name,
                    id,
                    gameTitle.categories?.firstOrNull()?.id ?: 0,
                    slug
                )
            )
        }
    }

    fun onGameClickHandled() {
        _gameWebItem.value = Resource.Uninitialized()
    }
}
