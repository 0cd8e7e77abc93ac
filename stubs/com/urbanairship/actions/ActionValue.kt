// Stand-in for Airship's ActionValue: one action's argument.
package com.urbanairship.actions

class ActionValue(
    /** The argument as a string. */
    @JvmField val c: String?
)
