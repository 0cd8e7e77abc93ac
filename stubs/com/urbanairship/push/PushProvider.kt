// Stand-in for Airship's PushProvider (the Airship SDK is not served here): the service that hands the app its push token.
package com.urbanairship.push

interface PushProvider {
    /** How this provider delivers its messages. */
    val deliveryType: PushProviderType
}
