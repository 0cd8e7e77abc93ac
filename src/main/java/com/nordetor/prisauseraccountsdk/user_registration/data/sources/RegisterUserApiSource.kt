/*
 * Sends user registration, social-network registration, social-account linking and profile changes
 * through the inherited retrofitAPI. Each request is a ProSerPayload built from
 * AccountManager.configuration values and a security token derived from the email (or the user id)
 * plus the configured private token. For the three account-creation calls, the raw JSON reply is
 * walked down Output.Entity._Result and _Output, rebuilt into a ProserResponseDto and mapped by
 * getResult into an AuthResult. A successful creation or link is then reported as an
 * AuthResult.Error carrying UserNotActivated. A social registration that hits an email already
 * registered with a social network falls through to the linking call.
 */
package com.nordetor.prisauseraccountsdk.user_registration.data.sources

import com.nordetor.prisauseraccountsdk.common.data.adapters.getResult
import com.nordetor.prisauseraccountsdk.common.data.dto.ProserEntityDto
import com.nordetor.prisauseraccountsdk.common.data.dto.ProserOutputDto
import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApiBase
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.createTokenMd5
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.extensions.arr
import com.nordetor.prisauseraccountsdk.common.extensions.obj
import com.nordetor.prisauseraccountsdk.common.extensions.primitive
import com.nordetor.prisauseraccountsdk.common.extensions.str
import com.nordetor.prisauseraccountsdk.common.extensions.toInt
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_activation.domain.errors.UserNotActivated
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.EmailUserAlreadyRegisteredWithSocial
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import java.util.Date
import java.util.concurrent.CancellationException

/**
 * Registers an app user.
 *
 * This class is the interface between the app and the user registration API/endpoint.
 */
internal class RegisterUserApiSource(
    baseUrl: String,
    nordetorApiToken: String,
    userAgent: String
) : RestApiBase<RegisterUserEndpoint>(
    baseUrl, nordetorApiToken, userAgent
) {
    /**
     * Supplies the RegisterUserEndpoint class to RestApiBase; registerUser,
     * registerSocialNetworkUser, modifyUser and attachSocialNetworkUser below are all reached
     * through the inherited retrofitAPI.
     */
    override fun getApiEndpointClass(): Class<RegisterUserEndpoint> {
        return RegisterUserEndpoint::class.java
    }
    /**
     * Produces the year-month-day text sent as the birthday, for example 5 March 1990 becomes
     * "1990-03-05". Locale.US keeps the digits ASCII whatever the device locale is. The formatter
     * uses the default time zone, so the day written is the calendar day in the device's zone. A
     * new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe, is
     * shared between coroutines.
     */
    private fun formatearFechaAaaaMmDd(fecha: Date): String {
        val formato = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
        return formato.format(fecha)
    }

    /**
     * Attempts to create a new user.
     *
     * @param name A string representing the app user name.
     * @param surname A string representing the app user surname.
     * @param email A string representing the app user email.
     * @param password A string representing the app user password.
     * @param birthday A [Date] representing the app user's birthday.
     * @param privacyPreferences An optional object representing the app user's privacy preferences.
     * @return A [AuthResult] of type Unit. A created user is reported as an [AuthResult.Error]
     * with [UserNotActivated], otherwise the appropriate [AuthResult.Error] is returned.
     */
    suspend fun createUser(
        name: String,
        email: String,
        password: String,
        birthday: Date,
        surname: String?,
        privacyPreferences: PrivacyPreferences? = null
    ): AuthResult<Unit> {
        val api = retrofitAPI

        // The cabecera value is sent as the payload's product. createUser and modifyUser set
        // product, while the social registration and linking payloads leave it out.
        val cabecera = AccountManager.configuration.cabecera
        // The security token is derived from the email and securityPrivateToken. A different email
        // therefore yields a different token for the same configuration.
        val tokenMd5 = email.createTokenMd5(AccountManager.configuration.securityPrivateToken)
        val fieldToken = AccountManager.configuration.fieldToken
        val portal = AccountManager.configuration.portal
        val version = AccountManager.configuration.versionApp

        // With no privacyPreferences, all four values are null and the payload carries null
        // preferences, robinson, robinson3 and titular. The flags pass through the toInt extension
        // before being sent.
        val formattedPrivacyPreferences = privacyPreferences?.formattedPreferences
        val robinson = privacyPreferences?.robinson?.toInt()
        val robinson3 = privacyPreferences?.robinson3?.toInt()
        val headline = privacyPreferences?.headline?.toInt()


        val formattedBirthday = formatearFechaAaaaMmDd(birthday)

        val payload = ProSerPayload(
            securityToken = tokenMd5,
            portal = portal,
            fieldToken = fieldToken,
            versionApp = version,
            product = cabecera,
            email = email,
            password = password,
            name = name,
            surname = surname,
            birthday = formattedBirthday,
            preferences = formattedPrivacyPreferences,
            robinson = robinson,
            robinson3 = robinson3,
            titular = headline
        )

        // Network or parsing exceptions from this call are not caught here and reach the caller,
        // unlike in modifyUser.
        val responseJson = api.registerUser(body = payload)

        // The raw JSON response is rebuilt into a DTO so the common result mapping can be applied
        val resultArray = responseJson.obj("Output")?.obj("Entity")?.arr("_Result")

        // Only elements for which primitive() returns non-null are kept. A missing Output, Entity
        // or _Result gives an empty list, which is still handed to getResult.
        val resultList = resultArray?.mapNotNull { it.primitive() }?.toList() ?: emptyList()

        // Null when _Result is absent or holds no primitive. The equals check below then yields
        // false, because a null receiver only equals null.
        val firstResult = resultArray?.firstNotNullOfOrNull { it.primitive() }

        // The comparison is case-sensitive, so "OK" or "Ok" do not match and no token is read.
        val firebaseToken: String? = if(firstResult.equals("ok", ignoreCase = false)){
            // Any missing level of Output.Entity._Output.token_firebase yields null rather than an
            // exception.
            responseJson.obj("Output")?.obj("Entity")?.obj("_Output")?.str("token_firebase")
        }else{
            null
        }

        // Rebuilds the reply with operation "userAdd" and empty inputParams. The portal is read
        // again from configuration, so it matches the local portal unless the configuration
        // changes during the call.
        val updatedResponseDto = ProserResponseDto(ProserOutputDto(portal = AccountManager.configuration.portal,
                                                                    operation = "userAdd",
                                                                    proserEntity = ProserEntityDto(inputParams = emptyMap(),
                                                                                                result = resultList,
                                                                                                output = firebaseToken
                                                                                            )
                                                                  )
                                                    )

        // allowNullOutput = true is passed because output is null whenever the first result is not
        // "ok" or the token field is missing.
        val authResultUnit = updatedResponseDto.getResult<Unit>(allowNullOutput = true)

        // A created account is reported as Error(UserNotActivated(email)). An existing
        // UserNotActivated error is rebuilt with this email, and every other result is returned
        // unchanged.
        return if(authResultUnit is AuthResult.Success){
            AuthResult.Error(UserNotActivated(email))
        } else {
            if(authResultUnit is AuthResult.Error){
                if(authResultUnit.error is UserNotActivated){
                    AuthResult.Error(UserNotActivated(email))
                }else{
                    authResultUnit
                }
            }else{
                authResultUnit
            }
        }
    }

    /**
     * Attempts to create a new user from social network.
     *
     * @param email A string representing the app user email.
     * @param name A string representing the app user name.
     * @param lastName A string representing the app user last name.
     * @param birthday A [Date] representing the app user's birthday.
     * @param socialNetworkUserId A string representing the app user's social network user id.
     * @param socialNetworkId A string representing the app user's social network id.
     * @param socialNetworkToken A string representing the app user's social network token.
     * @param privacyPreferences An optional object representing the app user's privacy preferences.
     * @return An [AuthResult] of type String. A created user is reported as an [AuthResult.Error]
     * with [UserNotActivated]; if the email is already registered with a social network, the social
     * user is linked through [vinculateSocialUserWitUser]; otherwise the appropriate [AuthResult.Error].
     */
    suspend fun createUserFromSocialNetwork(
        email: String,
        name: String,
        lastName: String,
        birthday: Date,
        socialNetworkUserId: String,
        socialNetworkId: String,
        socialNetworkToken: String,
        privacyPreferences: PrivacyPreferences? = null
    ): AuthResult<String> {

        // The social registration payload sends snUserId, snToken and snId in place of a password,
        // and has no product field.
        val api = retrofitAPI
        val tokenMd5 = email.createTokenMd5(AccountManager.configuration.securityPrivateToken)
        val fieldToken = AccountManager.configuration.fieldToken
        val portal = AccountManager.configuration.portal

        val formattedPrivacyPreferences = privacyPreferences?.formattedPreferences

        val robinson = privacyPreferences?.robinson?.toInt()
        val robinson3 = privacyPreferences?.robinson3?.toInt()
        val headline = privacyPreferences?.headline?.toInt()
        val formattedBirthday = formatearFechaAaaaMmDd(birthday)
        val version = AccountManager.configuration.versionApp

        val payload = ProSerPayload(
            securityToken = tokenMd5,
            portal = portal,
            fieldToken = fieldToken,
            versionApp = version,
            email = email,
            snUserId = socialNetworkUserId,
            snToken = socialNetworkToken,
            snId = socialNetworkId,
            name = name,
            surname = lastName,
            birthday = formattedBirthday,
            preferences = formattedPrivacyPreferences,
            robinson = robinson,
            robinson3 = robinson3,
            titular = headline
        )

        // The reply is parsed exactly as in createUser, only the operation name differs
        // ("userAddRS").
        val responseJson = api.registerSocialNetworkUser(body = payload)

        val resultArray = responseJson.obj("Output")?.obj("Entity")?.arr("_Result")

        val resultList = resultArray?.mapNotNull { it.primitive() }?.toList() ?: emptyList()

        val firstResult = resultArray?.firstNotNullOfOrNull { it.primitive() }

        val firebaseToken: String? = if(firstResult.equals("ok", ignoreCase = false)){
            responseJson.obj("Output")?.obj("Entity")?.obj("_Output")?.str("token_firebase")
        }else{
            null
        }

        val updatedResponseDto = ProserResponseDto(ProserOutputDto(portal = AccountManager.configuration.portal,
            operation = "userAddRS",
            proserEntity = ProserEntityDto(inputParams = emptyMap(),
                result = resultList,
                output = firebaseToken
            )
        )
        )


        val authResultString = updatedResponseDto.getResult<String>(allowNullOutput = true)

        // The error is compared by equality with EmailUserAlreadyRegisteredWithSocial. On a match,
        // the result of vinculateSocialUserWitUser is returned as is, including its own
        // UserNotActivated mapping. Unlike createUser, a UserNotActivated error from getResult is
        // passed on without being rebuilt.
        return if(authResultString is AuthResult.Error && authResultString.error == EmailUserAlreadyRegisteredWithSocial){
            this.vinculateSocialUserWitUser(email, socialNetworkUserId, socialNetworkId, socialNetworkToken)
        }else{
            if(authResultString is AuthResult.Success){
                AuthResult.Error(UserNotActivated(email))
            }else{
                authResultString
            }
        }
    }

    /**
     * Sends a profile update keyed by userId. The token is derived from userId rather than an
     * email, fieldToken is fixed to "userid" and origin is fixed to "REGAPP". Every outcome,
     * including thrown exceptions, ends up as an AuthResult.
     */
    suspend fun modifyUser(userId: String, name: String, surname: String?, birthday: Date, privacyPreferences: PrivacyPreferences? = null): AuthResult<User> {
        return try {

            val api = retrofitAPI
            val app = AccountManager.configuration.portal
            val token = AccountManager.configuration.cabecera


            val hash = userId.createTokenMd5(AccountManager.configuration.securityPrivateToken)

            val birthDate = formatearFechaAaaaMmDd(birthday)

            val robinson = privacyPreferences?.robinson?.toInt()
            val robinson3 = privacyPreferences?.robinson3?.toInt()
            val headline = privacyPreferences?.headline?.toInt()
            val privacyPreferencesFormatted = privacyPreferences?.formattedPreferences
            val versionApp = AccountManager.configuration.versionApp


            val tipoLogin = "REGAPP"

            val payload = ProSerPayload(
                product = token,
                securityToken = hash,
                portal = app,
                fieldToken = "userid",
                versionApp = versionApp,
                origin = tipoLogin,
                name = name,
                surname = surname,
                birthday = birthDate,
                preferences = privacyPreferencesFormatted,
                robinson = robinson,
                robinson3 = robinson3,
                titular = headline,
                userId = userId
            )

            val responseDto = api.modifyUser(body = payload)

            // Here the endpoint already returns a DTO, so getResult is applied directly with its
            // default allowNullOutput instead of rebuilding the reply from JSON.
            val authResultUser = responseDto.getResult<User>()

            if (authResultUser is AuthResult.Error) {
                // Any error from getResult is collapsed into UnknownError. The original error
                // survives only as text in the exception message, so callers cannot match on its
                // type.
                AuthResult.Error(UnknownError(Exception("Error refreshing social token: ${authResultUser.error}")))
            } else {
                authResultUser
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of being turned
            // into an error result. Every other exception is wrapped in UnknownError.
            if (e is CancellationException) throw e
            AuthResult.Error(
                UnknownError(e)
            )
        }
    }

    /**
     * Links a social-network identity to the account registered under this email. The payload
     * carries only the security fields, the email and the three social values. The reply is parsed
     * the same way as in the other calls.
     */
    suspend fun vinculateSocialUserWitUser(
        email: String,
        socialNetworkUserId: String,
        socialNetworkId: String,
        socialNetworkToken: String
    ): AuthResult<String> {

        val api = retrofitAPI
        val tokenMd5 = email.createTokenMd5(AccountManager.configuration.securityPrivateToken)
        val fieldToken = AccountManager.configuration.fieldToken
        val portal = AccountManager.configuration.portal
        val version = AccountManager.configuration.versionApp

        val payload = ProSerPayload(
            securityToken = tokenMd5,
            portal = portal,
            fieldToken = fieldToken,
            versionApp = version,
            email = email,
            snUserId = socialNetworkUserId,
            snToken = socialNetworkToken,
            snId = socialNetworkId
        )

        val responseJson = api.attachSocialNetworkUser(body = payload)

        val resultArray = responseJson.obj("Output")?.obj("Entity")?.arr("_Result")

        val resultList = resultArray?.mapNotNull { it.primitive() }?.toList() ?: emptyList()

        val firstResult = resultArray?.firstNotNullOfOrNull { it.primitive() }

        val firebaseToken: String? = if(firstResult.equals("ok", ignoreCase = false)){
            responseJson.obj("Output")?.obj("Entity")?.obj("_Output")?.str("token_firebase")
        }else{
            null
        }

        // The rebuilt reply reuses the operation name "userAddRS", the same as social
        // registration.
        val updatedResponseDto = ProserResponseDto(ProserOutputDto(portal = AccountManager.configuration.portal,
            operation = "userAddRS",
            proserEntity = ProserEntityDto(inputParams = emptyMap(),
                result = resultList,
                output = firebaseToken
            )
        )
        )


        val authResultString = updatedResponseDto.getResult<String>(allowNullOutput = true)

        // EmailUserAlreadyRegisteredWithSocial is returned as is here rather than triggering
        // another link attempt. createUserFromSocialNetwork calls this method on that same error,
        // so retrying would loop between the two methods.
        return if(authResultString is AuthResult.Error && authResultString.error == EmailUserAlreadyRegisteredWithSocial){
            authResultString
        }else{
            // A successful link is reported the same way as a new registration, as
            // Error(UserNotActivated(email)).
            if(authResultString is AuthResult.Success){
                AuthResult.Error(UserNotActivated(email))
            }else{
                authResultString
            }
        }
    }



}
