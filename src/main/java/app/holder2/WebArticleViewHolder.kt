/*
 * Binds a card that embeds the item's HTML in a WebView, alongside a header, title, action text,
 * an author row and a pinned marker. It then applies the style's fonts, colours and icons and sets
 * a click listener on the action image. The holder remembers the HTML it last loaded, so rebinding
 * the same content to a WebView that already has height skips the reload. Several locals refer to
 * the same views: tvTitle and tvDateView are both dateView, and tvHeader is bodyView.
 */
package app.holder2

import android.webkit.WebChromeClient
import app.screens.htmlToCharSequence
import app.screens.setPaddingDimensDefault
import app.screens.setVisibleIf
import app.screens.setVisibleIfNotBlank
import android.webkit.WebSettings
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.WebItemBinding
import les.mapping.EditionType
import app.live.FacebookItem
import app.ui.config2.ThemeStyle
import app.newsfeed.ColorResolver
import app.screens.NewsComposables.Companion.getElementIconResId

import com.taboola.android.k0_2

import io.didomi.sdk.yn_2

class WebArticleViewHolder(
    val binding: WebItemBinding
) : RecyclerView.ViewHolder(binding.cardView) {

    /**
     * HTML this holder last handed to the WebView. It is set only after loadDataWithBaseURL
     * returns without throwing, and compared with the new item's HTML on the next bind.
     */
    private var loadedHtml: String? = null

    fun bind(
        item: FacebookItem,
        style: ThemeStyle?
    ) {
        with(binding) {

            val tvHeader = bodyView as TextView
            val tvTitle = dateView as TextView
            val tvDateView = dateView as TextView
            val ivAction = avatarView as AppCompatImageView
            val context = this.cardView.context

            val date = item.date
            val title = item.title
            val action = item.action

            // Attach Header View
            with(bodyView) {
                // The header is hidden when the date is empty or equal to the title, so the same
                // text never appears in both views.
                if (date.isEmpty() || date == title)
                    visibility = View.GONE
                else {
                    text = date.htmlToCharSequence()
                    visibility = View.VISIBLE
                }
            }

            // Attach Title View
            with(dateView) {
                setVisibleIfNotBlank(title)
                text = title.htmlToCharSequence()
            }

            // Attach Action View
            with(headlineView) {

                // A null action sets null text, and the same null is passed to
                // setVisibleIfNotBlank.
                text = action?.let { it.htmlToCharSequence() }

                setVisibleIfNotBlank(action)
            }

            // set author
            with(authorHeader){
                val authorName = item.authorName
                val authorImage = item.authorImage
                val authorDate = item.authorDate
                setAuthor(
                     authorName,
                     authorImage,
                     authorDate,
                        style
                )
            }

            with(imageView) {
                // Pinned visibility is set on every bind, so a recycled card never keeps an old
                // marker.
                setVisibleIf(item.pinned)
            }

            val twitterWebView = webView
            val content = item.html

            // A WebView with no height yet, or one showing other HTML, is set up and loaded. Once it
            // has height and shows this item's HTML, a bind leaves its page as it is.
            if (
                twitterWebView.height == 0 || loadedHtml != content
            ) {

                val settings = twitterWebView.settings

                twitterWebView.webChromeClient = WebChromeClient()

                twitterWebView.setInitialScale(1)
                // JavaScript, DOM storage and automatic image loading are enabled for the embedded
                // HTML.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.loadsImagesAutomatically = true
                settings.setDefaultTextEncodingName("utf-8")
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)


                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                twitterWebView.isHorizontalScrollBarEnabled = false
                twitterWebView.isVerticalScrollBarEnabled = false
                twitterWebView.isScrollContainer = false

                twitterWebView.webViewClient = k0_2(binding, 4)

                try {
                    // Loading with a base URL makes relative links and resources in the HTML
                    // resolve against that origin.
                    twitterWebView.loadDataWithBaseURL(
                        "https://facebook.com",
                        content,
                        "text/html",
                        "utf-8",
                        null
                    )
                    loadedHtml = content
                } catch (e: Exception) {
                    // A failed load is only logged and loadedHtml keeps its previous value, so the
                    // next bind tries again.
                    e.printStackTrace()
                }
            }

            with(ivAction) {

                // Everything in this block needs a non-null style; the click listener below is set
                // either way.
                if (style != null) {

                    val edition = style.headerType

                    style.fonts?.let {

                        val titlesFont = it.titlesFont
                        val bodyFont = it.textContentsFont


                        titlesFont?.let {
                            tvHeader.setTypeface(it, Typeface.BOLD)
                            // In the PAIS edition, dateView gets the titles font (not bold) and
                            // not the body font. Other editions get the body font on dateView
                            // instead.
                            if (edition == EditionType.PAIS) {
                                dateView.setTypeface(it)
                            }
                        }

                        bodyFont?.let {
                            if (edition != EditionType.PAIS) {
                                tvDateView.typeface = it
                            }

                            headlineView.typeface = it
                        }
                    }


                    binding.cardView.apply {
                        val colorRes = style.palette.cardBackground

                        setCardBackgroundColor(context.getColor(colorRes))

                        radius = context.resources.getDimension(style.cornerRadius)
                        elevation =  context.resources.getDimension(style.cardElevation)
                    }

                    binding.separator.apply {
                        // The resolve calls are chained, each taking a colour from the previous
                        // result. The separator is coloured from the last result's separatorColor.
                        val split = ColorResolver.resolve(context, style.palette.primaryText, tvHeader, style)
                        val dateDescription = ColorResolver.resolve(context, split.bodyText, tvTitle, style)
                        val actionColor = ColorResolver.resolve(context, dateDescription.secondaryText, headlineView, style)
                        this.setBackgroundColor(context.getColor(actionColor.separatorColor))
                    }

                    tvTitle.setLinkTextColor(context.getColor(style.palette.linkText))

                    tvHeader.setPaddingDimensDefault(horizontal = style.cardMargin)


                    // Both icons are chosen by name and by the style's edition.
                    binding.imageView.setImageResource(getElementIconResId("pinned_icon", edition))
                    ivAction.setImageResource(getElementIconResId("share_icon", edition))
                }

                // The listener is replaced on every bind, so it always refers to the current item.
                setOnClickListener(
                    yn_2(
                        7,
                        context,
                        item
                    )
                )
            }
        }
    }
}
