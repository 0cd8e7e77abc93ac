/*
 * Maps a remote-config notification tag to the entity that holds notification tag info.
 */
package notification.tags

import com.jalrevex.common_functions.airship.data.entities.NotificationInfoTagEntity
import com.jalrevex.remoteconfig.data.entities.NotificationTag

fun NotificationTag.toInfoTagEntity() = NotificationInfoTagEntity(
        id = id.toString(),
        title = title,
        check = default == "check",
        type = NotificationInfoTagEntity.Type.DEFAULT,
        checkTag = events.check,
        uncheckTag = events.uncheck
        )
