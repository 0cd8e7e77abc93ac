/*
 * Acts as a listener taking a key and a Bundle, ignoring both, and opens the geofencing permission
 * screen through the fragment's dialog router only when the given set contains LOCATION.
 */
package com.evsanor.dravino.android.publications.fragment

import android.os.Bundle

import com.evsanor.dravino.android.permissions.Permission

internal class PublicationsHubPermissionsListener(
    private val permissions: Set<Permission>,
    private val fragment: PublicationsHubFragment
) : (String, Bundle) -> Unit {

    override fun invoke(key: String, bundle: Bundle) {
        if (permissions.contains(Permission.LOCATION)) {
            fragment.navigationController.openGeofencingPermission(fragment.dialogRouter)
        }
    }
}
