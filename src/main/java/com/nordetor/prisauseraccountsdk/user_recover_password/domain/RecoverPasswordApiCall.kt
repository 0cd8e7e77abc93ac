/*
 * Lets RecoverPasswordUseCase depend on this interface rather than on the Retrofit implementation.
 * The response DTO comes back unconverted.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.domain

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto

internal interface RecoverPasswordApiCall {

    suspend fun sendRecoverMail(
        email: String,
        operation: String,
        language: String,
        portal: String,
        fieldToken: String,
        securityToken: String,
        versionApp: String): ProserResponseDto<String>

}
