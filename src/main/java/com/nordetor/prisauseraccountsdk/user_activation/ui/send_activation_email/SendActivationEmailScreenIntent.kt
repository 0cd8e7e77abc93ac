/*
 * The one user action the screen sends: asking to send the activation email.
 */
package com.nordetor.prisauseraccountsdk.user_activation.ui.send_activation_email

sealed class SendActivationEmailScreenIntent {
    data object SendActivationEmail : SendActivationEmailScreenIntent()
}
