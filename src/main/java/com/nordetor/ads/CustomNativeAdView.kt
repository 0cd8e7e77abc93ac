/*
 * Inflates native_ad_view and adds it as this view's only child. Construction throws a
 * NullPointerException naming the resource when the layout has no frame child.
 */
package com.nordetor.ads

import adconfig.AdStyleables
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrevex.jalrevex.R
import util.ViewFinder

class CustomNativeAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    init {
        // Inflating with attachToRoot false and then calling addView keeps the layout's own root
        // as a single child of this view.
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.native_ad_view, this, false
        )
        addView(rootView)
        if (ViewFinder.findChildViewById<FrameLayout>(R.id.frame, rootView) == null) {
            val resourceName = rootView.resources.getResourceName(R.id.frame)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val root = rootView as ConstraintLayout
        
        if (attributeSet != null) {
            val styledAttributes = context.obtainStyledAttributes(attributeSet, AdStyleables.NativeAdView, 0, 0)
            
            styledAttributes.recycle()
        }
    }
}
