package swipe

import kotlinx.coroutines.ThreadContextElement
import java.lang.reflect.Field
import kotlin.coroutines.CoroutineContext

/**
 * kotlinx.coroutines' ThreadState (ThreadContext.kt) is private to its file, so the thread-context fold
 * (MultiActionFunction variant 21) reaches its fields through this view, reflectively. [target] is the
 * coroutines library's own object; [of] wraps it.
 */
class ThreadState private constructor(val target: Any) {

    /** The context whose elements are being installed. */
    val context: CoroutineContext
        get() = CONTEXT.get(target) as CoroutineContext

    /** The old thread values, one slot per installed element. */
    @Suppress("UNCHECKED_CAST")
    val values: Array<Any?>
        get() = VALUES.get(target) as Array<Any?>

    /** The installed elements, index-aligned with [values]. */
    @Suppress("UNCHECKED_CAST")
    val elements: Array<ThreadContextElement<Any?>?>
        get() = ELEMENTS.get(target) as Array<ThreadContextElement<Any?>?>

    /** The next free slot. */
    var i: Int
        get() = INDEX.getInt(target)
        set(value) = INDEX.setInt(target, value)

    companion object {
        private val TYPE: Class<*> = Class.forName("kotlinx.coroutines.internal.ThreadState")
        private fun field(name: String): Field = TYPE.getDeclaredField(name).apply { isAccessible = true }
        private val CONTEXT = field("context")
        private val VALUES = field("values")
        private val ELEMENTS = field("elements")
        private val INDEX = field("i")

        /** The view of a ThreadState the coroutines library passed in. */
        @JvmStatic
        fun of(state: Any?): ThreadState = ThreadState(state!!)
    }
}
