// Stand-in for Airship's PushProvider.DeliveryType / PushProviderType (the Airship SDK is not served here): how a push provider delivers, by its stored name.
package com.urbanairship.push

enum class PushProviderType(val value: String) {
    FCM("fcm"),
    ADM("adm"),
    HMS("hms")
}
