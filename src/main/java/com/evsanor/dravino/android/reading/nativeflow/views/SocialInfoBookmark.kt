package com.evsanor.dravino.android.reading.nativeflow.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.view.AvatarView

/**
 * A LinearLayout that inflates the bookmark social-info layout into itself and exposes the avatar
 * and text views to callers.
 */
class SocialInfoBookmark constructor(context: Context) : LinearLayout(context) {

    val imgAvatar: AvatarView
    val txtUsername: TextView
    private val txtPostDate: TextView
    val txtText: TextView
    val txtMore: TextView


    init {

        // Inflated into this view, so the layout params on the XML root apply.
        val view = LayoutInflater.from(context).inflate(R.layout.article_socialinfo_bookmark, this)

        // Each lookup expects its id in the inflated layout. A missing id or a view that is not a
        // TextView makes the `as` cast throw during construction.
        imgAvatar = view.findViewById<AvatarView>(R.id.avatar)
        txtUsername = view.findViewById<android.view.View>(R.id.username) as TextView
        txtPostDate = view.findViewById<android.view.View>(R.id.post_date) as TextView
        txtText = view.findViewById<android.view.View>(R.id.text) as TextView
        txtMore = view.findViewById<android.view.View>(R.id.text_more) as TextView

    }

    /**
     * Clears the avatar before the detach is passed on to LinearLayout, so the avatar view is
     * cleared each time this view leaves a window.
     */
    override fun onDetachedFromWindow() {
        imgAvatar.clear()
        super.onDetachedFromWindow()
    }
}
