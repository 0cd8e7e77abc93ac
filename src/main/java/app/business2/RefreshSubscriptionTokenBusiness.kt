package app.business2

/**
 * Holds a uuid and an accessToken, and equality compares both strings.
 */
data class RefreshSubscriptionTokenBusiness(val uuid:String, val accessToken: String)
