/*
 * Binds an AudioItem into an audio card whose generic CardBinding slots are cast to the views they
 * hold. The texts, author and pin go through the shared live helpers, the player button shows only
 * when there is a url, and the edition style is applied last, only when one is given.
 */
package app.holder2

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.live.AudioItem
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.setVisibleIf
import app.ui.cardbinding.CardBinding
import app.ui.config2.ThemeStyle
import com.nordetor.les.presentation.customviews.AuthorHeader

/**
 * An audio card (audio_les_layout): title, date, description, author and pin, and the player
 * button (clAudioPlayer, labelled with the edition's audio player text), which opens the audio's
 * url in the app that plays it.
 */
class AudioViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AudioItem, style: ThemeStyle?) = with(binding) {
        // The slot names don't match their contents: subtitleView holds the title, titleView the
        // date, nameView the description, icon the player and list the pin. A layout with other
        // view types throws a ClassCastException here.
        val card = root as CardView
        val title = subtitleView as TextView
        val date = titleView as TextView
        val description = nameView as TextView
        val player = icon as AppCompatButton
        val pin = list as AppCompatImageView
        title.bindLiveTitle(item.title, item.description)
        description.bindLiveText(item.description)
        date.bindLiveDate(item.date)
        (header as AuthorHeader).bindAuthor(item.authorName, item.authorRole, item.authorAvatar, style)
        pin.bindLivePin(item.pinned)
        player.setVisibleIf(item.url.isNotEmpty())
        player.setOnClickListener { view ->
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
        }
        if (style != null) {
            // A zero audioPlayerText names no string resource, so the button keeps the text it
            // already has.
            if (style.audioPlayerText != 0) player.setText(style.audioPlayerText)
            player.setCompoundDrawablesWithIntrinsicBounds(getElementIconResId("audio_player", style.headerType), 0, 0, 0)
            // With a null style nothing here runs, so a recycled card keeps the colours and fonts
            // of its previous bind.
            applyLiveCardStyle(style, card, title, description, date, pin)
        }
    }
}
