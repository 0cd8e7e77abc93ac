/*
 * Defines the closed set of serializable navigation destinations, where each data object or data
 * class carries the arguments its screen needs. Every route also exposes a NavKey whose type
 * argument is chosen per route, with PrivacyRoutes being the only one typed with
 * PrivacyPreferences.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import kotlinx.serialization.Serializable

sealed interface Routes {

    /**
     * The star projection lets each route narrow the key to its own type argument, such as Unit or
     * PrivacyPreferences.
     */
    val navBackKey: NavKey<*>

    @Serializable
    data object LoginRoutes : Routes {
        override val navBackKey: NavKey<Unit>
            get() = TODO("Not yet implemented")
    }

    @Serializable
    data object RegistrationRoutes : Routes {
        override val navBackKey: NavKey<Unit>
            get() = TODO("Not yet implemented")
    }

    @Serializable
    data class RecoverPasswordRoutes(val proposedEmail: String? = null) : Routes {
        override val navBackKey: NavKey<Unit>
            get() = TODO("Not yet implemented")
    }

    @Serializable
    data class ResetPasswordRoutes(val email: String? = null, val code: String? = null, val key: String? = null) : Routes {
        override val navBackKey: NavKey<Unit>
            get() = TODO("Not yet implemented")
    }

    @Serializable
    data class ActivateEmailRoutes(val email: String) : Routes {
        override val navBackKey: NavKey<Unit>
            get() = TODO("Not yet implemented")
    }

    @Serializable
    data class SendActivationEmailRoutes(val email: String) : Routes {
        override val navBackKey: NavKey<Unit>
            get() = TODO("Not yet implemented")
    }

    @Serializable
    data object PrivacyPoliticsWebRoutes : Routes {
        override val navBackKey: NavKey<Unit>
            get() = TODO("Not yet implemented")
    }

    @Serializable
    data object CompleteAccountRoutes : Routes {
        override val navBackKey: NavKey<Unit>
            get() = TODO("Not yet implemented")
    }

    @Serializable
    data class SetPasswordRoutes(val proposedEmail: String? = null) : Routes {
        override val navBackKey: NavKey<Unit>
            get() = TODO("Not yet implemented")
    }

    @Serializable
    data object PrivacyRoutes : Routes {
        override val navBackKey: NavKey<PrivacyPreferences>
            get() = NavKey(PrivacyPreferences::class.simpleName ?: "Unknown")
    }
}
