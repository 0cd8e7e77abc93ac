package utils

import com.google.android.material.textfield.TextInputLayout

/** Helpers of the second generation's form fields. */
object FormUtils {

    /** Takes a field's layout back to its state before any error: no error text, none shown. */
    fun resetLayoutState(layout: TextInputLayout) {
        layout.error = null
        layout.isErrorEnabled = false
    }

    /** A value as a form field shows it: each word capitalized ("05 marzo 2024" -> "05 Marzo 2024"). */
    fun formatDisplay(value: String): String =
        value.split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }
}
