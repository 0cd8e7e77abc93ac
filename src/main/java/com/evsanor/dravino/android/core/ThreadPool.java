/*
 * Wraps a ThreadPoolExecutor so work is submitted as TagedRunnable objects that can be canceled
 * before they run. Default executors use a bounded queue of 128 tasks and a thread factory that
 * names threads after the pool tag. Their execute drops any task already marked canceled, and
 * remove marks a task canceled and takes it out of the queue. Rejected tasks are logged and
 * discarded. A shared pool tagged PRCommon is built when the class loads and is returned by
 * getDefault.
 */
package com.evsanor.dravino.android.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import timber.log.Timber;

/**
 * Simplistic ThreadPool Implementation that supports runnable cancellation
 */
public class ThreadPool {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int KEEP_ALIVE = 1;
    protected static final int MAXIMUM_QUEUE_SIZE = 128;

    private static ThreadPool sThreadPool = new ThreadPool("PRCommon");

    protected ThreadPoolExecutor mExecutor;
    protected final String TAG;

    public ThreadPool(String tag) {
        // For 4 processors this gives 9 core threads and 17 maximum threads.
        this(tag, CPU_COUNT * 2 + 1, CPU_COUNT * 4 + 1);
    }

    public ThreadPool(String tag, int corePoolSize, int maximumPoolSize) {
        TAG = tag;

        mExecutor = getDefaultExecutor(corePoolSize, maximumPoolSize);
    }

    public ThreadPool(String tag, ThreadPoolExecutor executor) {
        TAG = tag;

        // A supplied executor is used as it is, without the check that skips canceled tasks.
        mExecutor = executor;
    }

    public static ThreadPool getDefault() {
        return sThreadPool;
    }

    private ThreadPoolExecutor getDefaultExecutor(int corePoolSize, int maximumPoolSize) {
        // ThreadPoolExecutor adds threads beyond the core count only once the 128-slot queue is
        // full, and those extra threads end after one idle second.
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, KEEP_ALIVE, TimeUnit.SECONDS,
                getDefaultQueue(),
                new DefaultThreadFactory(TAG)) {
            @Override
            public void execute(Runnable command) {
                if (command instanceof TagedRunnable) {
                    if (((TagedRunnable) command).isCanceled()) {
                        return;
                    }
                }
                super.execute(command);
            }
        };
    }

    public static LinkedBlockingQueue<Runnable> getDefaultQueue() {
        return new LinkedBlockingQueue<>(MAXIMUM_QUEUE_SIZE);
    }

    public void execute(TagedRunnable r) {
        try {
            mExecutor.execute(r);
        } catch (RejectedExecutionException e) {
            // When every thread up to the maximum is busy and the queue is full, or after
            // shutdown, the task is logged and dropped, not retried.
            Timber.e(e);
        }
    }

    public void remove(TagedRunnable r) {
        if (r != null) {
            // Canceling comes first, so a task a worker has already taken only has its flag set;
            // its run must check isCanceled to stop.
            r.cancel();
            mExecutor.remove(r);
        }
    }

    public void shutdown() {
        mExecutor.shutdown();
    }

    public static class DefaultThreadFactory implements ThreadFactory {

        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String mNamePrefix;

        public DefaultThreadFactory(String tag) {
            mNamePrefix = tag + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Numbers start at 1, e.g. "PRCommon-thread-1" for the default pool.
            Thread thread = new Thread(runnable, mNamePrefix + threadNumber.getAndIncrement());

            // Threads are forced to non-daemon and normal priority, whatever they inherit from the
            // thread that creates them.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }

            return thread;
        }
    }

    public abstract static class TagedRunnable implements Runnable {

        public final String tag;
        private final AtomicBoolean mIsCanceled;

        public TagedRunnable(String tag) {
            mIsCanceled = new AtomicBoolean();

            this.tag = tag;
        }

        public void cancel() {
            mIsCanceled.set(true);
        }

        public boolean isCanceled() {
            return mIsCanceled.get();
        }
    }

}
