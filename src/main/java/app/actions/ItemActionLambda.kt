package app.actions

import app.ads5.CapturingFunction1
import app.category.NewsPaperBusiness
import app.search.SearchViewModel2
import app.thumbnails.ThumbnailLoader
import news.categories.ItemSelection
import news.categories.NewsPaperViewEntity

/**
 * What a printed edition's card does with its events (NewsPaperViewEntity.onEvent), by [kind].
 *
 * Kind 19, a card of the printed-edition search ([target] the SearchViewModel2, [item] the found
 * NewsPaperBusiness): Selected opens the edition through the view model's launcher
 * (ImageLoaderBuilder.sendArticle: PdfLauncher downloads it when needed), whose download states
 * the card shows (CapturingFunction1 kind 3, which also keeps the view model's pendingFlag while
 * one is downloading; no second edition starts meanwhile); CoverPending fetches the cover's url
 * from the thumbnail store (a failed fetch leaves the card without cover). Other events do nothing
 * (the search's switch has only these two cases, StateSwitchMaps' third table).
 */
class ItemActionLambda(
    private val kind: Int,
    private val target: Any?,
    private val item: Any?
) : (NewsPaperViewEntity, ItemSelection) -> Unit {

    override fun invoke(entity: NewsPaperViewEntity, selection: ItemSelection) {
        when (kind) {
            19 -> {
                val viewModel = target as SearchViewModel2
                val paper = item as NewsPaperBusiness
                when (selection) {
                    ItemSelection.Selected, ItemSelection.Clicked -> {
                        val date = paper.date
                        if (!viewModel.pendingFlag && date != null) {
                            val onState = CapturingFunction1(3, entity, viewModel)
                            viewModel.settings.sendArticle(paper.name, paper.cid, date, paper.imageRef) { state ->
                                onState(state)
                            }
                        }
                    }
                    ItemSelection.CoverPending -> {
                        viewModel.launchInScope(viewModel.dispatcher) {
                            val url = runCatching { ThumbnailLoader.fetchThumbnailUrl(paper.imageRef) }.getOrNull()
                            if (url != null) entity.imgSrc.value = url.toString()
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
