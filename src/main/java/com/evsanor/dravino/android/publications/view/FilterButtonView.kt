/*
 * Filter button whose XML constructor reads optional text and icon attributes, inflates the button
 * layout into itself and sets the root's height from the banner adapter's item height. The
 * three-argument constructor only passes through to FrameLayout and does none of that setup.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evsanor.dravino.android.localstore.LocalStoreBannerAdapter
import com.evsanor.dravino.android.publications.R

internal class FilterButtonView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, -1) {
        var text: String? = null
        var iconResId: Int? = null

        context.theme
            .obtainStyledAttributes(attrs, R.styleable.FilterButtonView, 0, 0).apply {
                // Recycling in finally returns the typed array even if reading an attribute
                // throws.
                try {
                    if (hasValue(R.styleable.FilterButtonView_text)) {
                        text = getString(R.styleable.FilterButtonView_text)
                    }

                    if (hasValue(R.styleable.FilterButtonView_icon)) {
                        // -1 is the fallback when the attribute holds no resource, and the check
                        // below skips setting an image in that case.
                        iconResId = getResourceId(R.styleable.FilterButtonView_icon, -1)
                    }
                } finally {
                    recycle()
                }
            }


        LayoutInflater.from(context).inflate(R.layout.filter_button, this)
        findViewById<TextView>(R.id.title).text = text
        if (iconResId != null && iconResId != -1)
            findViewById<ImageView>(R.id.image).setImageResource(iconResId!!)
        // Height comes from LocalStoreBannerAdapter.getItemHeight, so it matches that adapter's
        // item height rather than the layout's own value.
        findViewById<View>(R.id.filter_button_root).layoutParams.height = LocalStoreBannerAdapter.getItemHeight()
    }
}
