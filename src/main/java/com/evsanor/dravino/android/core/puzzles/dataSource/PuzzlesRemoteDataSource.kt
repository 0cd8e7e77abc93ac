/*
 * Fetches puzzle categories, titles, title issues and users' game status from the online services
 * backend, with each call returning the Result of safeApiCall. Every call asks the token provider
 * for an access token inside the wrapped block, so the token is fetched again on every request.
 * Only categories and titles build a URL here, from the online services base URL plus a fixed
 * path.
 */
package com.evsanor.dravino.android.core.puzzles.dataSource

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices
import com.evsanor.dravino.android.core.puzzles.model.GameCategoryDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatusDto
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.safeApiCall

class PuzzlesRemoteDataSource(
    private val puzzlesServices: PuzzlesServices,
    private val onlineServicesAccessTokenProvider: OnlineServicesAccessTokenProvider
) {
    /**
     * When the base URL is null, the result is the bare path, e.g. "games/v1/categories" with no
     * host; with the default empty path it is the base URL alone.
     */
    private fun getUrl(path: String = ""): String {
        return "${ResourceUrl.ONLINE_SERVICES.getUrl() ?: ""}$path"
    }

    suspend fun getGameCategories(): Result<GameCategoryDtoPagedResult> = safeApiCall {
        puzzlesServices.getGameCategories(
            url = getUrl(PATH_GAMES_CATEGORIES),
            accessToken = onlineServicesAccessTokenProvider.getAccessToken()
        )
    }

    /**
     * The category id goes to the service as its own argument and is not appended to the path.
     */
    suspend fun getGameTitles(categoryId: Int): Result<GameTitleDtoPagedResult> = safeApiCall {
        puzzlesServices.getGameTitles(
            url = getUrl(PATH_GAMES_TITLES),
            categoryId = categoryId,
            accessToken = onlineServicesAccessTokenProvider.getAccessToken()
        )
    }

    /**
     * Unlike the two calls above, no URL is passed here.
     */
    suspend fun getTitleIssue(titleId: Int): Result<GameIssueDtoPagedResult> = safeApiCall {
        puzzlesServices.getTitleIssue(
            titleId = titleId,
            accessToken = onlineServicesAccessTokenProvider.getAccessToken()
        )
    }

    /**
     * The ids are passed through unchanged, and the result maps String keys to statuses.
     */
    suspend fun getUsersGameStatus(ids: List<Int>): Result<Map<String, UserGameStatusDto>> =
        safeApiCall {
            puzzlesServices.getUsersGameStatus(
                accessToken = onlineServicesAccessTokenProvider.getAccessToken(),
                ids = ids
            )
        }

    companion object {
        private const val PATH_GAMES_CATEGORIES = "games/v1/categories"
        private const val PATH_GAMES_TITLES = "games/v1/titles"
    }
}
