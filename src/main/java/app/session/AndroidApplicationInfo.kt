/*
 * Bundles package, version and build identifiers, the device manufacturer, and details of the
 * current and other app processes.
 */
package app.session

import android.os.Build

internal data class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val deviceManufacturer: String = Build.MANUFACTURER,
    val currentProcessDetails: ProcessDetails,
    val appProcessDetails: List<ProcessDetails>
)
