package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource

/**
 * The state of a screen's data in place of the data: a progress while it loads, a message when it
 * failed or is empty (with a try-again button when trying again may help), nothing once it is shown.
 */
open class LoadingStatusView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(layoutId(), this, true)
        button = findViewById(R.id.loading_status_view_button)
        progress = findViewById(R.id.loading_status_view_progress)
        text = findViewById(R.id.loading_status_view_text)
    }

    var button: Button? = null
        private set
    private var progress: ProgressBar? = null
    private var text: TextView? = null

    open fun layoutId(): Int = R.layout.loading_status_view

    fun showProgress(message: String? = null) {
        progress?.visibility = View.VISIBLE
        setText(message)
        button?.visibility = View.GONE
    }

    fun showText(message: String?, canTryAgain: Boolean = false) {
        progress?.visibility = View.GONE
        setText(message)
        button?.visibility = if (canTryAgain) View.VISIBLE else View.GONE
    }

    fun hideElements() {
        progress?.visibility = View.GONE
        text?.visibility = View.GONE
        button?.visibility = View.GONE
    }

    private fun setText(message: String?) {
        text?.text = message
        text?.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/**
 * Shows the state of this resource on [view]: the progress (with [loadingText]) while it loads, its
 * message when it failed, [noDataText] when it loaded nothing, else nothing.
 */
fun Resource<*>?.bind(view: LoadingStatusView?, loadingText: String? = null, noDataText: String? = null) {
    view ?: return
    when (this) {
        is Resource.Loading -> view.showProgress(loadingText)
        is Resource.Error -> view.showText(message, canTryAgain)
        is Resource.Loaded -> {
            val empty = when (val loaded = data) {
                is Collection<*> -> loaded.isEmpty()
                is Map<*, *> -> loaded.isEmpty()
                else -> loaded == null
            }
            if (empty && noDataText != null) view.showText(noDataText) else view.hideElements()
        }
        else -> view.hideElements()
    }
}
