package io.didomi.sdk

import android.content.Context
import android.content.Intent
import android.view.View
import app.live.FacebookItem
import app.live.LabelHolder
import app.live.VideoCardModel
import app.live.YoutubeCardModel
import app.ui.config2.ThemeStyle

/**
 * The live cards' click listeners, which R8 merged into one class under this name (it is the
 * app's own, not the consent SDK's). [kind] picks the card: 11 a video card (target: the card's
 * ThemeStyle, whose videoAction gets the card), 12 a YouTube preview (the style's youtubeAction
 * gets the video id, as NavigateAction opens "/video/yt/{id}"), and 7, 9, 10 and 13 the share
 * icons (target: the context), which offer the card's link and title to the apps that share text.
 */
class yn_2(private val kind: Int, private val target: Any?, private val item: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            11 -> {
                val card = item as VideoCardModel
                (target as ThemeStyle?)?.videoAction?.invoke(card.id, card.title)
            }
            12 -> (target as ThemeStyle?)?.youtubeAction?.invoke((item as YoutubeCardModel).videoId)
            else -> share(target as Context, item)
        }
    }

    private fun share(context: Context, card: Any?) {
        val title = (card as? LabelHolder)?.title ?: ""
        val link = when (card) {
            is YoutubeCardModel -> "https://www.youtube.com/watch?v=" + card.videoId
            is FacebookItem -> card.action ?: title
            is LabelHolder -> card.description ?: title
            else -> title
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, link)
        }
        context.startActivity(Intent.createChooser(intent, title))
    }
}
