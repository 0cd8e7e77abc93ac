package com.nordetor.prisauseraccountsdk.common.data.adapters

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError
import com.nordetor.prisauseraccountsdk.common.domain.errors.NetworkError
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.common.logs.LibLog
import com.nordetor.prisauseraccountsdk.user_activation.domain.errors.UserActivationEmailNotSent
import com.nordetor.prisauseraccountsdk.user_activation.domain.errors.UserAlreadyActivated
import com.nordetor.prisauseraccountsdk.user_activation.domain.errors.UserNotActivated
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.SNTokenDTO
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.UserDto
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.toDomain
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.BadUserCredentialsError
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.EmailUserAlreadyRegisteredWithSocial
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.NewSocialUserMustRegisterFirst
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.SocialUserWithoutPasswordError
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.UnknownRemoteError
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.UserNotFoundError
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.UserWithoutPasswordError
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.dtos.PrivacyPreferencesDTO
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.dtos.toDomain
import com.nordetor.prisauseraccountsdk.user_recover_password.domain.errors.RecoverEmailNotSent
import com.nordetor.prisauseraccountsdk.user_registration.domain.errors.PasswordIncorrect
import java.net.UnknownHostException

/**
 * Only the exact text "0000-00-00" becomes an empty string; any other value, such as "1990-05-12",
 * is returned unchanged.
 */
fun getBornDate(bornDate: String) = if (bornDate == "0000-00-00") "" else bornDate

/**
 * Maps a [ProserResponseDto] to an [AuthResult], either the domain error or the output.
 */
fun <T> ProserResponseDto<*>?.getResult(allowNullOutput: Boolean = false): AuthResult<T> {
    // Logs the whole response, or "null", at verbose level before any check, so every call leaves
    // a trace even when mapping later fails.
    LibLog.v(this.toString())

    // allowNullOutput is passed through so that calls expecting no payload can still succeed with
    // a null _Output.
    return if (this.isError(allowNullOutput)) {
        AuthResult.Error(this.toDomainError())
    } else {
        this.getResultObject()
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> ProserResponseDto<*>?.getResultObject(): AuthResult<T> {
    return try {
        // On a null response, this!! throws; the catch below turns that into UnknownError instead
        // of letting it escape.
        val out = this!!.proserOutput.proserEntity.output

        // Known DTO types are mapped to their domain models; anything else, including a null
        // output allowed by allowNullOutput, is cast to T as it is.
        when (out) {
            is UserDto -> AuthResult.Success(out.toDomain()) as AuthResult<T>
            is PrivacyPreferencesDTO -> AuthResult.Success(out.toDomain()) as AuthResult<T>
            is SNTokenDTO -> AuthResult.Success(out.toDomain()) as AuthResult<T>
            else -> AuthResult.Success(out as T)
        }
    } catch (e: Exception) {
        // The exception message may be null, hence the fallback text.
        AuthResult.Error(UnknownError(e.message ?: "Unknown error"))
    }
}

/**
 * Check if [ProserResponseDto] returns an error, or empty (if allowNullOutput = false) result
 * @return true means the result from proser is error or result is null.
 */
private fun ProserResponseDto<*>?.isError(allowNullOutput: Boolean = false): Boolean {
    // Only the first _Result entry is compared, case-insensitively, with "ko". On a null response
    // the chain yields null, whose toString is "null", so the result counts as ok and only the
    // output check can flag it.
    val resultOk = !this?.proserOutput?.proserEntity?.result?.get(0)
        .toString()
        .equals("ko", ignoreCase = true)

    // With allowNullOutput false, a missing _Output makes the response an error even when the
    // result is ok; with true, the output is not checked.
    val isOutputOk = if (!allowNullOutput) {
        this?.proserOutput?.proserEntity?.output != null
    } else {
        true
    }

    return !resultOk || !isOutputOk
}

fun ProserResponseDto<*>?.toDomainError(): DomainError = when {
    this == null -> UnknownRemoteError()
    else -> {
        val result = this.proserOutput.proserEntity.result

        // The code is the first _Result entry that parses as a number, whether it is stored as a
        // number or as numeric text. For example, ["KO", 118.0, "text"] gives 118.0. If no entry
        // parses, the 666.0 default matches no branch, so the message checks or UnknownError
        // decide.
        val type = result.firstOrNull { it.toString().toDoubleOrNull() != null }
            ?.toString()
            ?.toDouble() ?: 666.0           // unknown type => 666

        // the message is at index 2, or at index 1 when absent
        val message = (result.getOrNull(2) ?: result.getOrNull(1)).toString()

        when {
            // This literal message match is tested first, so it wins over any type code in the
            // same response.
            message == "Ya te habías registrado con nosotros con este email" -> EmailUserAlreadyRegisteredWithSocial

            // Carries the request's echoed input params along with the code and message.
            type == 3.0 -> NewSocialUserMustRegisterFirst(
                this.proserOutput.proserEntity.inputParams,
                type,
                message
            )

            type == 118.0 -> PasswordIncorrect(type, message)

            type == 14.0 || type == 11.0 -> UserNotFoundError(type, message)

            type == 201.0 -> BadUserCredentialsError(type, message)

            // The server message is dropped; the error is built with an empty string.
            type == 87.0 || type == 600.0 -> UserNotActivated("")

            type == 100.0 -> RecoverEmailNotSent(type, Exception(message))

            type == 200.0 -> UserActivationEmailNotSent(type, Exception(message))

            type == 704.0 -> SocialUserWithoutPasswordError(type, message)

            type == 121.0 -> UserWithoutPasswordError(type, message)

            type == 203.0 -> UnknownError(message)

            // Negative codes become a NetworkError wrapping an UnknownHostException, whatever the
            // message says.
            type == -1.0 || type == -2.0 || type == -3.0 -> NetworkError(
                UnknownHostException("No se ha podido conectar a la red")
            )
            // This case-sensitive prefix check is reached only when no code above matched, as with
            // the 666.0 default.
            message.startsWith("act002", ignoreCase = false) -> UserAlreadyActivated

            else -> UnknownError(message)
        }
    }
}
