package app.executor;

/**
 * Pool sizes for the image loader, from the device's processor count: 2 to 4 core threads (one
 * fewer than the processors), at most twice the processors plus one.
 */
public final class PoolConfig {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private PoolConfig() {
    }
}
