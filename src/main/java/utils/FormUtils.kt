package utils

import com.google.android.material.textfield.TextInputLayout

/** Helpers of the second generation's form fields. */
object FormUtils {

    /** Takes a field's layout back to its state before any error: no error text, none shown. */
    fun resetLayoutState(layout: TextInputLayout) {
        layout.error = null
        layout.isErrorEnabled = false
    }
}
