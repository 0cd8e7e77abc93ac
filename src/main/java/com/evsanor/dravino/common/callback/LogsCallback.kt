/*
 * Completion callback for a log upload, reporting a link, extra info or an error.
 */
package com.evsanor.dravino.common.callback

interface LogsCallback {
    fun onComplete(linkToUploadedLogs: String?, additionalInfo: String?, error: Throwable?)
}
