package app.foreground

import android.app.Application

/** The activity lifecycle callbacks the foreground tracker registers and fans out. */
typealias ActivityCallbacks = Application.ActivityLifecycleCallbacks
