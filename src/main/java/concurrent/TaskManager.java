/*
 * Process-wide singleton TaskExecutor that forwards disk IO, main-thread posting and the
 * main-thread check to the one ThreadRunner it owns; the static dispatcher is a mode-0
 * ModeExecutor feeding the same pool.
 */
package concurrent;

import androidx.arch.core.executor.TaskExecutor;

public final class TaskManager extends TaskExecutor {
    public static final ModeExecutor dispatcher = new ModeExecutor(0);

    public static volatile TaskManager instance = null;

    public final ThreadRunner runner = new ThreadRunner();

    public static TaskManager getInstance() {
        TaskManager taskManager = instance;
        if (taskManager != null) {
            return taskManager;
        }
        // The second null check under the class lock keeps two racing threads from each creating
        // an instance.
        synchronized (TaskManager.class) {
            if (instance == null) {
                instance = new TaskManager();
            }
        }
        return instance;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        runner.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        runner.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return runner.isMainThread();
    }
}
