package dialogmodel

/**
 * What an alert dialog shows. Buttons are (label, action) pairs: [primaryButton] confirms,
 * [secondaryButton] and [extraButton] sit beside it; [onDismiss] runs when the dialog is closed
 * without a button. [ttsTag] names the dialog for text-to-speech tracking, null when it has none.
 */
data class DialogSpec(
    val visible: Boolean = true,
    val icon: Any? = null,
    val title: String? = null,
    val message: String? = null,
    val content: Any? = null,
    val dismissOnBackPress: Boolean? = null,
    val dismissOnClickOutside: Boolean? = null,
    val primaryButton: Pair<*, *>? = null,
    val secondaryButton: Pair<*, *>? = null,
    val extraButton: Pair<*, *>? = null,
    val onDismiss: Function0<*>? = null,
    val ttsTag: String? = null
) {
    /**
     * The compiled default-argument form: [defaults] marks the fields the caller left out. A
     * left-out [visible] (the lowest bit) shows the dialog; a null argument takes the other fields' defaults.
     */
    constructor(
        visible: Boolean, icon: Any?, title: String?, message: String?, content: Any?, dismissOnBackPress: Boolean?,
        dismissOnClickOutside: Boolean?, primaryButton: Pair<*, *>?, secondaryButton: Pair<*, *>?, extraButton: Pair<*, *>?,
        onDismiss: Function0<*>?, ttsTag: String?, defaults: Int
    ) : this(
        visible || defaults and 1 != 0, icon, title, message, content, dismissOnBackPress, dismissOnClickOutside, primaryButton, secondaryButton,
        extraButton, onDismiss, ttsTag
    )
}
