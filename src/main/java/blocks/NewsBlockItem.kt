package blocks

import app.header2.NewsBlock
import news.view.entity.EpNewsCardViewEntity

/**
 * A feed item that carries one news block (or none); app.callbacks3.CallbackLambda kind 8 opens the
 * video of its card.
 */
class NewsBlockItem(val block: NewsBlock?)

/** The card of a news block (NewsBlock keeps it in a private property with a public getter). */
val NewsBlock.epNewsCardViewEntity: EpNewsCardViewEntity
    get() = getEpNewsCardViewEntity()
