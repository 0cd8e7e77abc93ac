/*
 * Handles login events: GoToHome finishes the activity it carries, while LoggedIn and LoggedOut
 * need no action here.
 */
package com.nordetor.prisauseraccountsdk.user_account

import kotlinx.coroutines.flow.FlowCollector

internal object LoginEventCollector : FlowCollector<LoginEvent> {

    override suspend fun emit(value: LoginEvent) {
        when (value) {
            is LoginEvent.GoToHome -> {
                // Only GoToHome carries an activity, so only this branch acts.
                value.activity.finish()
            }

            is LoginEvent.LoggedIn, LoginEvent.LoggedOut -> {
                // nothing to do here
            }
        }
    }
}
