/*
 * Stateless singleton callback taking a java.util.Date and ignoring it.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

import java.util.Date

private object RegistrationScreenKtPreview_WithSocialUser8 : kotlin.Function1<Date, kotlin.Unit> {
    override fun invoke(date: Date) {
    }
}
