package tasks;

import executor.ThreadPolicy;

/**
 * The body a pool thread runs. Kind 7 (executor.NamedThreadFactory, the owner): runs the task; a
 * throwable it lets escape goes to the factory's policy, which is always ThreadPolicy.DEFAULT.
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
                    ThreadPolicy.DEFAULT.handle(t);
                }
                return;
            default:
                task.run();
        }
    }
}
