/*
 * Instance wrapper around PermissionHelper, which the helper's deprecation note points callers to.
 * Most calls forward with the activity given per call, while hasPermission uses the context
 * supplied at construction. It also handles permission results by recording denials, so the
 * helper's rationale check stops returning true by default after the first refusal.
 */
package com.evsanor.dravino.android.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

class PermissionHelperWrapper(
    private val context: Context
) {
    fun isPermissionAsked(activity: Activity, permission: String) =
        PermissionHelper.isPermissionAsked(activity, permission)

    fun hasPermission(permission: String) = PermissionHelper.hasPermission(context, permission)

    fun shouldShowRequestPermissionRationale(activity: Activity?, permission: String) =
        PermissionHelper.shouldShowRequestPermissionRationale(activity, permission)

    /**
     * The helper's boolean result is dropped, so callers cannot tell whether a request was
     * launched.
     */
    fun askGeofencingPermission(activity: Activity) {
        PermissionHelper.askGeofencingPermission(activity)
    }

    fun askPermission(activity: Activity, permission: String) {
        PermissionHelper.askPermission(activity, permission)
    }

    // Remembers denied permissions so later rationale checks know they were already asked.
    fun onPermissionResult(activity: Context, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for other request codes are ignored; permissions and grantResults are read by
        // the same index, so grantResults must be at least as long.
        if (requestCode == PermissionHelper.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS ||
            requestCode == PermissionHelper.REQUEST_CODE_ASK_GEOFENCING_PERMISSIONS) {
            permissions.forEachIndexed { index, s ->
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED)
                    PermissionHelper.permissionAsked(activity, s)
            }
        }
    }
}
