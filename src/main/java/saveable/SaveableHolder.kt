package saveable

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.SaverScope
import saver.SaverImpl

/**
 * What rememberSaveable keeps in the composition: the current value and the inputs it was made
 * for, registered with [registry] under [key] while remembered, so the registry saves it through
 * [saver] when the state is saved.
 */
class SaveableHolder(
    private var saver: SaverImpl,
    private var registry: SaveableStateRegistry?,
    private var key: String,
    var value: Any?,
    var inputs: Array<Any?>
) : RememberObserver, SaverScope {

    private var entry: SaveableStateRegistry.Entry? = null

    private val valueProvider: () -> Any? = {
        val saved = saver.saveValue(this, value)
        if (saved != null) {
            require(canBeSaved(saved)) { "$saved cannot be saved using the current SaveableStateRegistry." }
        }
        saved
    }

    /** Takes the newest saver, registry, key, value and inputs; a new registry or key re-registers. */
    fun update(saver: SaverImpl, registry: SaveableStateRegistry?, key: String, value: Any?, inputs: Array<Any?>) {
        var reregister = false
        if (this.registry !== registry) {
            this.registry = registry
            reregister = true
        }
        if (this.key != key) {
            this.key = key
            reregister = true
        }
        this.saver = saver
        this.value = value
        this.inputs = inputs
        if (entry != null && reregister) {
            entry?.unregister()
            entry = null
            register()
        }
    }

    private fun register() {
        val registry = registry ?: return
        require(entry == null) { "entry($entry) is not null" }
        entry = registry.registerProvider(key, valueProvider)
    }

    override fun canBeSaved(value: Any): Boolean = registry?.canBeSaved(value) ?: true

    override fun onRemembered() {
        register()
    }

    override fun onForgotten() {
        entry?.unregister()
        entry = null
    }

    override fun onAbandoned() {
        onForgotten()
    }
}
