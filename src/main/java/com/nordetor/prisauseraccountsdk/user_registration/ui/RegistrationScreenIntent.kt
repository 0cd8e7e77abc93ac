/*
 * Lists every action the registration screen can send, with the new field value where one exists;
 * because the class is sealed, a `when` over it can cover every case without an else branch.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

import android.content.Context
import java.util.Date

sealed class RegistrationScreenIntent {

    data class NameChanged(val newName: String): RegistrationScreenIntent()

    data class SurnameChanged(val newLastName: String): RegistrationScreenIntent()

    data class EmailChanged(val newEmail: String): RegistrationScreenIntent()

    /**
     * Nullable, so this intent can also report that no birthday is set.
     */
    data class BirthdayChanged(val newBirthday: Date?): RegistrationScreenIntent()

    data class PasswordChanged(val newPassword: String): RegistrationScreenIntent()

    data class PasswordCheckChanged(val newPasswordCheck: String): RegistrationScreenIntent()

    data class RegisterUser(val context: Context) : RegistrationScreenIntent()

    /**
     * Data objects carry no value; each one only signals the action.
     */
    data object ClearError : RegistrationScreenIntent()

    data object GoToConfigurations : RegistrationScreenIntent()

    data object TogglePasswordVisibility : RegistrationScreenIntent()

    data object TogglePrivacyPoliticsCheck : RegistrationScreenIntent()
}
