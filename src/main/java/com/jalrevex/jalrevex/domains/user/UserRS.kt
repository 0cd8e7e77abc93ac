/*
 * UserRS is a serializable holder for a social-network identity with email, optional profile
 * fields, id and token; action defaults to ACTION_LOGIN.
 */
package com.jalrevex.jalrevex.domains.user

import java.io.Serializable

data class UserRS(val email: String,
                  val name: String? = "",
                  val surname: String? = "",
                  val image: String? = "",
                  val birthday: String? = "",
                  val idRS: String,
                  val tokenRS: String,
                  var action: String = ACTION_LOGIN):Serializable {

    /**
     * These are the two action values the code defines for UserRS.action.
     */
    companion object {
        const val ACTION_LOGIN = "login"
        const val ACTION_REGISTRY = "registry"
    }
}
