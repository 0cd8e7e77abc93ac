package com.nordetor.prisauseraccountsdk.user_privacy_preferences.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.nordetor.prisauseraccountsdk.R

// Checked consent checkbox with no-op callbacks
internal val robinsonConsentCheckBoxSample: @Composable () -> Unit = {
    CheckBox(
        Modifier.padding(vertical = 12.dp),
        stringResource(R.string.privacy_consent_robinson3_2),
        true,
        {},
        {}
    )
}
