/*
 * Holds a user's account identifiers, tokens and profile names plus optional snId and snToken;
 * only userLevel, usertype and accessRights can change after construction.
 */
package app.billing2

import app.content.model2.UserTier

data class UserData(
    val arcId: String,
    val arcAccessToken: String,
    val arcRefreshToken: String,
    val email: String,
    val nameComplete: String,
    val photo: String,
    val name: String,
    val lastName1: String,
    val idEPAuth: String,
    val snId: String? = null,
    val snToken: String? = null,
    var userLevel: UserTier,
    var usertype: String? = null,
    var accessRights: String? = null
)
