/*
 * Inflates the add-comment layout into this frame and hands back-press handling to the comments
 * thread view it was built with.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evsanor.dravino.android.R

class AddCommentViewFlow @JvmOverloads constructor(
    context: Context,
    private val commentsThreadView: BaseCommentsThreadView
) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.article_flow_add_comment, this)
    }

    /**
     * Returns the thread view's Boolean result unchanged.
     */
    fun handleBackClick(): Boolean {
        return commentsThreadView.handleBackClick()
    }
}
