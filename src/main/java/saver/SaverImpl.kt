package saver

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/**
 * A Saver made of two blocks: [save] (SaverScope, value) -> saveable form, and [restore]
 * (saved form) -> value. [kind] and [nullable] are the call site's tags; a null restore result
 * means nothing could be restored.
 */
class SaverImpl(val kind: Int, val save: Any?, val restore: Any?, val nullable: Boolean) : Saver<Any?, Any> {

    constructor(save: (SaverScope, Any?) -> Any?, restore: (Any) -> Any?) : this(0, save, restore, false)

    @Suppress("UNCHECKED_CAST")
    fun saveValue(scope: SaverScope, value: Any?): Any? = (save as (SaverScope, Any?) -> Any?).invoke(scope, value)

    @Suppress("UNCHECKED_CAST")
    fun restoreValue(saved: Any): Any? = (restore as (Any) -> Any?).invoke(saved)

    override fun SaverScope.save(value: Any?): Any? = saveValue(this, value)

    override fun restore(value: Any): Any? = restoreValue(value)
}
