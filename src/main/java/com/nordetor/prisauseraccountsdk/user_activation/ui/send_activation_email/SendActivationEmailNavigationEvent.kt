/*
 * Navigation events for the send-activation-email screen: success, or an error carrying a message
 * to show.
 */
package com.nordetor.prisauseraccountsdk.user_activation.ui.send_activation_email

sealed class SendActivationEmailNavigationEvent {
    data object SendEmailSuccess : SendActivationEmailNavigationEvent()
    data class SendEmailError(val error: String) : SendActivationEmailNavigationEvent()
}
