/*
 * Builds and binds the recommended-interests card of the feed. create builds its layout in code
 * through LinearViewBuilder, pads, colours and raises it, and wraps it in the holder. The holder's
 * fields then look up the second title, second text and button by id. bind picks the texts and the
 * button action from the block's status, with each call made through ?., so a view that is not
 * found is skipped.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.RecommendedBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.view.LinearViewBuilder
import com.evsanor.dravino.android.view.addEmptyInterests
import app.download.pdf.PdfDocumentController

class RecommendedViewHolder(view: View) :
    FlowItemViewHolder<RecommendedBlock>(view) {
    /**
     * Nullable because findViewById returns null when the layout has no view with this id. The
     * lookup runs at construction, so the ids must already exist in the view passed in.
     */
    private var secondTitle: TextView? =
        itemView.findViewById(R.id.newsfeed_recommended_card_second_title)
    private var secondText: TextView? =
        itemView.findViewById(R.id.newsfeed_recommended_card_second_text)
    var button: TextView? = itemView.findViewById(R.id.newsfeed_recommended_card_button)
    override fun bind(
        service: Service,
        model: RecommendedBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // NotCompleted and Canceled show the same empty texts and open onboarding with false.
        // Completed shows the half-empty texts and opens it with true. Each branch sets the click
        // listener again, replacing the one from an earlier bind of a recycled holder.
        when (model.status) {
            RecommendedBlock.Status.NotCompleted -> {
                secondTitle?.setText(R.string.newsfeed_recommended_card_empty)
                secondText?.setText(R.string.newsfeed_recommended_card_empty_description)
                button?.setText(R.string.onboarding_choose_interests)
                button?.setOnClickListener { listener.showOnboarding(false) }
            }
            RecommendedBlock.Status.Completed -> {
                secondTitle?.setText(R.string.newsfeed_recommended_card_halfempty)
                secondText?.setText(R.string.newsfeed_recommended_card_halfempty_description)
                button?.setText(R.string.newsfeed_recommended_card_halfempty_action)
                button?.setOnClickListener { listener.showOnboarding(true) }
            }
            RecommendedBlock.Status.Canceled -> {
                secondTitle?.setText(R.string.newsfeed_recommended_card_empty)
                secondText?.setText(R.string.newsfeed_recommended_card_empty_description)
                button?.setText(R.string.onboarding_choose_interests)
                button?.setOnClickListener { listener.showOnboarding(false) }
            }
        }
    }

    override fun clean() {

    }

    companion object {
        /** RecommendedClickListener's forms of bind's button lambdas: choose (NotCompleted/Canceled), edit (Completed). */
        @JvmStatic
        fun onChooseInterestsClicked(listener: FlowListener, v: View) = listener.showOnboarding(false)

        @JvmStatic
        fun onEditInterestsClicked(listener: FlowListener, v: View) = listener.showOnboarding(true)

        /**
         * The steps run in order: the title, then the subtitle text, then the empty-interests
         * content. build then returns the assembled LinearLayout. Sizes go through
         * GlobalConfiguration's helpers instead of being passed as raw numbers.
         */
        private fun createView(context: Context): LinearLayout {
            return LinearViewBuilder(context)
                .let {
                    it.addTitle(
                        R.string.recommended,
                        GlobalConfiguration.getDimensionSize(0),
                        GlobalConfiguration.getDimensionSize(0),
                        GlobalConfiguration.getScaledSize(28).toInt(),
                        Typeface.create("sans-serif-black", Typeface.NORMAL),
                        context.getColor(R.color.colorOnSecondary),
                        3
                    )
                }
                .let {
                    it.addText(
                        R.string.newsfeed_recommended_card_subtitle,
                        0,
                        GlobalConfiguration.getDimensionSize(30),
                        context.getColor(R.color.colorTextSecondary),
                        3,
                        0,
                        0
                    )
                }
                .let {
                    it.addEmptyInterests()
                }
                .build()
        }

        @JvmStatic
        fun create(parent: ViewGroup): RecommendedViewHolder {
            // also returns the same layout after styling it, so the holder wraps the padded,
            // coloured and raised view.
            val view = createView(parent.context).also {
                // The same value is used for all four sides.
                val smallPadding = GlobalConfiguration.getDimensionSize(16)
                it.setPadding(
                    smallPadding,
                    smallPadding,
                    smallPadding,
                    smallPadding
                )
                it.setBackgroundColor(parent.context.getColor(R.color.colorSecondary))
                // Elevation takes a float, which getScaledSize supplies directly, unlike the title
                // size above, which needs toInt.
                it.elevation =
                    GlobalConfiguration.getScaledSize(2)
            }

            return RecommendedViewHolder(view)
        }
    }
}
