package app.detail

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import app.adapter.AppTheme
import app.animation.TransitionType
import app.content.AboutAuthor
import app.content.Author
import app.content.Comments
import app.content.ContentItem
import app.content.Correction
import app.content.Gallery
import app.content.GalleryPhoto
import app.content.Image2
import app.content.Paragraph
import app.content.Quote
import app.content.Signature2
import app.content.TitleBody
import app.content.TitleHeader
import app.navigation.AppRoute
import app.navigation.videoPlayer
import app.news.ui.AppUiUtils
import app.playback.LocalAudioPlayer
import app.richtext.htmlText
import coil.compose.AsyncImage
import com.bumptech.glide.e_2
import com.jalrevex.jalrevex.R
import dimens.Dimens

/** Keeps [content]'s state under [key] (null: its place in the list). */
@Composable
fun StateHolder(key: Any?, content: @Composable () -> Unit) = key(key) { content() }

/**
 * One item of the article's body ([DetailItemContent]): its title block (with its listen button), the signature with the
 * authors, date, place and the comments link, the rich-text paragraphs (their links open through
 * the view model), quotes, images and galleries, whose photos open the photo viewer, and the
 * footer's box about the author (once the author service answered), opening the author's page.
 * Items of other kinds draw nothing here. Texts take the content colour the screen provides.
 */
@Composable
fun DetailItemBody(
    item: ContentItem,
    itemsMap: Map<Int, Any>,
    actions: DialogRenderer,
    details: DetailUiState,
    context: Context,
    onItemVisible: MutableState<Boolean>,
    showCategoriesDialog: MutableState<Boolean>,
    animateFav: MutableState<Boolean>
) {
    val onLink: (String) -> Unit = { url -> actions.viewModel.openExternalLink(context, url, "", false) }
    val padded = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.small)
    when (item) {
        is TitleHeader -> {
            // The listen button of an article with audio plays it on the activity's player (none without one).
            val player = LocalAudioPlayer.current
            e_2.a(item, item.textToSpeech && player != null, false, null, { _: Any? -> player?.let { actions.viewModel.listen(it) } }, { _: Any? -> }, currentComposer, 0)
        }
        is Signature2 -> Column(padded) {
            item.authors.filterIsInstance<Author>().forEach { author ->
                Text(
                    author.name,
                    Modifier.clickable { actions.navigateToAuthor(author.id) },
                    style = AppTheme.typography.bodyBold
                )
            }
            val place = listOf(item.location, item.formatDate).filter { it.isNotBlank() }.joinToString(" - ")
            if (place.isNotEmpty()) Text(place, style = AppTheme.typography.caption)
            val comment = item.comment
            if (item.showComments && comment != null) CommentsLink(comment, actions)
        }
        is Comments -> CommentsLink(item, actions)
        is Paragraph -> Text(item.body.htmlText(onLink), padded, style = AppTheme.typography.body)
        is TitleBody -> Text(item.text.htmlText(onLink), padded, style = AppTheme.typography.heading)
        is Correction -> Text(item.body.htmlText(onLink), padded, style = AppTheme.typography.caption)
        is Quote -> Column(padded) {
            Text(item.text.htmlText(onLink), style = AppTheme.typography.quoteBody.copy(fontStyle = FontStyle.Italic))
            item.author?.let { Text(it, style = AppTheme.typography.quoteAuthor) }
        }
        is Image2 -> Photo(item, actions)
        is GalleryPhoto -> Photo(item.image, actions)
        is Gallery -> {
            val photos = item.items.filterIsInstance<Image2>()
            val pagerState = rememberPagerState { photos.size }
            HorizontalPager(pagerState) { page -> Photo(photos[page], actions) }
        }
        is AboutAuthor -> item.detail?.let { author ->
            Row(padded.fillMaxWidth().clickable { actions.navigateToAuthor(item.id) }) {
                AsyncImage(author.image, author.fullName, Modifier.size(Dimens.authorImageSize), contentScale = ContentScale.Crop)
                Column(Modifier.padding(start = Dimens.small)) {
                    Text(author.fullName, style = AppTheme.typography.bodyBold)
                    Text(author.bio.htmlText(onLink), style = AppTheme.typography.caption)
                }
            }
        }
        else -> Unit
    }
}

/** The comments of the article: their count, opening the comment thread. */
@Composable
private fun CommentsLink(comment: Comments, actions: DialogRenderer) {
    TextButton({ actions.navigateToComment(comment) }) {
        Text(pluralStringResource(R.plurals.article_comments, comment.number, comment.number), style = AppTheme.typography.bodyBold)
    }
}

/**
 * An image of the article with its caption and signature; a tap opens it in the photo viewer, or
 * a video's (one with a media id) plays it in the video player.
 */
@Composable
private fun Photo(image: Image2, actions: DialogRenderer) {
    Column(Modifier.fillMaxWidth().clickable {
        if (image.mediaId.isNotEmpty()) actions.playVideo(image)
        else actions.navigateToPhoto(image.imageUri.orEmpty(), image.caption, image.signature)
    }) {
        AsyncImage(
            model = image.imageUri,
            contentDescription = image.caption,
            modifier = Modifier.fillMaxWidth().aspectRatio(if (image.aspectRatio > 0f) image.aspectRatio else 1.5f),
            contentScale = ContentScale.Crop
        )
        val caption = listOf(image.caption, image.signature).filter { it.isNotBlank() }.joinToString(" ")
        if (caption.isNotEmpty()) {
            Text(caption, Modifier.padding(horizontal = Dimens.horizontalPadding), style = AppTheme.typography.caption.copy(fontWeight = FontWeight.Normal))
        }
    }
}

/** The urls of the photos among these items, in order: images, gallery photos and galleries' images. */
fun List<ContentItem>.photoUrls(): List<String> = flatMap { item ->
    when (item) {
        is Image2 -> listOf(item.imageUri)
        is GalleryPhoto -> listOf(item.image.imageUri)
        is Gallery -> item.items.filterIsInstance<Image2>().map { it.imageUri }
        else -> emptyList()
    }
}.filterNotNull().filter { it.isNotBlank() }

/** An item's kind, its class name (the detail list keys its items by kind and position). */
val ContentItem.type: String get() = javaClass.simpleName

/** The video player route of [video] (its account, media id and details), opened from below. */
private fun DialogRenderer.playVideo(video: Image2) {
    val route = AppRoute.videoPlayer.videoRoute(video.account, video.mediaId, video.title, video.duration?.toString().orEmpty(),
        video.imageUri.orEmpty(), video.mediaUri, video.isLive, video.showAds)
    AppUiUtils.navigateWithTransition(TransitionType.DownTop, route, viewModel.navigationManager, 2)
}
