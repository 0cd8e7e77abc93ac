package com.evsanor.dravino.android.core.utils

import android.app.Activity

/** Window transitions of the kit's activities. */
object AnimationHelper {

    /** The activity just started (or finished) comes in without a transition. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setNoAnimation(activity: Activity) = activity.overridePendingTransition(0, 0)
}
