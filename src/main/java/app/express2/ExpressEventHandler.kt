/*
 * Handles ExpressDetailViewModel events. The index fixed at construction picks the branch and also
 * the type the untyped action is cast to, so a mismatched action throws ClassCastException. Index
 * 0 forwards a boolean to uiEvents.h0. Index 1 launches MarkTopicReadLambda in the view model
 * scope. Index 2 stops TTS when the flag is true. Any other index may register callbacks. Every
 * branch returns Unit.
 */
package app.express2

import app.express.model.ExpressNews
import app.home.cards.DetailCard
import coroutines.CoroutineLauncher
import handlers.TagCallback
import app.account.n_2

class ExpressEventHandler(private val viewModel: ExpressDetailViewModel, private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(action: Any?): Any? {
        when (index) {
            0 -> {
                val isDividerColored = action as Boolean
                viewModel.uiEvents.h0(isDividerColored)
            }
            1 -> {
                val news = action as ExpressNews
                CoroutineLauncher.launch(
                    viewModel.scope,
                    null,
                    null,
                    MarkTopicReadLambda(news, viewModel),
                    3
                )
            }
            2 -> {
                val active = action as Boolean
                if (active) {
                    viewModel.ttsController.stop()
                }
            }
            else -> {
                val entry = action as n_2
                // This runs only for the express detail route template. Each DetailCard in the
                // current content that has a news url gets a TagCallback registered under that
                // url, and mapNotNull drops other items and null urls.
                if (entry.c.h == "/express/{uri}") {
                    viewModel.uiState.value.content
                        .mapNotNull { (it as? DetailCard)?.news?.url }
                        .forEach { visibleUrl ->
                            val callback = TagCallback(22, viewModel, visibleUrl)
                            viewModel.callbacks.register(visibleUrl, callback)
                        }
                }
            }
        }
        return Unit
    }
}
