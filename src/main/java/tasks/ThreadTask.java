package tasks;

import executor.NamedThreadFactory;

/**
 * The body a pool thread runs. Kind 7 (NamedThreadFactory): runs the task; a throwable it lets
 * escape goes to the factory's policy.
 */
public final class ThreadTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Runnable task;

    public ThreadTask(int kind, Object owner, Runnable task) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                try {
                    task.run();
                } catch (Throwable t) {
                    ((NamedThreadFactory) owner).policy.handle(t);
                }
                return;
            default:
                task.run();
        }
    }
}
