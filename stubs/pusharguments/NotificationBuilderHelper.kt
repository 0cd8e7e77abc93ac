// Stand-in for Airship's NotificationArguments.Builder.
package pusharguments

import com.urbanairship.push.PushMessage

/**
 * Plain fields, no build().
 */
class NotificationBuilderHelper(val message: PushMessage) {
    var notificationId = 0
    var tag: String? = null
    var channelId: String? = null
}
