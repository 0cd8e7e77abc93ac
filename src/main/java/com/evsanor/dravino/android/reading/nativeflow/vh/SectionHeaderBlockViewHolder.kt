/*
 * Binds a section header row in the reading flow from its block's section type alone. Each bind
 * sets the title text, font size, title bottom margin, elevation, top margin, "see all" label,
 * optional menu icon and top divider. Label and image taps go to the flow listener, which must be
 * an ExtendedFlowListener. The companion offers the same tap forwarding for click wiring done
 * outside bind, plus a factory that inflates the row. Public setters let callers change the title,
 * label, image and dividers after binding.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.ExtendedFlowListener
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

open class SectionHeaderBlockViewHolder(itemView: View) : FlowItemViewHolder<SectionHeaderBlock>(itemView) {

    private var doOnClear: (() -> Unit)? = null

    /**
     * The layout must contain every id looked up here; only description is nullable, so it alone
     * may be absent.
     */
    val title: TextView = itemView.findViewById(R.id.title)
    val description: TextView? = itemView.findViewById(R.id.description)
    val titleContainer: ViewGroup = itemView.findViewById(R.id.title_container)
    val image: ImageView = itemView.findViewById(R.id.image)
    val label: TextView = itemView.findViewById(R.id.label)
    private val topDivider: View = itemView.findViewById(R.id.top_divider)
    private val bottomDivider: View = itemView.findViewById(R.id.bottom_divider)

    /**
     * Only the section type and listener matter; service, PDF controller, preview layout manager
     * and mode are ignored.
     */
    override fun bind(service: Service, model: SectionHeaderBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        bind(model.sectionType, listener)
    }

    fun bind(type: SectionHeaderBlock.SectionType, listener: FlowListener) {
        val context = itemView.context

        // Kept only for NEWSPAPER and HEADER, which reuse this value below; if the newspaper label
        // string resolves to "" the placeholder string is shown instead.
        var title = context.getString(R.string.newspaper_details_label).let {
            it.takeIf { it.isNotEmpty() } ?: context.getString(R.string.newspaper_details_label_placeholder)
        }
        // Used only by RSS, with the same empty-string fallback as above.
        val defaultTitle = context.getString(R.string.home_collection_name).let {
            it.takeIf { it.isNotEmpty() } ?: context.getString(R.string.online_stories)
        }

        // The when has no else, so adding a SectionType constant breaks compilation here (and in
        // the label when below) until a title is chosen.
        title = when (type) {
            SectionHeaderBlock.SectionType.DOWNLOADED -> context.getString(R.string.my_downloads)
            SectionHeaderBlock.SectionType.BOOKMARKS -> context.getString(R.string.saved_articles)
            SectionHeaderBlock.SectionType.INTERESTS -> context.getString(R.string.recommended_interests)
            SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS -> context.getString(R.string.local_store_title)
            SectionHeaderBlock.SectionType.SEARCH_INTERESTS -> context.getString(R.string.userinterests_title)
            SectionHeaderBlock.SectionType.SEARCH_STORIES -> context.getString(R.string.stories)
            SectionHeaderBlock.SectionType.SEARCH_BOOKS -> context.getString(R.string.books)
            SectionHeaderBlock.SectionType.VIDEOS -> context.getString(R.string.new_videos)
            SectionHeaderBlock.SectionType.RSS -> defaultTitle
            SectionHeaderBlock.SectionType.NEWSPAPER, SectionHeaderBlock.SectionType.HEADER -> title
        }

        this.title.text = title

        // getDimension returns pixels, which is why the size is applied as COMPLEX_UNIT_PX rather
        // than SP, which would scale it a second time.
        val titleFontSize = when (type) {
            SectionHeaderBlock.SectionType.NEWSPAPER, SectionHeaderBlock.SectionType.HEADER -> context.resources.getDimension(R.dimen.section_header_font_large)
            else -> context.resources.getDimension(R.dimen.section_header_font)
        }
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize)

        // HEADER sits flush on its content; other types get the padding dimension truncated to
        // whole pixels, e.g. 12.75px becomes 12.
        val titleContainerBottomMargin = when(type) {
            SectionHeaderBlock.SectionType.HEADER -> 0
            else -> context.resources.getDimension(R.dimen.section_header_padding_bottom).toInt()
        }
        (titleContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = titleContainerBottomMargin

        // Assumes the row is already attached to a parent whose layout params extend
        // MarginLayoutParams, as RecyclerView's do.
        val params = itemView.layoutParams as ViewGroup.MarginLayoutParams

        // Only INTERESTS is raised; every other type resets elevation to 0 so a recycled holder
        // does not keep a previous INTERESTS shadow.
        when (type) {
            SectionHeaderBlock.SectionType.INTERESTS -> {
                ViewCompat.setElevation(itemView, context.resources.getDimension(R.dimen.feed_interests_section_elevation))
            }
            else -> ViewCompat.setElevation(itemView, 0f)
        }

        // The top margin is cleared on every bind, whatever the type.
        params.topMargin = 0

        // An empty string hides the label through setLabelText.
        val label = when(type) {
            SectionHeaderBlock.SectionType.DOWNLOADED,
            SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS,
            SectionHeaderBlock.SectionType.VIDEOS,
            SectionHeaderBlock.SectionType.NEWSPAPER ->
                context.getString(R.string.see_all)
            SectionHeaderBlock.SectionType.INTERESTS,
            SectionHeaderBlock.SectionType.SEARCH_INTERESTS,
            SectionHeaderBlock.SectionType.SEARCH_STORIES,
            SectionHeaderBlock.SectionType.SEARCH_BOOKS -> context.getString(R.string.see_all)
            SectionHeaderBlock.SectionType.BOOKMARKS,
            SectionHeaderBlock.SectionType.RSS,
            SectionHeaderBlock.SectionType.HEADER -> ""
        }

        setLabelText(label)
        // The tap passes the type and label view with three null extras; the listener is only cast
        // when tapped, so a non-extended listener throws then.
        this.label.setOnClickListener {
            (listener as ExtendedFlowListener).onSectionHeaderLabelPressed(type, this.label, null, null, null)
        }

        // Only RSS gets the menu icon; 0 means no image, and setImageRes hides the view for it.
        val menuRes = when (type) {
            SectionHeaderBlock.SectionType.RSS -> menuRes
            else -> 0
        }

        setImageRes(menuRes)

        // Only the RSS header keeps its top divider; others keep the space but hide it
        topDivider.isInvisible = type != SectionHeaderBlock.SectionType.RSS

        image.setOnClickListener {
            (listener as ExtendedFlowListener).onSectionHeaderImagePressed(type, this.image)
        }
    }

    /**
     * Hides with GONE when the text is empty, so an unlabelled header takes no width for it.
     */
    private fun setLabelText(text: String) {
        label.text = text
        label.isVisible = text.isNotEmpty()
    }


    override fun clean() {
        doOnClear?.invoke()
        doOnClear = null
    }

    /**
     * Read by bind for the RSS icon.
     */
    val menuRes: Int
        get() = R.drawable.ic_menu_24dp

    fun setTitleText(text: String) { title.setText(text) }
    /**
     * Unlike setLabelText, this also disables the label, so a hidden label ignores clicks.
     */
    fun setLabelVisible(isVisible: Boolean) {
        label.visibility = if (isVisible) View.VISIBLE else View.GONE
        label.isEnabled = isVisible
    }
    /**
     * The icon shows only if a resource is given and the app's home toolbar type is Sticky, so the
     * RSS icon stays hidden under other toolbar types.
     */
    fun setImageRes(@DrawableRes imageRes: Int) {
        image.setImageResource(imageRes)
        val showImage =
            imageRes != 0 && ServiceLocator.getInstance().appConfiguration.oemParams.homeToolbarType == AppConfiguration.HomeToolbarType.Sticky
        image.visibility = if (showImage) View.VISIBLE else View.GONE
    }
    /**
     * INVISIBLE rather than GONE keeps the divider's space, so row height stays the same either
     * way.
     */
    fun setTopDividerVisible(isVisible: Boolean) { topDivider.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE }
    fun setBottomDividerVisible(isVisible: Boolean) { bottomDivider.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE }

    companion object {
        /** SectionHeaderClickListener's forms of bind's label and image click lambdas. */
        @JvmStatic
        fun onLabelClicked(listener: FlowListener, type: SectionHeaderBlock.SectionType, holder: SectionHeaderBlockViewHolder, v: View) =
            (listener as ExtendedFlowListener).onSectionHeaderLabelPressed(type, holder.label, null, null, null)

        /**
         * Same forwarding as bind's image tap, with the holder supplying the image view.
         */
        @JvmStatic
        fun onImageClicked(listener: FlowListener, type: SectionHeaderBlock.SectionType, holder: SectionHeaderBlockViewHolder, v: View) =
            (listener as ExtendedFlowListener).onSectionHeaderImagePressed(type, holder.image)

        /**
         * Inflates without attaching, leaving that to the RecyclerView, while the parent still
         * supplies layout params.
         */
        fun create(parent: ViewGroup?): SectionHeaderBlockViewHolder {
            val view: View = LayoutInflater.from(parent?.context)
                .inflate(R.layout.section_header, parent, false)
            return SectionHeaderBlockViewHolder(view)
        }
    }
}
