/*
 * Wraps an edition as a no-argument action that hands callback the edition's lang and its name
 * uppercased with Locale.ROOT, so casing ignores the device locale.
 */
package app.ads5

import app.content.model2.EditionEntity
import java.util.Locale

class ActionWrapper(
    @JvmField val callback: (String, String) -> Unit,
    @JvmField val source: EditionEntity,
    @JvmField val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (this.kind) {
            0 -> {
                callback(source.lang, source.name.uppercase(Locale.ROOT))
            }
            else -> {
                callback(source.lang, source.name.uppercase(Locale.ROOT))
            }
        }
    }
}
