package com.evsanor.dravino.android.core.utils

import android.content.Context
import android.text.method.MovementMethod

import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.ui.CustomLinkMovementMethod

class LicenseLinkMovementMethod : CustomLinkMovementMethod() {

    companion object {
        // Internal dravino:// links are mapped to the configured pages, any other link is opened as is
        private fun navigateToLink(context: Context, url: String) {
            // Configuration is read on each click, so later changes to aboutInfo are picked up.
            val appConfig = ServiceLocator.getInstance().appConfiguration
            val link = when (url) {
                "dravino://fair-usage" -> appConfig.aboutInfo.fairUsage
                "dravino://privacy" -> appConfig.aboutInfo.privacyPolicyUrl
                "dravino://cookie-policy" -> appConfig.aboutInfo.cookiePolicyUrl
                "dravino://terms-of-use" -> appConfig.aboutInfo.legalUrl
                else -> url
            }
            ServiceLocator.getInstance().navigationController.launchExternalWebViewer(context, link)
        }

        fun getInstance(context: Context): MovementMethod {
            // The given context is captured by the callback and used for every launch; a null url
            // would throw here.
            return CustomLinkMovementMethod.getInstance { url -> navigateToLink(context, url!!) }
        }
    }
}
