/*
 * Reads the bundled OMID SDK script from a raw resource into a String, closing the stream through
 * use.
 */
package com.dailymotion.player.android.sdk.ads.omid

import android.content.Context
import com.dailymotion.player.android.sdk.ads.R
import java.io.IOException
import java.io.InputStream

internal object OmidScriptLoader {

    fun loadOmidScript(context: Context): String {
        val s: String
        try {
            val inputStream: InputStream = context.resources.openRawResource(R.raw.omsdk_v1)
            val buf: ByteArray = inputStream.use { it.readBytes() }
            s = String(buf)
        } catch (exception: IOException) {
            // A read failure surfaces as an unchecked UnsupportedOperationException that keeps the
            // IOException as its cause.
            throw UnsupportedOperationException("Hum, omid resource not found", exception)
        }
        return s
    }
}
