/*
 * Date form field. title maps to the input layout's hint, and error drives both the layout's error
 * state and a separate error row. Setting calendar writes a formatted date into the text input.
 * Clicks go to the listener from setOnInputClickListener, and any text change hides the error row.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jalrevex.jalrevex.data.utils.TimeUtils
import config.Styleable
import databinding.FormDateBinding
import extensions.onClick
import extensions.onTextChange
import utils.FormUtils
import java.util.Calendar

class FormDate(context: Context, attrs: AttributeSet? = null) : BaseInput(context, attrs) {
    private val binding: FormDateBinding = FormDateBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String
        get() = binding.inputLayout.hint.toString()
        set(value) { binding.inputLayout.hint = value }

    var error: String
        get() = binding.errorLayout.errorText.text.toString()
        set(value) {
            // A non-empty message puts a single space into the layout's own error slot, which
            // turns on its error state while the real text shows in errorLayout. For example, "  "
            // turns on the error and shows the row, but after trimming the icon stays hidden.
            val firstSpace = if (value.isEmpty()) value else " "

            binding.inputLayout.error = firstSpace
            binding.inputLayout.isErrorEnabled = value.isNotEmpty()

            binding.errorLayout.errorText.text = value.trim()
            binding.errorLayout.errorIcon.visibility = if (value.trim().isNotEmpty()) View.VISIBLE else View.GONE
            binding.errorLayout.root.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    var calendar: Calendar? = null
        set(value) {
            field = value
            value?.also {
                // The date is formatted from the calendar's millis with the pattern dd MMMM yyyy;
                // a null calendar leaves the current text unchanged.
                val calendar = FormUtils.formatDisplay(TimeUtils.getFormattedDateGMT("dd MMMM yyyy", it.timeInMillis))

                binding.dateInput.setText(calendar)
            }
        }

    init {
        val attributes =
                context.theme.obtainStyledAttributes(attrs, Styleable.InputForm, 0, 0)

        try {
            title = attributes.getString(3) ?: ""
            error = attributes.getString(0) ?: ""
        } finally {
            attributes.recycle()
        }

        binding.dateInput.onTextChange {
            clearErrorState()
        }
    }

    private fun clearErrorState() {
        // Only hides the error; the stored message text remains, so the error getter still returns
        // it.
        binding.inputLayout.isErrorEnabled = false
        binding.errorLayout.root.visibility = View.GONE
    }

    fun setOnInputClickListener(listener: (view: View) -> Unit) {
        binding.dateInput.onClick(listener)
    }
}
