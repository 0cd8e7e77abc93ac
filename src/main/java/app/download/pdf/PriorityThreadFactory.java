/*
 * Thread factory for the download pool. It keeps the parent's thread creation but sets each
 * thread's priority to 2, below Thread.NORM_PRIORITY (5).
 */
package app.download.pdf;

import com.evsanor.dravino.android.core.ThreadPool;

public final class PriorityThreadFactory extends ThreadPool.DefaultThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = super.newThread(runnable);
        newThread.setPriority(2);
        return newThread;
    }

    public PriorityThreadFactory(String name) {
        super(name);
    }
}
