package app.adapter

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import news.view.entity.EpNewsCardViewEntity

/**
 * A card's image (imageRes, a URL) across the full width at the given width/height ratio, cropped
 * to fill it; the placeholder shows while it loads and when the card has none or it fails.
 */
@Composable
fun NewsCardImage(
    card: EpNewsCardViewEntity,
    aspectRatio: Float,
    @DrawableRes placeholder: Int,
    backgroundColor: Color,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    val placeholderPainter = painterResource(placeholder)
    AsyncImage(
        model = card.imageRes,
        contentDescription = contentDescription,
        modifier = modifier.fillMaxWidth().aspectRatio(aspectRatio).background(backgroundColor),
        placeholder = placeholderPainter,
        error = placeholderPainter,
        fallback = placeholderPainter,
        contentScale = ContentScale.Crop,
    )
}
