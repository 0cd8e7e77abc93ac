/*
 * A ThreadPoolExecutor subclass that adds no behaviour of its own, so the caller's arguments
 * decide the pool sizes, idle timeout, queue and thread naming.
 */
package app.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The image loader's worker pool: a plain ThreadPoolExecutor.
 */
public final class ThreadPool extends ThreadPoolExecutor {
    /**
     * Threads above corePoolSize end after keepAliveTime idle, and threads beyond the core start
     * only when workQueue refuses a task.
     */
    public ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                      BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
}
