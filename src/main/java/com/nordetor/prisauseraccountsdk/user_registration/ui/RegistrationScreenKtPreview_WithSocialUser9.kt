/*
 * Stateless singleton callback taking no argument; its invoke does nothing.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

private object RegistrationScreenKtPreview_WithSocialUser9 : kotlin.Function0<kotlin.Unit> {
    override fun invoke() {
    }
}
