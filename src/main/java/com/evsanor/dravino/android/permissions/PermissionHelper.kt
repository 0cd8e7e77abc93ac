/*
 * Checks, requests and remembers Android runtime permissions for callers that pass in a Context or
 * Activity. A permission counts as already asked once a boolean flag keyed by its name is stored
 * in the app's private shared preferences. The rationale check reads that flag, and
 * PermissionHelperWrapper writes it after a denial. As a result, the first check returns true and
 * later ones defer to the system. Requests go through ActivityCompat with one of two request
 * codes, which the wrapper's result handler uses to pick out its own callbacks.
 */
package com.evsanor.dravino.android.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.evsanor.dravino.android.core.configuration.AppConfiguration

import timber.log.Timber
import androidx.core.content.ContextCompat

@Deprecated("Please use integration PermissionHelperWrapper instead")
object PermissionHelper {
    /**
     * Request codes passed to requestPermissions; PermissionHelperWrapper.onPermissionResult
     * reacts only to these two.
     */
    const val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124
    const val REQUEST_CODE_ASK_GEOFENCING_PERMISSIONS = 125

    /**
     * Stores true under "Permission.Asked." plus the permission name, in the preferences file
     * named by AppConfiguration.databaseName; apply writes it asynchronously.
     */
    fun permissionAsked(context: Context, permission: String) {
        val prefs = context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
        prefs.edit().putBoolean("Permission.Asked.$permission", true).apply()
    }

    fun isPermissionAsked(context: Context, permission: String): Boolean {
        val prefs = context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
        // Defaults to false, so a permission never recorded reads as not yet asked.
        return prefs.getBoolean("Permission.Asked.$permission", false)
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        val permissionCheck = ContextCompat.checkSelfPermission(context, permission)
        return permissionCheck == PackageManager.PERMISSION_GRANTED
    }

    // A permission that was never asked for may always be requested; otherwise defer to the system.
    fun shouldShowRequestPermissionRationale(activity: Activity?, permission: String): Boolean {
        // A null activity yields false.
        activity ?: return false
        val context = activity.applicationContext

        return !isPermissionAsked(context, permission) ||
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    /**
     * Scans the package's requested-permission list; a lookup failure is logged and treated as not
     * declared, which makes askPermission skip that permission.
     */
    private fun hasPermissionInManifest(context: Context, permission: String): Boolean {
        try {
            val packageName = context.packageName
            val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            packageInfo.requestedPermissions?.let {
                for (p in it) {
                    if (p == permission) return true
                }
            }
        } catch (t: Throwable) {
            Timber.e(t)
        }

        return false
    }

    fun askGeofencingPermission(context: Activity): Boolean {
        ActivityCompat.requestPermissions(
            context,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            REQUEST_CODE_ASK_GEOFENCING_PERMISSIONS
        )

        // Always returns true; the outcome arrives later through the activity's permission result
        // callback.
        return true
    }

    /**
     * Batches every permission that is declared in the manifest and not yet granted into one
     * request. It returns true when a request was launched and false when nothing was left to ask,
     * for example when all are already granted.
     */
    fun askPermission(context: Activity, vararg permissions: String): Boolean {
        val permissionsToAsk: MutableList<String> = ArrayList()

        for (p in permissions) {
            if (hasPermissionInManifest(context, p) && !hasPermission(context, p)) {
                permissionsToAsk.add(p)
            }
        }

        if (permissionsToAsk.isNotEmpty()) {
            ActivityCompat.requestPermissions(context, permissionsToAsk.toTypedArray(), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)
            return true
        }

        return false
    }

    fun checkLocationPermission(context: Context?): Boolean {
        // Both fine and coarse location must be granted; a null context gives false.
        return (context != null
            && hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            && hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    fun hasTelephonyFeature(context: Context): Boolean {
        return try {
            // Any exception from the feature lookup is logged and reported as no telephony.
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }
}
