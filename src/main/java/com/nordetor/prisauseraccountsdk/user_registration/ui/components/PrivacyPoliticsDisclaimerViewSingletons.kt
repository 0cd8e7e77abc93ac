/*
 * Holds two composable lambdas as properties of a single object, so each lambda is created once
 * and reused. One draws a tinted information icon, and the other renders
 * PrivacyPoliticsDisclaimerView with fixed arguments.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.nordetor.prisauseraccountsdk.R

internal object PrivacyPoliticsDisclaimerViewSingletons {
    // Information icon tinted with the login title color
    val lambda1: @Composable () -> Unit = {
        Icon(
            painterResource(
                id = R.drawable.ic_login_error_info
            ),
            stringResource(id = R.string.loginsdk_information),
            tint = colorResource(
                id = R.color.login_sdk_title_color
            )
        )
    }
    /**
     * Both callbacks passed here are empty, so any interaction that reaches them does nothing.
     */
    val lambda2: @Composable () -> Unit = {
        PrivacyPoliticsDisclaimerView(true, "Noooo", { }, { })
    }
}
