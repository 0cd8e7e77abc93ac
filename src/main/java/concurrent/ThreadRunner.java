/*
 * Runs TaskManager's work: disk IO tasks go to a fixed pool of four threads, and main-thread tasks
 * are posted through one asynchronous Handler on the main Looper, created on first use under a
 * lock. isMainThread compares the main Looper's thread with the calling thread.
 */
package concurrent;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.executor.NamedThreadFactory;

public final class ThreadRunner extends TaskExecutor {

    public final ExecutorService executor = Executors.newFixedThreadPool(4, new NamedThreadFactory(2));

    public final Object lock = new Object();

    public volatile Handler mainHandler;

    /**
     * On API 28 and up this uses the public createAsync; below that it reflects on the (Looper,
     * Callback, boolean) constructor with async set to true, and falls back to a plain Handler if
     * reflection fails or the constructor throws.
     */
    public static Handler createAsyncHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        try {
            return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * The main-thread handler is built on first use, under the lock.
     */
    @Override
    public void postToMainThread(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createAsyncHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
