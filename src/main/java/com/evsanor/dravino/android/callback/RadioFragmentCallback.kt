package com.evsanor.dravino.android.callback

/**
 * What the host of the radio screen may ask of it.
 */
interface RadioFragmentCallback {
    fun stopPlayback()
}
