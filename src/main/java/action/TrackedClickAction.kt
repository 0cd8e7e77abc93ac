package action

/**
 * A tracked click: tells the click tracker (tracking.TrackingLocals.clickTracker) the clicked
 * item's label, then runs the click. [kind] names the call site (17 a settings row, 2 a text link
 * of the subscription screens); all kinds share this body.
 */
class TrackedClickAction(
    val tracker: Function1<*, *>,
    val label: Any?,
    val onClick: Function0<*>,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // The label may be an AnnotatedString (a settings row's title); the tracker takes its text.
        @Suppress("UNCHECKED_CAST")
        (tracker as (String) -> Any?).invoke(label?.toString() ?: "")
        onClick.invoke()
    }
}
