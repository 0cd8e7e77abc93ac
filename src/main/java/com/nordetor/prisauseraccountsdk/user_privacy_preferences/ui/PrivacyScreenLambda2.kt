package com.nordetor.prisauseraccountsdk.user_privacy_preferences.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Privacy screen content with a fresh state and no-op callbacks
internal val privacyScreenContentSample: @Composable () -> Unit = {
    PrivacyScreenContent(
        Modifier.fillMaxSize(),
        PrivacyScreenState(),
        {},
        {}
    )
}
