/*
 * Runs a fresh search and replaces the card list with its result. Unlike loadMoreLambda, the
 * request carries no previous query, and latest is passed as its last argument.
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

suspend fun searchLambda(viewModel: FeedViewModel, query: String?, latest: Boolean) {
    viewModel.getLESInfo.let {
        val result: Either<Failure, LesInfoBusiness> = if (query != null) {
            val repo = it.repository.lesRepository
            val request = LesInfoFetch(null, repo, query, latest)
            repo.runRequest(request, LES_INFO_MAPPER).mapRight(pageMapper)
        } else {
            Either.Left(ValueBox(null))
        }
        handleSearchResult(viewModel, result)
    }
}

private fun handleSearchResult(viewModel: FeedViewModel, result: Either<Failure, LesInfoBusiness>) {
    when (result) {
        is Either.Left -> viewModel.twitterOembedState.postValue(true)
        is Either.Right -> {
            // A null query, a failure or an empty result all post true to twitterOembedState. Only
            // a non-empty result updates lastQuery and the list.
            if (result.value.cards.isEmpty()) {
                viewModel.twitterOembedState.postValue(true)
            } else {
                viewModel.lastQuery = result.value.team
                viewModel.lesInfoState.postValue(result.value.cards)
            }
        }
    }
}
