/*
 * Contract for finding, loading and checking task tokens by work task key and removing them by
 * tag; Companion exposes the shared TaskStoreCompanion instance.
 */
package app.dispatch2;

import java.util.List;

public interface TaskStore {

    public TaskStoreCompanion Companion =
            TaskStoreCompanion.INSTANCE;
    public TaskToken find(workspecs.WorkTaskKey workTaskKey);
    public TaskToken load(workspecs.WorkTaskKey workTaskKey);
    public boolean contains(workspecs.WorkTaskKey workTaskKey);
    public List remove(String tag);
}
