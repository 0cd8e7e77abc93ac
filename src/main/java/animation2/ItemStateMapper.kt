package animation2

import app.account.NavBackStackEntry
import composition.MutableState
import state.State
import app.ui.appearance.EntryPair
import app.ui.appearance.ExpressPreviewViewModel
import app.ui.appearance.ItemContent
import app.ui.appearance.ItemState
import app.ui.appearance.NavigationManager
import app.ui.appearance.defaultContentSpec

/**
 * Maps an entry pair to its item state. Offsets are kept per entry key: moving to another entry
 * raises the offset by one, or lowers it by one when [config] or [reverse] marks the move as
 * backwards. Pairs whose entry is not among [pages] get a plain state with no offset.
 */
class ItemStateMapper(
    private val offsets: MutableMap<String, Float>,
    private val config: VideoArgsSupplier,
    private val primary: (EntryPair) -> NavigationManager,
    private val secondary: (EntryPair) -> ExpressPreviewViewModel,
    private val tertiary: (EntryPair) -> ItemContent,
    private val pages: State<List<NavBackStackEntry>>,
    private val reverse: MutableState<Boolean>
) : (EntryPair) -> ItemState {
    override fun invoke(it: EntryPair): ItemState {
        // Only pairs whose target entry is in pages keep an offset; others get the plain state
        // below.
        if (pages.value.contains(it.to)) {
            var current = 0.0f
            val stored = offsets[it.to.key]
            // The first time a target key is seen, its offset is recorded as zero.
            if (stored != null) current = stored else offsets[it.to.key] = 0.0f
            // A pair from an entry to itself leaves the offset unchanged.
            if (it.from.key != it.to.key) {
                // Both the config flag and reverse must be false for a forward step; either one
                // alone makes it backwards.
                if (!config.isBackward.value && !reverse.value) current += 1.0f else current -= 1.0f
            }
            // The result is stored under the source key: target offset 2 plus a forward step
            // stores 3 for the source entry.
            offsets[it.from.key] = current
            return ItemState(
                primary(it),
                secondary(it),
                current,
                tertiary(it)
            )
        }
        return ItemState(
            NavigationManager.None,
            ExpressPreviewViewModel.None,
            0.0f,
            ItemContent(defaultContentSpec)
        )
    }
}
