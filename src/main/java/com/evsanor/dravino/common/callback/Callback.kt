/*
 * Callback interface whose completion hook reports success and any throwable, and does nothing by
 * default.
 */
package com.evsanor.dravino.common.callback

interface Callback {

    fun onComplete(success: Boolean, throwable: Throwable?) {}

}
