// Stand-in for Airship's OpenExternalUrlAction: the names it is registered under.
package com.urbanairship.actions

class OpenExternalUrlAction {
    companion object {
        @JvmField
        val c: Set<String> = setOf("open_external_url_action", "^u")
    }
}
