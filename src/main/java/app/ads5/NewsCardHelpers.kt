/*
 * Draws a news card row in Compose, with a kicker and title column beside an optional image, and
 * adds view helpers. A listener holder is lazily attached to each view as a tag, then walked in
 * reverse to release its entries, and a Play Store check is computed once and cached in a shared
 * field.
 */
package app.ads5

import news.view.entity.NewsCardViewEntity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.core.view.allViews
import com.jalrevex.jalrevex.R
import app.screens.KickerWidget
import app.screens.TitleWidget
import m2.y2_2
import app.adapter.ImageWidget
import app.adapter.appColors
import app.adapter.appTypography
import vh.margin13
import vh.smallTopMargin
import vh.topMargin
import y4.a_2
import app.ui6.cardClickable

object NewsCardHelpers {
    @JvmField
    var cachedCheckResult: Boolean? = null

    @JvmField
    var playStoreInstalled: Boolean? = null

    @JvmField
    var cachedSecondaryCheckResult: Boolean? = null

    const val DEFAULT_VALUE = 0

    /**
     * Renders the content of the news card.
     *
     * @param epNewsCardViewEntity The card's data.
     * @param modifier That helps to customize the component from outside.
     * @param onItemSelect That represents the function to be calling when an item is pressed.
     * @param onVideoPlay That represents the function to be calling when a video-play button is
     * pressed.
     */
    @JvmStatic
    @Composable
    fun NewsCardContent(
        epNewsCardViewEntity: NewsCardViewEntity,
        modifier: Modifier = Modifier,
        onItemSelect: (NewsCardViewEntity) -> Unit,
        onVideoPlay: (NewsCardViewEntity) -> Unit,
    ) {
        // Padding comes before the click and background modifiers, so the top margin strip is
        // neither clickable nor painted with the card background.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = topMargin)
                .cardClickable(onClick = { onItemSelect(epNewsCardViewEntity) })
                .background(color = appColors().cardBackground)
        ) {
            // This column and the image both take weight 1, so a card with an image splits the
            // width in half; without one the column takes the whole row.
            Column(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // A blank kicker falls back to the default kicker; if that is null or blank too,
                // no kicker is drawn.
                val kicker = epNewsCardViewEntity.kicker?.takeIf {
                    it.isNotBlank()
                } ?: epNewsCardViewEntity.defaultKicker
                // 1 when the kicker is shown, so the title is only offset below a kicker
                val kickerCount = if (!kicker.isNullOrBlank()) {
                    KickerWidget(
                        text = kicker,
                        backgroundColor = epNewsCardViewEntity.kickerBackgroundColor,
                        modifier = Modifier.padding(margin13 * 0)
                    )
                    1
                } else {
                    0
                }

                // A null or blank title draws nothing; otherwise its top padding is smallTopMargin
                // times kickerCount, e.g. zero when no kicker sits above it, and italics follow
                // the card properties.
                epNewsCardViewEntity.title?.takeIf { it.isNotBlank() }?.let { title ->
                    val cardProperties = epNewsCardViewEntity.cardProperties
                    TitleWidget(
                        modifier = Modifier.padding(top = smallTopMargin * kickerCount),
                        label = cardProperties.label,
                        title = title,
                        style = appTypography().cardTitle.copy(
                            fontStyle = if (cardProperties.isItalic) FontStyle.Italic else FontStyle.Normal
                        )
                    )
                }
            }

            // The image appears only for a non-blank URL, and its play action forwards the same
            // entity to onVideoPlay.
            epNewsCardViewEntity.imageUrl?.takeIf { it.isNotBlank() }?.let {
                ImageWidget(
                    cardCanvasEntity = epNewsCardViewEntity,
                    modifier = Modifier.weight(1f),
                    playVideo = {
                        onVideoPlay(epNewsCardViewEntity)
                    }
                )
            }
        }
    }

    @JvmStatic
    fun View.releasePoolingContainerListeners() {
        // allViews yields this view and all its descendants; getListenerHolder attaches an empty
        // holder to any view without one, so this walk also leaves a holder tag on every visited
        // view.
        allViews.forEach { child ->
            val listeners = getListenerHolder(child).a
            // Listeners are released in reverse order of registration
            for (index in listeners.lastIndex downTo 0) {
                (listeners[index] as y2_2).a.e()
            }
        }
    }

    @JvmStatic
    fun getListenerHolder(view: View): a_2 {
        var holder = view.getTag(R.id.pooling_container_listener_holder_tag) as a_2?
        if (holder == null) {
            holder = a_2()
            view.setTag(R.id.pooling_container_listener_holder_tag, holder)
        }
        return holder
    }

    @JvmStatic
    fun isPlayStoreInstalled(context: Context): Boolean {
        // After the first call the cached answer is returned as is, so an install or removal
        // afterwards is not seen unless the field is set back to null.
        playStoreInstalled?.let { return it }
        var installed = false
        try {
            context.packageManager.getPackageInfo("com.android.vending", 0)
            installed = true
        } catch (e: PackageManager.NameNotFoundException) {
            // The second package name is tried only when the first lookup throws
            // NameNotFoundException; a miss on both leaves installed false.
            try {
                context.packageManager.getPackageInfo("com.google.market", 0)
                installed = true
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
        }
        playStoreInstalled = installed
        return installed
    }
}
