// Stand-in for Airship's ShareAction: the names it is registered under.
package com.urbanairship.actions

class ShareAction {
    companion object {
        @JvmField
        val b: Set<String> = setOf("share_action", "^s")
    }
}
