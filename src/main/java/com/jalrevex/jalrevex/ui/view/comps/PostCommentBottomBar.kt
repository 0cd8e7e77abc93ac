/*
 * A bottom bar with close and send buttons that forwards clicks to an optional BottomBarListener;
 * with none set, clicks do nothing. The close button is hidden in init and nothing here shows it
 * again, while setSendEnabled toggles the send button.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.PostCommentBottomBarBinding

class PostCommentBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)  {

    private val binding = PostCommentBottomBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.close.setOnClickListener { onCloseClick(it)}
        binding.send.setOnClickListener { onSendClick(it) }
        binding.close.isVisible = false
    }

    private fun onCloseClick(view: View) {
        listener?.onClose()
    }

    var listener: BottomBarListener? = null

    private fun onSendClick(view: View) {
        listener?.onSendButtonClick()
    }

    fun setSendEnabled(enable: Boolean) {
        binding.send.isEnabled = enable
    }

    interface BottomBarListener {
        /**
         * onSendClick calls this with no argument, so from this bar the flag is always false.
         */
        fun onSendButtonClick(fromDisqusComment: Boolean = false)
        fun onClose()
    }

}
