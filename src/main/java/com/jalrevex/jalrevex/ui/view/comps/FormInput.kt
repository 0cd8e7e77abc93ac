/*
 * Text form field on BaseInput whose title, text, error and input type are read from the InputForm
 * styled attributes. Error display works as in FormDate: the layout gets a placeholder space and
 * the message shows in a separate row. Every text change calls onInputDone, which clears the error
 * state and runs the callback set by setOnInputDoneListener. The keyboard done action is handled
 * by a separate listener.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import config.Styleable
import databinding.FormInputBinding
import extensions.onDone
import extensions.onTextChange
import utils.FormUtils

class FormInput : BaseInput {
    private val binding: FormInputBinding = FormInputBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String
        get() = binding.inputLayout.hint.toString()
        set(value) {
            binding.inputLayout.hint = value
        }

    var text: String
        get() = binding.input.text.toString()
        set(value) {
            binding.input.setText(value)
        }

    var error: String
        get() = binding.errorLayout.errorText.text.toString()
        set(value) {
            // An empty value clears the layout's error. Any other value sets a single space so the
            // layout enters its error state, and the trimmed message goes to errorLayout. A
            // whitespace-only value shows the row without its icon.
            val firstSpace = if (value.isEmpty()) value else " "

            binding.inputLayout.error = firstSpace
            binding.inputLayout.isErrorEnabled = value.isNotEmpty()

            binding.errorLayout.errorText.text = value.trim()
            binding.errorLayout.errorIcon.visibility = if (value.trim().isNotEmpty()) View.VISIBLE else View.GONE
            binding.errorLayout.root.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    private var inputType: Int
        get() = binding.input.inputType
        set(value) {
            binding.input.inputType = value
        }

    /**
     * Runs on every text change, not on the keyboard's done key; defaults to doing nothing.
     */
    private var doneAction: () -> Unit = {}

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val attributes = context.theme.obtainStyledAttributes(attrs, Styleable.InputForm, 0, 0)

        try {
            title = attributes.getString(3) ?: ""
            text = attributes.getString(2) ?: ""
            error = attributes.getString(0) ?: ""
            // Attribute index 1 is a type name string, mapped to InputType flags by
            // parseInputType.
            inputType = parseInputType(attributes.getString(1) ?: "")
        } finally {
            attributes.recycle()
        }

        // Registered after the initial values are set, so the text from XML does not trigger the
        // done callback.
        binding.input.onTextChange {
            onInputDone()
        }
    }

    //region Public methods

    fun setOnActionDoneListener(listener: () -> Unit) {
        binding.input.onDone(listener)
    }

    fun setOnInputFocusChangeListener(listener: (view: View, hasFocus: Boolean) -> Unit) {
        binding.input.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            listener(view, hasFocus)
        }
    }

    fun setOnInputDoneListener(f: () -> Unit) {
        doneAction = f
    }

    fun requestInputFocus() {
        binding.input.requestFocus()
    }

    override fun clearFocus() {
        // Clears focus only on the inner input; the superclass clearFocus for the container itself
        // is not called.
        binding.input.clearFocus()
    }

    fun resetInputLayout() {
        FormUtils.resetLayoutState(binding.inputLayout)
    }

    //endregion

    //region Private methods

    private fun onInputDone() {
        binding.inputLayout.isErrorEnabled = false
        binding.errorLayout.root.visibility = View.GONE

        doneAction()
    }

    private fun parseInputType(typeParams: String): Int {
        // Unknown or empty names fall back to plain text, e.g. "date" gives TYPE_CLASS_TEXT;
        // "emailAddress" combines the text class with the email-address variation flag.
        return when(typeParams) {
            "emailAddress" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "number" -> InputType.TYPE_CLASS_NUMBER
            "phone" -> InputType.TYPE_CLASS_PHONE
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    //endregion
}
