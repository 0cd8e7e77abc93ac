/*
 * Wraps the given ExecutorService in one androidx.appcompat.app.r instance that also feeds j0_2.k
 * to produce the dispatcher, and holds a Handler on the main looper plus a TaskRunner built from
 * this.
 */
package app.threading;

import imaging.TaskRunner;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import q50.a0_2;
import q50.j0_2;

public final class MainThreadExecutor implements ExecutorScope {
    public final androidx.appcompat.app.r executor;
    public final a0_2 dispatcher;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run before the constructor body, so this TaskRunner receives this while
     * executor and dispatcher are still null.
     */
    public final TaskRunner postRunner = new TaskRunner(this, 3);

    public MainThreadExecutor(ExecutorService wrappedExecutor) {
        androidx.appcompat.app.r wrapper = new androidx.appcompat.app.r(wrappedExecutor);
        this.executor = wrapper;
        this.dispatcher = j0_2.k(wrapper);
    }
}
