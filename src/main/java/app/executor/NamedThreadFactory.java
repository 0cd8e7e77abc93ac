package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of a pool picked by kind; kind 0 is the image loader's ("Blicasso-1", "Blicasso-2", ...).
 * Kind 2 is the architecture components' disk-IO pool ("arch_disk_io_1", ...).
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    private final AtomicInteger count = new AtomicInteger(1);

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String prefix = kind == 0 ? "Blicasso-" : kind == 2 ? "arch_disk_io_" : "pool-" + kind + "-";
        return new Thread(runnable, prefix + count.getAndIncrement());
    }
}
