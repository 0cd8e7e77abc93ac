/*
 * Builds the express content list from two JSON strings in remote config. The carousel gives a
 * head and a tail summary, and the sponsorships give each of them its sponsorship plus an optional
 * ads card. On success it returns SuccessResult with the list. An exception inside the try is
 * reported through ErrorReporter2 and returned as ErrorResult.
 */
package app.express

import app.article.ui.toPageSummaries
import app.errorreporting.ErrorReporter2
import app.express.model.ExpressAds
import app.remoteconfig2.RemoteConfigManager
import com.jalrevex.express.data.network.entities.response.ExpressHeadTailResponse
import com.jalrevex.express.data.network.entities.response.ExpressSponsorshipsResponse
import com.google.gson.Gson
import failure.ExceptionFailure
import result.ErrorResult
import result.SuccessResult

class ExpressContentUseCase(
    val expressRepository: ExpressRepository,
) {
    operator fun invoke(): Any {
        val sourceRepository = expressRepository.sourceRepository
        // This cast runs before try, so a repository whose remoteConfig is not a
        // RemoteConfigManager throws to the caller.
        val remoteConfigInstance = sourceRepository.remoteConfig as RemoteConfigManager
        return try {
            val expressCarouselData = remoteConfigInstance.getValue("", "carousel_express") as String?
            val expressHeadTailResponse: ExpressHeadTailResponse =
                Gson().fromJson(expressCarouselData, ExpressHeadTailResponse::class.java)
            val (expressHead, expressTail) = expressHeadTailResponse.toPageSummaries()

            val expressCardSponsorships = remoteConfigInstance.getValue("", "sponsorships") as String?
            val cardSponsorshipsInfo = (Gson().fromJson(expressCardSponsorships, ExpressSponsorshipsResponse::class.java))
            val expressSponsorshipsModelResponse = cardSponsorshipsInfo

            // The order is head, tail, then an ExpressAds entry only when the ads sponsorship is
            // non-null, so the list holds two or three items.
            val list = mutableListOf(
                expressHead.copy(expressSponsorships = expressSponsorshipsModelResponse.expressSponsorshipsHead),
                expressTail.copy(expressSponsorships = expressSponsorshipsModelResponse.expressSponsorshipsTail)
            ).apply {
                expressSponsorshipsModelResponse.expressAdsCardSponsorships?.let {
                    add(
                        ExpressAds(
                            expressSponsorships = it
                        )
                    )
                }
            }
            SuccessResult(list)
        } catch (e: Exception) {
            (sourceRepository.errorReporter as ErrorReporter2).logError(e)
            ErrorResult(ExceptionFailure(e))
        }
    }
}
