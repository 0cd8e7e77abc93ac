package saveable

import androidx.compose.runtime.saveable.SaverScope
import saver.SaverImpl

object SaverDefaults {
    /** Saves a value as it is, so it must be a type the registry can store (a Bundle type). */
    @JvmField
    val autoSaver: SaverImpl = SaverImpl({ _: SaverScope, value: Any? -> value }, { saved: Any -> saved })
}
