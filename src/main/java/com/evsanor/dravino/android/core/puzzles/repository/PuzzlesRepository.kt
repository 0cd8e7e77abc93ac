/*
 * Declares the data operations for puzzles. Suspend calls fetch game categories, the titles in a
 * category, the issues of a title and the user's game status for a list of ids. A carousel wrapped
 * in a Resource is handled through plain calls: it can be read, replaced, observed as a Flow and
 * cleared.
 */
package com.evsanor.dravino.android.core.puzzles.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.puzzles.model.GameCategoryDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatusDto

import kotlinx.coroutines.flow.Flow

interface PuzzlesRepository {
    suspend fun getToken(): String?
    suspend fun getGameCategories(): Result<GameCategoryDtoPagedResult>

    suspend fun getTitles(
        categoryId: Int
    ): Result<GameTitleDtoPagedResult>

    suspend fun getTitleIssue(
        titleId: Int
    ): List<GameIssueDto>

    suspend fun getUsersGameStatus(
        ids: List<Int>
    ): Map<String, UserGameStatusDto>

    fun getPuzzleCarousel(): Resource<PuzzleCarousel>

    fun setPuzzleCarousel(puzzle: Resource<PuzzleCarousel>)

    fun getPuzzleCarouselFlow(): Flow<Resource<PuzzleCarousel>>

    fun clear()
}
