// Stand-in for Airship's FcmPushProvider (airship-fcm, not served here): the Firebase Cloud Messaging push provider; no token is ever fetched.
package com.urbanairship.push.fcm

import com.urbanairship.push.PushProvider
import com.urbanairship.push.PushProviderType

class FcmPushProvider : PushProvider {
    override val deliveryType: PushProviderType
        get() = PushProviderType.FCM
}
