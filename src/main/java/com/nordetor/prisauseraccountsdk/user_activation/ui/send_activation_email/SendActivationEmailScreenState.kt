/*
 * Screen state; isLoading stays true during a send and for five seconds after it.
 */
package com.nordetor.prisauseraccountsdk.user_activation.ui.send_activation_email

data class SendActivationEmailScreenState(
    val isLoading: Boolean = false,
)
