/*
 * A FrameLayout that inflates the more_view layout into itself when it is constructed, so its
 * children exist as soon as it is built.
 */
package com.evsanor.dravino.android.home.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evsanor.dravino.android.publications.R

class MoreView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.more_view, this)
    }
}
