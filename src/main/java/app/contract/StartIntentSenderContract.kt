/*
 * Launches an IntentSenderRequest by storing it in a fixed-action intent under
 * EXTRA_INTENT_SENDER_REQUEST. The outcome comes back as an ActivityResult built from the raw code
 * and data.
 */
package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

class StartIntentSenderContract : ActivityResultContract<IntentSenderRequest, ActivityResult>() {

    override fun createIntent(context: Context, input: IntentSenderRequest): Intent {
        // The request is stored whole as an extra, so whatever handles this action must read it
        // back under the same key.
        return Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra(EXTRA_INTENT_SENDER_REQUEST, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        // The code and intent are wrapped unchecked, so a cancelled or empty result still produces
        // an ActivityResult.
        return ActivityResult(resultCode, intent)
    }

    companion object {
        const val EXTRA_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"
    }
}
