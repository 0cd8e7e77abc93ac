/*
 * Builds one task out of two: both inputs continue into a single callback that shares the
 * completion source, an AtomicBoolean that starts false, and the cancellation source whose token
 * the completion source was created with. The returned task is that completion source's task.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.car.app.utils.a_2;
import concurrent.ModeExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskUtils {

    public static final ModeExecutor directExecutor = new ModeExecutor(1);

    public static Task firstCompleted(Task a, Task b) {
        CancellationTokenSource cts = new CancellationTokenSource();
        TaskCompletionSource tcs = new TaskCompletionSource(cts.getToken());
        AtomicBoolean done = new AtomicBoolean(false);

        // Both tasks continue into the same callback, which shares the completion source and token.
        a_2 callback = new a_2(tcs, done, cts, 21);

        // Registering a first does not make its continuation run first; each continuation runs
        // whenever its own input finishes.
        a.continueWithTask(directExecutor, callback);
        b.continueWithTask(directExecutor, callback);
        return tcs.getTask();
    }
}
