/*
 * Shows a section header: a title, an optional description, a "see all" button, a "new" badge and
 * an optional highlighted background. Taps on "see all" go through the listener property.
 * setListener wraps a two-callback HeaderListener into that property and also makes the title
 * clickable. The static onHeaderClick runs the same "see all" path without a real tap.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.extensions.layoutDirection

class PublicationsHeaderView : LinearLayout {

    interface Listener {
        fun onSeeAllClicked()
    }

    /**
     * Read when the tap happens, so setting it before or after bind works the same.
     */
    var listener: Listener? = null

    /** A header whose title is clickable as well as its "see all". */
    interface HeaderListener {
        fun onTitleClick()
        fun onSeeAllClick()
    }

    /** Routes "see all" to the header listener, and a click on the title to its title click. */
    fun setListener(headerListener: HeaderListener) {
        listener = object : Listener {
            override fun onSeeAllClicked() = headerListener.onSeeAllClick()
        }
        // The title view exists from construction on, so this can be called before bind; each call
        // replaces the earlier title click handler.
        findViewById<View>(R.id.section_name).setOnClickListener { headerListener.onTitleClick() }
    }

    @LayoutRes
    fun getLayoutId(): Int = R.layout.publications_header

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
    }

    fun bind(title: String, showAddAll: Boolean = false, isNew: Boolean = false,
             standout: Boolean = false, description: String = "") {
        // The color int 0 is fully transparent, so a header that is not highlighted shows what
        // lies behind it.
        findViewById<View>(R.id.header_container).setBackgroundColor(
                if (standout) context.getColor(R.color.colorCarouselStandoutBackground) else 0
        )

        findViewById<TextView>(R.id.section_name).run {
            text = title
            gravity = if (layoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                Gravity.END
            } else {
                Gravity.START
            }
        }

        findViewById<TextView>(R.id.section_description).run {
            text = description
            // An empty description hides the line, so no empty gap is left.
            isVisible = description.isNotEmpty()
        }
        findViewById<View>(R.id.see_all).run {
            isVisible = showAddAll
            // This handler is attached again on every bind, but it always defers to the current
            // listener.
            setOnClickListener {
                listener?.onSeeAllClicked()
            }
        }
        findViewById<View>(R.id.new_text_view).run {
            isVisible = isNew
        }
    }

    /**
     * Reads back whatever text the last bind set; this is null only if the view's text is null.
     */
    val title: String?
        get() = findViewById<TextView>(R.id.section_name).text?.toString()

    companion object {
        /** TargetClickRouter's kind 18: the "see all" tap; the listener is read at click time. */
        @JvmStatic
        fun onHeaderClick(header: PublicationsHeaderView, view: View) {
            // Does nothing while no listener is set.
            header.listener?.onSeeAllClicked()
        }
    }
}
