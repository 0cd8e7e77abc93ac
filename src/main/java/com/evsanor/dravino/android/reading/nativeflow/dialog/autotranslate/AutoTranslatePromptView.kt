/*
 * A vertical-layout-free container that inflates its own message text and checkbox layout into
 * itself. bind() sets the message. doNotShowAgain() reports the checkbox state at the moment it is
 * called, so callers read the user's latest choice.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.evsanor.dravino.android.R

class AutoTranslatePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val messageTextView: AppCompatTextView
    private val doNotShowAgainCheckBox: AppCompatCheckBox

    init {
        // attachToRoot is true, so the inflated children are added to this view and the
        // findViewById lookups below succeed.
        LayoutInflater.from(context).inflate(R.layout.view_auto_translate_prompt, this, true)
        messageTextView = findViewById(R.id.message_text_view)
        doNotShowAgainCheckBox = findViewById(R.id.check_box)
    }

    fun bind(message: CharSequence) {
        messageTextView.text = message
    }

    fun doNotShowAgain(): Boolean = doNotShowAgainCheckBox.isChecked
}
