package saveable

import androidx.compose.runtime.saveable.SaveableStateRegistry
import saver.SaverImpl

/** The side effect of rememberSaveable: hands the composition's latest values to [holder]. */
class SaveableUpdate(
    private val holder: SaveableHolder,
    private val saver: SaverImpl,
    private val registry: SaveableStateRegistry?,
    private val key: String,
    private val value: Any?,
    private val inputs: Array<Any?>
) : () -> Unit {
    override fun invoke() {
        holder.update(saver, registry, key, value, inputs)
    }
}
