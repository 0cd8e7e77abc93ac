package concurrent;

import app.ui.components.ComposeHelpers;

public final class TaskManager extends ComposeHelpers {
    public static final ModeExecutor dispatcher = new ModeExecutor(0);

    public static volatile TaskManager instance = null;

    public final ThreadRunner runner = new ThreadRunner();

    /**
     * This is double-checked locking. The instance must stay volatile so no thread sees a partly
     * built TaskManager. The local copy saves a second volatile read.
     */
    public static TaskManager getInstance() {
        TaskManager taskManager = instance;
        if (taskManager != null) {
            return taskManager;
        }
        synchronized (TaskManager.class) {
            if (instance == null) {
                instance = new TaskManager();
            }
        }
        return instance;
    }
}
