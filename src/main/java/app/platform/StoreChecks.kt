package app.platform

import android.content.Context
import android.content.pm.PackageManager

/** Whether the Google Play Store app ("com.android.vending") is installed. */
fun Context.isGooglePlayInstalled(): Boolean {
    return try {
        packageManager.getPackageInfo("com.android.vending", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
