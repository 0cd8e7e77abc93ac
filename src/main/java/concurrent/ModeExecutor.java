/*
 * Routes each runnable by mode: mode 0 hands it to the shared TaskManager's thread pool, mode 1
 * runs it inline on the caller, and any other mode drops it.
 */
package concurrent;

import java.util.concurrent.Executor;

public final class ModeExecutor implements Executor {

    public final int mode;

    public ModeExecutor(int mode) {
        this.mode = mode;
    }

    private final void post(Runnable runnable) {
    }

    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                TaskManager.getInstance().runner.executor.execute(runnable);
                return;
            case 1:
                runnable.run();
                return;
            default:
                return;
        }
    }
}
