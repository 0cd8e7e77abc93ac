/*
 * Fetches the next page of cards for the given query and appends it to the list already held by
 * the view model. A null query skips the request and becomes a Left. On success the new cards
 * follow the current ones, and lastQuery is replaced by the returned team. On either outcome
 * tikTokOembedState is posted false and hasLoaded is reset to false. For example, 10 cards already
 * shown plus 5 fetched posts a list of 15.
 */
package app.live

import domain.pageMapper
import failure.Failure
import holder.ValueBox
import result.Either
import model.LesInfoBusiness
import network.runRequest
import remote.LES_INFO_MAPPER
import les.LesInfoFetch

suspend fun loadMoreLambda(viewModel: FeedViewModel, query: String?) {
    val result: Either<Failure, LesInfoBusiness> = viewModel.let {
        val lastQuery = it.lastQuery
        val busy = it.isBusy
        when (query) {
            null -> Either.Left(ValueBox(null))
            else -> {
                val repo = it.getLESInfo.repository.lesRepository
                repo.runRequest(
                    LesInfoFetch(
                        lastQuery,
                        repo,
                        query,
                        busy
                    ),
                    LES_INFO_MAPPER
                ).mapRight(pageMapper)
            }
        }
    }

    when (result) {
        is Either.Left -> {
            viewModel.tikTokOembedState.postValue(false)
            viewModel.hasLoaded = false
        }
        is Either.Right -> {
            val list = ArrayList<LabelHolder>()
            viewModel.lesInfoState.value?.let { list.addAll(it) }

            list.addAll(result.value.cards)

            viewModel.tikTokOembedState.postValue(false)
            viewModel.lastQuery = result.value.team
            viewModel.lesInfoState.postValue(list)
            viewModel.hasLoaded = false
        }
    }
}
