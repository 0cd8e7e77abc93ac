/*
 * Supplies a lazy-list item content lambda whose behaviour depends on `variant`, with four shared
 * instances held in the companion. Variants 0 and 1 do nothing. Variant 2 and every other value
 * only ask the composer to skip the group when the flags allow it.
 */
package app.ads5

class StepperSlotLambda(val variant: Int) : Function4<androidx.compose.foundation.lazy.LazyItemScope, Any, androidx.compose.runtime.Composer, Int, Unit> {
    companion object {
        @JvmField val EMPTY_CONTENT = StepperSlotLambda(0)
        @JvmField val EMPTY_ITEM_CONTENT = StepperSlotLambda(1)
        @JvmField val ITEM_CONTENT = StepperSlotLambda(2)
        @JvmField val ITEM_CONTENT_ALT = StepperSlotLambda(3)
    }

    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        item: Any,
        composer: androidx.compose.runtime.Composer,
        changed: Int
    ) {
        when (variant) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
                // Skips only when `changed` has bit 0x80 set and bit 0x01 clear (for example 0x80
                // matches but 0x81 does not) and the composer reports `skipping`.
                if ((changed and 0x81) == 128) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                    }
                }
            }

            else -> {
                if ((changed and 0x81) == 128) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                    }
                }
            }
        }
    }
}
