/*
 * Inline toast view. type picks the background drawable through ToastType.color, description holds
 * the message, and setAction shows or hides an action button wired to a callback. In init all
 * three come from styled attributes; that step is skipped in the layout editor.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import config.Styleable
import databinding.EpToastBinding
import extensions.hide
import extensions.show
import model.ToastType

class EpToast(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding: EpToastBinding = EpToastBinding.inflate(LayoutInflater.from(context), this, true)

    var description: String
        get() = binding.description.text.toString()
        set(value) { binding.description.text = value }

    var type: ToastType = ToastType.INFO
        set(value) {
            field = value
            binding.toastBackground.background = ContextCompat.getDrawable(context, value.color)
        }

    init {
        if (!isInEditMode) {
            val array = context.theme.obtainStyledAttributes(attrs, Styleable.EpToast, 0, 0)

            // Attribute index 2 is an ordinal into ToastType, defaulting to INFO.
            type = ToastType.entries.toTypedArray()[array.getInteger(2, ToastType.INFO.ordinal)]
            description = array.getString(1) ?: ""

            // A missing action attribute becomes an empty string, not null, so the action view is
            // still shown.
            setAction(array.getString(0) ?: "")
            array.recycle()
        }
    }

    /**
     * With no arguments the current action text is reused and the click listener is replaced by a
     * no-op; only an explicit null hides the action.
     */
    fun setAction(actionText: String? = binding.toastAction.text.toString(), listener: () -> Unit = {}) {
        if (actionText != null) {
            binding.toastAction.text = actionText
            binding.toastAction.show()

            binding.toastAction.setOnClickListener {
                listener()
            }
        } else {
            binding.toastAction.hide()
        }
    }
}
