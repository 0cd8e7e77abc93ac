/*
 * Writes a raw response body to a file under the app's files directory, one file per request name.
 */
package com.evsanor.dravino.android.core.net

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object NetworkRequestLogger {
    @Throws(IOException::class)
    fun log(context: Context, requestName: String, response: String, extension: String) {
        val respDirPath = "${context.filesDir.absolutePath}/responses"

        // Creates the responses directory on first use.
        val dir = File(respDirPath).also {
            if (!it.exists())
                it.mkdirs()
        }

        // Slashes become underscores, so "v1/clientconfig" with "json" is written to
        // responses/v1_clientconfig.json. An existing file is truncated and overwritten.
        val fos = FileOutputStream(
            File(dir, "${requestName.replace("/", "_")}.$extension")
        )
        // Closes the stream even when the write throws; the IOException still reaches the caller.
        try {
            fos.write(response.toByteArray())
        } finally {
            fos.close()
        }
    }

}
