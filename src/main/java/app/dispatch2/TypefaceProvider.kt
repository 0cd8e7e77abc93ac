package app.dispatch2

import androidx.work.Logger
import com.google.common.util.concurrent.Uninterruptibles
import java.util.concurrent.Future

/** The worker runner's log tag, and a future's value waited for without giving in to interrupts. */
object TypefaceProvider {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WorkerWrapper")

    @JvmStatic
    fun <V> getUninterruptibly(future: Future<V>): V = Uninterruptibles.getUninterruptibly(future)
}
