package app.media.util

import android.os.Process
import java.util.concurrent.ThreadFactory

/**
 * Makes threads under one name. Kind 1 (the emoji font loader's) gives them the background
 * priority value, as AndroidX's emoji loader does.
 */
class NamedThreadFactory(private val name: String, private val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread({
        if (kind == 1) Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        runnable.run()
    }, name)
}
