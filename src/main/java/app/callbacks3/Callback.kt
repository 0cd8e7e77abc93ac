package app.callbacks3

/** The completion NotificationSubscriptions hands its Firestore writes: true when the write succeeded. */
interface Callback {
    fun invoke(p1: Boolean)
}
