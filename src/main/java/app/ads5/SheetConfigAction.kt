package app.ads5

import app.ui.config.DialogConfig2

/**
 * The banner sheet's remembered clicks (SlidingContainerContent), chosen by [kind]: 0 the close
 * icon (the config's onDismiss), 1 the link (its action). Nothing runs when the config has none.
 */
class SheetConfigAction(private val sheetItem: DialogConfig2, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> sheetItem.onDismiss?.invoke()
            1 -> sheetItem.link?.second?.invoke()
            else -> throw IllegalStateException("SheetConfigAction kind $kind")
        }
    }
}
