package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of a pool picked by kind; kind 0 is the image loader's ("Blicasso-1", "Blicasso-2", ...).
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    private final AtomicInteger count = new AtomicInteger(1);

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String prefix = kind == 0 ? "Blicasso-" : "pool-" + kind + "-";
        return new Thread(runnable, prefix + count.getAndIncrement());
    }
}
