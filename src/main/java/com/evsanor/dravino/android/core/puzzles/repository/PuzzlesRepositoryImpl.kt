/*
 * Fetches puzzle catalogue data from the remote data source and caches the assembled puzzle
 * carousel as a Resource in one mutable field. The carousel flow loads the first game category,
 * its titles, the issues of each title and the user's status for each title's first issue. It
 * moves the cached resource to loading, then to error or loaded, and emits that value once. Other
 * callers can read, overwrite or reset the cached value directly. A separate method awaits an Rx
 * sign-in token request to the primary service.
 */
package com.evsanor.dravino.android.core.puzzles.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.getPrimaryService
import com.evsanor.dravino.android.core.puzzles.dataSource.PuzzlesRemoteDataSource
import com.evsanor.dravino.android.core.puzzles.dataSource.SignInDataSource
import com.evsanor.dravino.android.core.puzzles.model.GameCategoryDto
import com.evsanor.dravino.android.core.puzzles.model.GameCategoryDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatusDto
import com.evsanor.dravino.android.network.request.Success

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

class PuzzlesRepositoryImpl(
    private val puzzlesRemoteDataSource: PuzzlesRemoteDataSource,
    private val serviceManager: ServiceManager,
    private val signInDataSource: SignInDataSource,
) : PuzzlesRepository {

    /**
     * Shared cache read by getPuzzleCarousel, replaced by setPuzzleCarousel, reset by clear and
     * rewritten at each stage of getPuzzleCarouselFlow; it starts Uninitialized.
     */
    private var puzzleCarousel: Resource<PuzzleCarousel> = Resource.Uninitialized()

    override fun getPuzzleCarousel(): Resource<PuzzleCarousel> = puzzleCarousel

    override fun setPuzzleCarousel(puzzle: Resource<PuzzleCarousel>) {
        puzzleCarousel = puzzle
    }

    override fun clear() {
        puzzleCarousel = Resource.Uninitialized()
    }

    override suspend fun getGameCategories(): Result<GameCategoryDtoPagedResult> {
        return puzzlesRemoteDataSource.getGameCategories()
    }


    override suspend fun getTitles(categoryId: Int): Result<GameTitleDtoPagedResult> {
        return puzzlesRemoteDataSource.getGameTitles(categoryId)
    }

    /**
     * A failed request and null items both give an empty list, so such a title contributes no id
     * in getIssueIds.
     */
    override suspend fun getTitleIssue(titleId: Int): List<GameIssueDto> = puzzlesRemoteDataSource.getTitleIssue(titleId).getOrNull()?.items ?: emptyList()

    override fun getPuzzleCarouselFlow(): Flow<Resource<PuzzleCarousel>> = flow {
        // Each new state is derived from the currently cached value and then stored back.
        puzzleCarousel = puzzleCarousel.toLoading()
        // A failed request, null items or an empty category list ends the flow
        // with an error, which puzzleCarousel keeps and the flow emits.
        val category = puzzlesRemoteDataSource.getGameCategories().getOrNull()?.items?.firstOrNull() ?: return@flow emit(puzzleCarousel.toError("", true).also { puzzleCarousel = it })

        // A failed titles request ends the flow with the same stored and emitted error.
        val titles = puzzlesRemoteDataSource.getGameTitles(category.id).getOrNull() ?: return@flow emit(puzzleCarousel.toError("", true).also { puzzleCarousel = it })
        coroutineScope {
            // Issues are requested one title at a time, each suspending call awaited before the
            // next.
            val titleIssues: Map<Int, List<GameIssueDto>> = getTitleIssues(titles.items)
            val issueIds = getIssueIds(titleIssues)
            val issueStates = getUsersGameStatus(issueIds)
            puzzleCarousel = puzzleCarousel.toLoaded(mapToPuzzleCarousel(category, titles, titleIssues, issueStates ?: emptyMap()))
            emit(puzzleCarousel)
        }
    }

    /**
     * Only the first issue of each title is used; for example, titles with issues [5, 6], [] and
     * [9] give [5, 9].
     */
    fun getIssueIds(titleIssues: Map<Int, List<GameIssueDto>>): List<Int> = titleIssues.values.mapNotNull { it.firstOrNull() }.map { it.id }

    private fun mapToPuzzleCarousel(category: GameCategoryDto, titles: GameTitleDtoPagedResult, titleIssues: Map<Int, List<GameIssueDto>>, issuesStates: Map<String, UserGameStatusDto>): PuzzleCarousel {
        return PuzzleCarousel(
            displayName = category.displayName ?: "",
            description = category.description ?: "",
            gameTitles = titles.items,
            titleIssues = titleIssues,
            issueStates = issuesStates
        )
    }

    /**
     * Titles sharing an id collapse into one entry, the last one winning; entries keep the titles'
     * order.
     */
    suspend fun getTitleIssues(titles: List<GameTitleDto>): Map<Int, List<GameIssueDto>> =
        titles.associate { title ->
            title.id to getTitleIssue(title.id)
        }

    override suspend fun getUsersGameStatus(ids: List<Int>): Map<String, UserGameStatusDto> =
        puzzlesRemoteDataSource.getUsersGameStatus(ids).getOrNull() ?: emptyMap()

    override suspend fun getToken(): String {
        val request = signInDataSource.buildGetSignInTokenRequest(serviceManager.getPrimaryService())
        val response = signInDataSource.getSignInToken(request).await()
        // Any response other than Success yields an empty string.
        if (response.response is Success) {
            return (response.response as Success).xml.getChild("token").value!!
        }
        return ""
    }
}
