/*
 * At class load it evaluates the lazy initializer and records the main looper's thread id in
 * MAIN_THREAD_ID. If that lookup throws, the id is -1.
 */
package composition;

import android.os.Looper;

import kotlin.LazyKt;

public abstract class Clock {
    public static final int DEFAULT_FLAG = 0;
    public static final long MAIN_THREAD_ID;

    static {
        LazyKt.b(MediaItemHolder.INITIALIZER);
        long j = -1;
        try {
            j = Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {
        }
        MAIN_THREAD_ID = j;
    }
}
