/*
 * A password input built on BaseInput that inflates its own layout, masks the text and shows a
 * password toggle end icon only while the field has focus. Title, starting password and error are
 * read once from the InputForm styled attributes in init, and the title falls back to the login
 * password string. Each text change hides any shown error and runs the action given to
 * setDoneAction, while the keyboard done action runs onActionDoneListener. setOnInputFocusListener
 * replaces the focus handler set in init, repeating its icon switching before calling the caller's
 * function.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.jalrevex.jalrevex.R
import com.google.android.material.textfield.TextInputLayout
import databinding.FormPasswordBinding
import extensions.onTextChange as onTextChanged
import extensions.onDone as setOnActionDone
import config.Styleable
import util.hideKeyboard

class FormPassword(context: Context, attrs: AttributeSet? = null) :
        BaseInput(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout root is added straight into this view.
     */
    private val binding = FormPasswordBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
    )

    /**
     * Clears focus on the inner edit text instead of on this container.
     */
    override fun clearFocus() {
        binding.input.clearFocus()
    }

    /**
     * The setter passes each new listener to the inner input, so the default no-op is never
     * registered there and done does nothing until a value is assigned.
     */
    var onActionDoneListener: (() -> Unit) = { }
        set(value) {
            field = value
            binding.input.setOnActionDone(value)
        }

    init {

        context.theme.obtainStyledAttributes(
                attrs, Styleable.InputForm, 0, 0
        ).apply {
            try {
                // Indexes 3, 2 and 0 are positions in the InputForm styleable array, and a missing
                // attribute gives null, so title falls back to a string resource and password and
                // error to empty.
                title = getString(3) ?:
                context.resources.getString(R.string.login_password)

                password = getString(2) ?: ""

                error = getString(0) ?: ""

            } finally {
                // In finally, so the TypedArray is recycled even if a setter above throws.
                recycle()
            }
        }

        binding.input.onTextChanged { onTextChanged() }

        binding.input.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }
        // Masks the typed characters; the toggle end icon shown on focus lets the user unmask
        // them.
        binding.input.transformationMethod = PasswordTransformationMethod()
    }

    var title: String
        get() = binding.inputLayout.hint.toString()
        set(value) {
            binding.inputLayout.hint = value
        }

    var password: String
        get() = binding.input.text.toString()
        set(value) {
            binding.input.setText(value)
        }

    var error: String
        get() = binding.error.errorText.text.toString()
        set(value) {
            // A blank error keeps the layout's error state; the message itself goes to the separate error view
            binding.inputLayout.error = if (value.isEmpty()) value else " "
            // For "Wrong" the layout gets " " with errors on, and the text and icon show; for "  "
            // the box stays but shows no text or icon; for "" the error view is gone.
            binding.inputLayout.isErrorEnabled = value.isNotEmpty()
            binding.error.errorText.text = value.trim()
            binding.error.errorIcon.isVisible = value.trim().isNotEmpty()
            binding.error.root.isGone = value.isEmpty()
        }

    private fun onTextChanged() {
        // Hides the error but leaves errorText alone, so the error getter still returns the last
        // message until error is set again.
        binding.inputLayout.isErrorEnabled = false
        binding.error.root.isVisible = false
        // Runs on every text change, not just on the done key.
        doneAction.invoke()
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        // The toggle icon shows only while focused; losing focus removes it.
        binding.inputLayout.endIconMode = if (hasFocus) {
            TextInputLayout.END_ICON_PASSWORD_TOGGLE
        } else {
            TextInputLayout.END_ICON_NONE
        }
        binding.inputLayout.setEndIconDrawable(R.drawable.password_toggle_selector)
    }

    fun requestInputFocus() {
        binding.input.requestFocus()
    }

    fun hideKeyboard() {
        binding.inputLayout.hideKeyboard()
    }

    /**
     * Replaces the listener from init, so the icon logic is repeated here before the caller's
     * function.
     */
    fun setOnInputFocusListener(function: (View, Boolean) -> Unit) {
        binding.input.setOnFocusChangeListener { view, hasFocus ->
            binding.inputLayout.endIconMode = if (hasFocus) {
                TextInputLayout.END_ICON_PASSWORD_TOGGLE
            } else {
                TextInputLayout.END_ICON_NONE
            }
            binding.inputLayout.setEndIconDrawable(R.drawable.password_toggle_selector)
            function.invoke(view, hasFocus)
        }
    }

    /**
     * No-op until setDoneAction is called.
     */
    private var doneAction: (() -> Unit) = {}

    fun setDoneAction(action: (() -> Unit)) {
        doneAction = action
    }

}
