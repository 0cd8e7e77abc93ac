package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.adapter.AppTheme
import coil.compose.AsyncImage
import com.jalrevex.jalrevex.R

/**
 * An image loaded from [url] at the given width/height ratio, cropped to fill; the empty
 * placeholder shows on the placeholder colour while it loads, and stays when the URL is blank or
 * the load fails.
 */
@Composable
fun AsyncImageContent(url: String, modifier: Modifier = Modifier, aspectRatio: Float = 1f) {
    val placeholder = painterResource(R.drawable.empty)
    AsyncImage(
        model = url.ifBlank { null },
        contentDescription = null,
        modifier = modifier.aspectRatio(aspectRatio).background(AppTheme.colors.imagePlaceholder),
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = ContentScale.Crop,
    )
}
