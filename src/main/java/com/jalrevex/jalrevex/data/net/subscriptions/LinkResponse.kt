/*
 * Holds the subscription ID and token returned by linkSubscription.
 */
package com.jalrevex.jalrevex.data.net.subscriptions

data class LinkResponse(
          val subscriptionID : String,
          val token : String
)
