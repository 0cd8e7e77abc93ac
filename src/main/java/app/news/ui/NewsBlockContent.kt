package app.news.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import app.adapter.appColors
import app.adapter.appTypography
import app.header2.NewsBlock
import coil.compose.AsyncImage
import dimens.Dimens

/*
 * The parts of a news block shown beside its image (ContentLambda kind 0): the image, and the
 * texts with the block's related links.
 */

/**
 * The block's image (its card's imageRes) in [modifier] (the caller's width and click); nothing
 * when the card has no image.
 */
@Composable
fun CommentDialog(block: NewsBlock, modifier: Modifier) {
    val image = block.getEpNewsCardViewEntity().imageRes
    if (image.isNullOrBlank()) return
    AsyncImage(
        model = image,
        contentDescription = block.getEpNewsCardViewEntity().headline,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * The block's kicker and headline, then its related news as links; a tap on the headline gives
 * [onClick] the block, a tap on a link the related block.
 */
@Composable
fun renderTextAndLinks(block: NewsBlock, onClick: Function1<*, *>) {
    @Suppress("UNCHECKED_CAST")
    val open = onClick as (Any?) -> Any?
    val card = block.getEpNewsCardViewEntity()
    Column(modifier = Modifier.fillMaxWidth()) {
        val kicker = card.kicker
        if (!kicker.isNullOrBlank()) {
            Text(kicker.uppercase(), color = appColors().textSecondary, style = appTypography().overline)
        }
        val headline = card.headline
        if (!headline.isNullOrBlank()) {
            Text(
                headline,
                modifier = Modifier.clickable { open(block) },
                color = appColors().textPrimary,
                style = appTypography().cardTitle
            )
        }
        block.related.filterIsInstance<NewsBlock>().forEach { related ->
            val title = related.getEpNewsCardViewEntity().headline
            if (!title.isNullOrBlank()) {
                Text(
                    title,
                    modifier = Modifier.padding(top = Dimens.textTopPadding).clickable { open(related) },
                    color = appColors().textPrimary,
                    style = appTypography().link,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
