package com.nordetor.prisauseraccountsdk.user_privacy_preferences.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Icon paragraph describing the registration purpose
internal val registrationIconParagraphSample: @Composable () -> Unit = {
    IconParagraph(
        Modifier.fillMaxWidth().padding(top = 6.dp),
        "Gestión de la solicitud de registro y validación de correo electrónico."
    )
}
