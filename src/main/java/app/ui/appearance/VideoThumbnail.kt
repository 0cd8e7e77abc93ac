/*
 * Draws a tappable video thumbnail. One box, sized by the available width and an aspect ratio,
 * stacks the cropped card image and a centred play icon, and the whole box takes the tap. Only the
 * bottom gap depends on isLast.
 */
package app.ui.appearance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.jalrevex.jalrevex.R
import dimens.Dimens
import news.view.entity.EpNewsCardViewEntity

/**
 * A news card's video: the card's image at the properties' aspect ratio (16:9 when none) with a
 * play button over it; a tap anywhere plays ([onClick]). The [isLast] card's thumbnail keeps no
 * gap below it (GUESS: the flag's role).
 */
@Composable
fun VideoThumbnail(
    entity: EpNewsCardViewEntity,
    isLast: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Modifier order matters here. The padding comes before aspectRatio, so the ratio applies to
    // the area inside the bottom gap. clickable comes last, so the tap area excludes the gap. For
    // example, with no stored ratio, a 360 dp wide box is 202.5 dp tall (360 × 9 / 16).
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = if (isLast) 0.dp else Dimens.regularPadding)
            .aspectRatio(entity.propertiesViewEntity.aspectRatio ?: (16f / 9f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Crop scales the image to cover its bounds and cuts off the overflow rather than
        // letterboxing it; the headline serves as the image's accessibility text.
        AsyncImage(
            model = entity.imageRes,
            contentDescription = entity.headline,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // The icon is 48 dp across including 8 dp of padding, so the glyph is drawn in 32 dp. The
        // background is set before the padding, so the half-transparent circle covers the full 48
        // dp.
        Icon(
            painterResource(R.drawable.ic_play_arrow_white_24dp),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .background(Color.Black.copy(alpha = 0.5f), CircleShape)
                .padding(8.dp),
            tint = Color.White
        )
    }
}
