/*
 * Binds a section row: a title, an optional subtitle whose presence sets the title's top margin,
 * and, for home-feed sections, an icon or a stripe. The icon is chosen by section type and name,
 * and it is tinted by name. When no icon matches, the stripe takes the primary color. The
 * companion holds both mappings, and e-ink mode replaces every tint with colorOnSecondary.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionView
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

open class HomeFeedSectionFlowObjectViewHolder(itemView: View) : FlowItemViewHolder<SectionView>(itemView) {

    val tvTitle: TextView = itemView.findViewById(R.id.title)
    private val tvSubTitle: TextView = itemView.findViewById(R.id.sub_title)
    private val ivIcon: ImageView = itemView.findViewById(R.id.title_icon)
    private val vStripe: View = itemView.findViewById(R.id.title_stripe)

    override fun bind(
        service: Service,
        model: SectionView,
        listener: FlowListener, pdfController:
        PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        tvTitle.text = model.title

        var canShowIcon = false
        // These defaults apply to any SectionView that is not a HomefeedSectionView: no subtitle,
        // and the icon and stripe are left untouched.
        var sectionName: String? = null
        var sectionType = -1
        var subTitle: String? = null

        if (model is HomefeedSectionView) {
            val hfs = model.homeFeedSection
            sectionName = hfs.name
            subTitle = hfs.subTitle
            sectionType = hfs.type
            canShowIcon = true
        }

        // TextUtils.isEmpty treats null and "" alike, so either hides the subtitle.
        val hasSubTitle = !TextUtils.isEmpty(subTitle)

        tvSubTitle.visibility = if (hasSubTitle) View.VISIBLE else View.GONE

        tvSubTitle.text = subTitle

        (tvTitle.layoutParams as ViewGroup.MarginLayoutParams).topMargin = if (hasSubTitle) {
            // The title's top margin depends only on whether a subtitle is shown, taking one of
            // two GlobalConfiguration dimension slots.
            GlobalConfiguration.getDimensionSize(0)
        } else {
            GlobalConfiguration.getDimensionSize(4)
        }

        if (canShowIcon) {
            val iconRes = getIconForSection(sectionType, sectionName)

            // Exactly one decoration is set per bind. A matched icon is shown and tinted by
            // section name. Otherwise the stripe gets colorPrimary and the icon is hidden. The
            // stripe is not reset when an icon is shown.
            if (iconRes != null) {
                ivIcon.setImageResource(iconRes)
                ivIcon.visibility = View.VISIBLE
                ivIcon.drawable.setTint(getColorForSection(sectionName, itemView.context))
            } else {
                setStripeColor(itemView.resources.getColor(R.color.colorPrimary))
                ivIcon.visibility = View.GONE
            }

        }

    }

    private fun setStripeColor(color: Int) {
        vStripe.setBackgroundColor(color)
    }

    override fun clean() {
    }

    companion object {

        /**
         * Packed color ints, passed straight to setTint for the matching section names.
         */
        private const val COLOR_BUSINESS = -15968098
        private const val COLOR_SPORTS = -11611268
        private const val COLOR_INTERNATIONAL = -3407872
        private const val COLOR_ENTERTAINMENT = -9677098
        private const val COLOR_TECHNOLOGY = -14242336
        private const val COLOR_EDITORIAL = -1141993


        @JvmStatic
        fun create(parent: ViewGroup): HomeFeedSectionFlowObjectViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.article_homefeed_section, parent, false)

            return HomeFeedSectionFlowObjectViewHolder(view)
        }

        /**
         * Types 0, 4 and 7 pick an icon whatever the name. Type 6 matches the name exactly and
         * case-sensitively, so type 6 with "Sports" gives ic_sports, but "sports" gives null. Any
         * other type also gives null.
         */
        @JvmStatic
        fun getIconForSection(sectionType: Int, sectionName: String?): Int? {

            return when (sectionType) {
                0 -> R.drawable.ic_top_filled
                4 -> R.drawable.ic_readerchoice_filled
                7 -> R.drawable.ic_topic_filled
                6 -> when (sectionName) {
                    "International" -> R.drawable.ic_international
                    "Politics" -> R.drawable.ic_politics_filled
                    "Tech", "Technology" -> R.drawable.ic_technology_filled
                    "Business" -> R.drawable.ic_business
                    "Science" -> R.drawable.ic_science
                    "Health" -> R.drawable.ic_health_filled
                    "Sports" -> R.drawable.ic_sports
                    "Entertainment" -> R.drawable.ic_entertainment
                    "Editorial" -> R.drawable.ic_editorial
                    "Recommended" -> R.drawable.ic_readerchoice_filled
                    "Arts" -> R.drawable.ic_art_filled
                    else -> null
                }
                else -> null
            }
        }

        /**
         * E-ink mode wins over every name. Otherwise six names have fixed colors. Any other name
         * falls back to colorPrimary, and so does null. This includes names that do have an icon,
         * such as "Politics". The user setting is read through ServiceLocator on each call.
         */
        @JvmStatic
        fun getColorForSection(sectionName: String?, context: Context): Int {
            return if (ServiceLocator.getInstance().userSettings.isEinkMode) context.resources.getColor(R.color.colorOnSecondary) else when (sectionName) {
                "International" -> COLOR_INTERNATIONAL
                "Tech", "Technology" -> COLOR_TECHNOLOGY
                "Business" -> COLOR_BUSINESS
                "Entertainment" -> COLOR_ENTERTAINMENT
                "Sports" -> COLOR_SPORTS
                "Editorial" -> COLOR_EDITORIAL
                else -> context.resources.getColor(R.color.colorPrimary)
            }
        }
    }
}
