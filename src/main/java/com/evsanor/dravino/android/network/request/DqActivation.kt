/*
 * Holds service credentials that DqRequest encodes into authentication and checks through isValid.
 */
package com.evsanor.dravino.android.network.request

data class DqActivation(
    val serviceName: String,
    val userName: String?,
    val activationNumber: String?,
    val serverUrl: String?,
    val isValid: Boolean
)
