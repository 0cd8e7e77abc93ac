package app.ui.common3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ads5.newsCardItem
import news.view.entity.EpNewsCardViewEntity

/**
 * One card of a news carousel (ContentLambda kind 6): the news card (newsCardItem, divider
 * included) in [modifier]; a tap gives [onClick] the card, its video's play button [onAction].
 */
@Composable
fun NewsCard(card: EpNewsCardViewEntity, modifier: Modifier, onClick: Function1<*, *>, onAction: Function1<*, *>) {
    @Suppress("UNCHECKED_CAST")
    newsCardItem(
        card,
        false,
        itemModifier = modifier,
        onItemSelect = onClick as (EpNewsCardViewEntity) -> Unit,
        onVideoPlay = onAction as (EpNewsCardViewEntity) -> Unit
    )
}
