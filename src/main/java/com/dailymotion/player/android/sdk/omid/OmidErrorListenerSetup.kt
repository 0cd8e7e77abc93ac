/*
 * Registers an OmidErrorLogger on the given OmidManager at construction, but only when
 * errorListenerEnabled is true; otherwise the manager is left untouched.
 */
package com.dailymotion.player.android.sdk.omid

import com.dailymotion.player.android.sdk.ads.omid.OmidManager

internal class OmidErrorListenerSetup {

    val errorListenerEnabled: Boolean
    val omidManager: OmidManager

    constructor(errorListenerEnabled: Boolean, omidManager: OmidManager) {
        this.errorListenerEnabled = errorListenerEnabled
        this.omidManager = omidManager
        if (errorListenerEnabled) {
            omidManager.setErrorListener(OmidErrorLogger())
        }
    }
}
