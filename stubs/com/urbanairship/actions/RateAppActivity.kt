// Stand-in for Airship's RateAppActivity (the rate-app prompt activity): the activity itself and the static field
// TrialDialogCancelListener reads before finishing it.
package com.urbanairship.actions

import android.app.Activity

open class RateAppActivity : Activity() {
    companion object {
        @JvmField
        var r: Int = 0
    }
}
