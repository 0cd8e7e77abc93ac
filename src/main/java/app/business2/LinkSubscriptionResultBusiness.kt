package app.business2

/**
 * Pairs a subscriptionID string with a token string as one read-only value.
 */
data class LinkSubscriptionResultBusiness(val subscriptionID:String,val token: String)
