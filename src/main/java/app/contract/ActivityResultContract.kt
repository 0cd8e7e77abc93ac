package app.contract

import android.content.Context
import android.content.Intent
import app.dispatch8.ResponseHandler

abstract class ActivityResultContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Called with the activity's result code and data, which may be null.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /** Returns a result available without launching, or null when the launch is needed. */
    open fun getImmediateResult(context: Context, input: I): ResponseHandler? {
        return null
    }
}
