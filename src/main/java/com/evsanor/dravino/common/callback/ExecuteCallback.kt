/*
 * Completion callback that receives a throwable, or null, when execution ends.
 */
package com.evsanor.dravino.common.callback

interface ExecuteCallback {
    fun completed(throwable: Throwable?)
}
