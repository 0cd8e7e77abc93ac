package com.evsanor.dravino.android.socialSignIn

import android.view.View
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.utils.extensions.pixelToDp

class SocialSignInResolver {

    fun resolve(url: String, webView: View) {
        when {
            // Substring match, so any URL containing this host text, even in a query string,
            // triggers the adjustment.
            url.contains("sts.university.example") -> handleRoehamptonIssue(webView)
        }
    }

    // On tablets the sign-in web view needs a fixed height for this provider
    private fun handleRoehamptonIssue(webView: View) {
        if (GlobalConfiguration.isTablet()) {
            webView.layoutParams.height = webView.context.pixelToDp(500)
            // Editing layoutParams in place does not relayout by itself.
            webView.requestLayout()
        }
    }

}
