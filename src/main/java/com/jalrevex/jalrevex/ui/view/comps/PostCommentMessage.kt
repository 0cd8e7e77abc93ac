/*
 * A comment composer that exposes its edit text, reply label and divider line directly, plus an
 * avatar and an optional attached image. Setting imageBitmap shows or hides the image preview, and
 * the clear button sets it to null before notifying ImageClearListener. loadImage shows the
 * preview from a URL instead, leaving imageBitmap unchanged.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.jalrevex.jalrevex.support.ui.customview.FontEditTextView
import com.jalrevex.jalrevex.support.ui.customview.FontTextView
import databinding.PostCommentMessageBinding
import images.ImageRequest

class PostCommentMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)  {
    val replyInfo: FontTextView
        get() = binding.replyCommentInfo

    val commentContent: FontEditTextView
        get() = binding.commentContent

    val commentLine: View
        get() = binding.commentLine

    private val binding = PostCommentMessageBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.clearImage.setOnClickListener { onClearImageClick(it) }

    }

    private fun onClearImageClick(view: View) {
        // Cleared before notifying, so the listener already sees a null bitmap and a hidden
        // preview.
        imageBitmap = null
        listener?.onImageCleared()
    }

    var listener: ImageClearListener? = null

    var imageBitmap: Bitmap? = null
        set(value) {
            field = value
            value?.run {
                binding.commentImage.setImageBitmap(this)
                binding.selectedImageContent.isVisible = true
            } ?: run {
                binding.selectedImageContent.isVisible = false
            }
        }

    /**
     * The getter reads the edit text, so it returns what the user typed, not just the last value
     * set.
     */
    var comment: String = ""
        get() = binding.commentContent.text.toString()
        set(value) {
            field = value
            binding.commentContent.setText(value)
        }

    var avatarUrl: String = ""
        set(value) {
            field = value
            // An empty URL starts no load and keeps the current picture.
            if (value.isNotEmpty()) {
                ImageRequest.Builder()
                    .putImage(null)
                    .placeHolderDef()
                    .url(value)
                    .into(binding.commentProfilePicture)
            }
        }

    fun loadImage(image: String?) {
        // A null image does nothing; otherwise the preview is shown at once while the load runs.
        image?.let {
            binding.selectedImageContent.isVisible = true
            ImageRequest.Builder()
                .url(image)
                .into(binding.commentImage)
        }
    }

    interface ImageClearListener {
        fun onImageCleared()
    }

}
