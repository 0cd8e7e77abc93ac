/*
 * Decides whether the notification permission prompt should be shown. invoke returns true only
 * when the user settings still ask for the prompt, POST_NOTIFICATIONS is not granted,
 * DoublePermissionsRequestFix records no earlier permission request, and the app is not in SDK
 * mode. All four inputs are read again on each call, so the result can change from one call to the
 * next.
 */
package com.evsanor.dravino.android.publications.domain

import android.Manifest
import com.evsanor.dravino.android.DoublePermissionsRequestFix
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper

class ShowRequestNotificationPermissionUseCase(
    private val userSettings: UserSettings,
    private val permissionHelperWrapper: PermissionHelperWrapper,
    private val appConfiguration: AppConfiguration
) {

    operator fun invoke(): Boolean {
        val permissionsWasRequestedBefore = DoublePermissionsRequestFix.permissionsWasRequested
        val isSdkMode = appConfiguration.appMode.isSdkMode
        val needToShowRequestNotifications =
            userSettings.needToShowRequestNotifications()
        val isPostNotificationsPermissionGranted =
            permissionHelperWrapper.hasPermission(Manifest.permission.POST_NOTIFICATIONS)
        return needToShowRequestNotifications && !isPostNotificationsPermissionGranted && !permissionsWasRequestedBefore && !isSdkMode
    }
}
