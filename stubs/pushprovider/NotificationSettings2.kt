// Stand-in for Airship's NotificationArguments: the message and where its notification goes.
package pushprovider

import pusharguments.NotificationBuilderHelper

class NotificationSettings2(builder: NotificationBuilderHelper) {
    val message = builder.message
    val notificationId = builder.notificationId
    val tag = builder.tag
    val channelId = builder.channelId
}
