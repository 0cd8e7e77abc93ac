/*
 * Supplies VideoOutput values through a zero-argument function; the companion holds two shared
 * instances that differ only in id.
 */
package ads.providers

import app.dispatch5.VideoOutput
import kotlin.jvm.internal.Lambda

class ConfigLambda(arity: Int, val id: Int) : Lambda<Any>(arity), Function0<Any> {
    companion object {
        @JvmField
        val DEFAULT_CONFIG = ConfigLambda(0, 0)
        @JvmField
        val ALTERNATE_CONFIG = ConfigLambda(0, 1)
    }
    /**
     * Each call creates a new VideoOutput.
     */
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                VideoOutput(0x8)
            }
            else -> {
                VideoOutput(0x8)
            }
        }
    }
}
