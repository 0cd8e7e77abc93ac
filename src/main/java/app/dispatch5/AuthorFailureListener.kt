/*
 * Reports a failed task to the callback as false plus the exception's message, or empty text.
 */
package app.dispatch5

import app.ui.compose.CallbackAdapter

import com.google.android.gms.tasks.OnFailureListener

class AuthorFailureListener(private val callback: CallbackAdapter) : OnFailureListener {

    override fun onFailure(e: Exception) {
        callback.invoke(false, e.message ?: "")
    }
}
