package r2

/**
 * A value with the on/off status that goes with it (NotificationRepository.loadNotifications:
 * the push preference with the tags, each tag with its own status); null status means unknown.
 */
class a_2<T>(val status: Boolean?, val value: T)
