package com.nordetor.prisauseraccountsdk.user_privacy_preferences.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.nordetor.prisauseraccountsdk.R

// Information icon tinted with the title colour
internal val informationIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_login_error_info),
        contentDescription = stringResource(R.string.loginsdk_information),
        tint = colorResource(R.color.login_sdk_title_color)
    )
}
