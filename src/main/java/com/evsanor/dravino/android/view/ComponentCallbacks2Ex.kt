/*
 * No-op implementation of ComponentCallbacks2, so subclasses override only the memory or
 * configuration callbacks they need.
 */
package com.evsanor.dravino.android.view

import android.content.ComponentCallbacks2
import android.content.res.Configuration

open class ComponentCallbacks2Ex : ComponentCallbacks2 {

    override fun onTrimMemory(level: Int) {
    }

    override fun onLowMemory() {
    }

    override fun onConfigurationChanged(configuration: Configuration) {
    }
}
