package callbacks

/** An action kept to be run later; app.images.DispatchFunction0 kind 25 runs it. */
fun interface PendingAction {
    operator fun invoke()
}
