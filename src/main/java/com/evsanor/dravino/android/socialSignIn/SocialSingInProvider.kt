/*
 * Declares the contract that each social sign-in provider implements. It covers display resources
 * for sign-in buttons and onboarding, a mutable primary flag, and login or permission requests.
 * Those requests report back through the nested callback interfaces and return a Disposable.
 */
package com.evsanor.dravino.android.socialSignIn

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.evsanor.dravino.android.core.Service
import io.reactivex.disposables.Disposable

interface SocialSingInProvider {
    interface SocialSingInProviderCallback {
        fun onAuthorized(authKey: String, isUserNew: Boolean)
        fun onError(message: String)
    }

    /**
     * Adds a library-card-linked event to the base authorization and error events.
     */
    interface LibraryLinkProviderCallback : SocialSingInProviderCallback {
        fun onLibraryCardLinked()
    }

    /**
     * Adds a dialog-dismissed event to the base authorization and error events.
     */
    interface ExtendedSocialSingInProviderCallback : SocialSingInProviderCallback {
        fun onDialogDismissed()
    }

    val id: String
    fun getTitle(): String
    fun getContentDescription(context: Context): String
    fun getColorResource(): Int
    fun getTextColorResource(): Int
    fun getIconResource(): Int
    fun getOnboardingIconResource(): Int
    fun getOnboardingColorResource(): Int
    fun getOnboardingTitle(): String
    fun isPrimary(): Boolean
    fun setPrimary(primary: Boolean)
    fun getBorderColorResource(): Int
    /**
     * The result arrives through the callback, and the returned Disposable lets the caller dispose
     * of the pending request.
     */
    fun requestLogin(
        activity: Activity,
        service: Service,
        linkToAccount: Boolean,
        command: String?,
        callback: SocialSingInProviderCallback
    ): Disposable
    fun requestPermission(
        activity: Activity,
        service: Service,
        callback: SocialSingInProviderCallback
    ): Disposable
    fun onRequestPermissionsResult()
    fun processSocialSignInResult(requestCode: Int, resultCode: Int, data: Intent?)
}
