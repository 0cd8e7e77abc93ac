package com.evsanor.dravino.android.navigation

import android.content.Intent

/**
 * A fragment that takes the result of a dialog it opened (request code 2002).
 */
interface NavigationResultCallback {
    fun onNavigationResult(requestCode: Int, resultCode: Int, data: Intent?)
}
