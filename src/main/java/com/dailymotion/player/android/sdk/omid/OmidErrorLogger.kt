/*
 * Handles OMID error callbacks by logging the error, the exception's localized message and the
 * optional debug text as one error entry.
 */
package com.dailymotion.player.android.sdk.omid

import com.dailymotion.player.android.sdk.Logger2
import com.dailymotion.player.android.sdk.ads.omid.OmidManager

internal class OmidErrorLogger : OmidManager.OmidErrorListener {

    override fun onOmidError(error: String, exception: Exception, debug: String?) {
        Logger2.logError("==> Omid error: { error=$error\n  exception=${exception.localizedMessage}\n  debug=$debug\n}")
    }
}
