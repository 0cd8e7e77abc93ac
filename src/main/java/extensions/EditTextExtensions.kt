package extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Runs [action] after each change of the text; setting the same text again (as a new
 * transformation method does) is no change.
 */
fun TextView.onTextChange(action: () -> Unit) {
    addTextChangedListener(object : TextWatcher {
        private var before: String? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            before = s?.toString()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (s?.toString() != before) action()
        }
    })
}

/** Runs [action] when the keyboard's done key is pressed in this field. */
fun TextView.onDone(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            action()
            true
        } else {
            false
        }
    }
}

/** Runs [action] with the view on each tap. */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
