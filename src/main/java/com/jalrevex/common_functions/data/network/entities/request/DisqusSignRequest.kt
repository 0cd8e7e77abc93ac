/*
 * Nests a user's uid and first and last names into one sign-in request payload.
 */
package com.jalrevex.common_functions.data.network.entities.request

data class DisqusSignRequest(
        val user: DisqusInfoUser
) {
    data class DisqusInfoUser(val uid: String, val names: DisqusName)
    data class DisqusName(val firstName: String, val lastName: String)
}
