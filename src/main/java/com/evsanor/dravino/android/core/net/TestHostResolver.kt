/*
 * Host resolver with a fixed local server: it never runs, never switches, and puts every path into
 * one fixed URL template.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.network.config.HostResolver

class TestHostResolver : HostResolver {
    override fun isRunning(): Boolean {
        return false

    }

    override fun getServerUrl(path: String): String {
        return String.format("http://localhost:8080/%s/DeliveryQueue.ashx", path)
    }

    override fun tryToSwitch(): Boolean {
        return false
    }

}
