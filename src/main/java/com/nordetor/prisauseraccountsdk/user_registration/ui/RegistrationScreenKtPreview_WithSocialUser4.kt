/*
 * Stateless singleton callback taking a String and ignoring it entirely.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

private object RegistrationScreenKtPreview_WithSocialUser4 : kotlin.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(it: kotlin.String) {
    }
}
