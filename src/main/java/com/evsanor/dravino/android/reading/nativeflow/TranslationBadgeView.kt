/*
 * Shows a translation status badge driven by a Resource<Boolean>. bind maps Loading to a spinner
 * with the "translating" text and Loaded(true) to the "translated" text. Every other state,
 * including Loaded(false), hides the whole badge. init inflates the layout into this view and
 * starts the icon and spinner hidden. mode decides whether the icon joins in: it is shown when
 * translated and hidden while translating only in AUTO_TRANSLATION.
 */
package com.evsanor.dravino.android.reading.nativeflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource

class TranslationBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val badgeContainer: View
    private val textView: AppCompatTextView
    private val imageView: ImageView

    /**
     * Clicks are wired to the inner badge container rather than this layout, so taps elsewhere in
     * the view do not reach the listener.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        badgeContainer.setOnClickListener(l)
    }

    private val progressBar: ProgressBar
    /**
     * In DEFAULT mode the icon is never touched after init, so it stays hidden.
     */
    var mode = Mode.DEFAULT

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_translation_badge, this, true)
        badgeContainer = view.findViewById(R.id.badge_container)
        textView = view.findViewById(R.id.text_view)
        imageView = view.findViewById<ImageView>(R.id.image_view)
                .apply { visibility = View.GONE }
        progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
                .apply { visibility = View.GONE }
        imageView.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    enum class Mode {
        AUTO_TRANSLATION,
        DEFAULT
    }

    private fun hideBadge() {
        visibility = View.GONE
    }

    private fun switchToTranslated() {
        if (mode == Mode.AUTO_TRANSLATION) {
            imageView.visibility = View.VISIBLE
        }
        progressBar.visibility = View.GONE
        textView.text = context.getString(R.string.translation_badge_translated)
        visibility = View.VISIBLE
    }

    private fun switchToTranslating() {
        if (mode == Mode.AUTO_TRANSLATION) {
            imageView.visibility = View.GONE
        }
        progressBar.visibility = View.VISIBLE
        textView.text = context.getString(R.string.translation_badge_translating)
        visibility = View.VISIBLE
    }


    val isAutoTranslationMode: Boolean
        get() = mode === Mode.AUTO_TRANSLATION

    fun bind(resource: Resource<Boolean>) {
        when (resource) {
            is Resource.Loading -> {
                switchToTranslating()
            }
            is Resource.Loaded -> {
                // A loaded false hides the badge, the same as an error or any other state.
                if (resource.data) {
                    switchToTranslated()
                } else {
                    hideBadge()
                }
            }
            else -> {
                hideBadge()
            }
        }
    }

}
