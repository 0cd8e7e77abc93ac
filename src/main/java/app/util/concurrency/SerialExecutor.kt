/*
 * Runs commands one at a time in submission order on the delegate: each is wrapped so that when it
 * ends, even by throwing, the next queued wrapper is handed to the delegate. The tasks deque is
 * the lock for the queue and the running flag.
 */
package app.util.concurrency

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Wraps an [ExecutorService] to execute submitted tasks serially.
 */
class SerialExecutor(private val delegate: ExecutorService) : Executor {

    private val tasks: ArrayDeque<Runnable> = ArrayDeque()
    private var running = false

    override fun execute(command: Runnable?) {
        if (command == null) {
            return
        }

        val runnable = Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        }

        synchronized(tasks) {
            tasks.offer(runnable)
            if (!running) {
                scheduleNext()
            }
        }
    }

    /**
     * An empty queue clears running, so the next execute restarts the chain.
     */
    fun scheduleNext() {
        synchronized(tasks) {
            tasks.poll()?.let {
                running = true
                delegate.execute(it)
            } ?: run {
                running = false
            }
        }
    }
}
