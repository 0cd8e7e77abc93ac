/*
 * Produces threads for a pool. Each task is first wrapped in a ThreadTask that holds this factory,
 * then the delegate factory creates the thread, and finally the thread is renamed with a shared
 * counter.
 */
package executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.ThreadTask;

public final class NamedThreadFactory implements ThreadFactory {
  public final SimpleThreadFactory delegateFactory;
  public final String threadName;
  public final ThreadPolicy policy;
  public final boolean daemon;
  public final AtomicInteger threadCount = new AtomicInteger();

  public NamedThreadFactory(SimpleThreadFactory delegateFactory, String threadName, boolean daemon) {
    this.delegateFactory = delegateFactory;
    this.threadName = threadName;
    this.policy = ThreadPolicy.DEFAULT;
    this.daemon = daemon;
  }

  @Override
  public Thread newThread(Runnable task) {
    Runnable wrapped = new ThreadTask(7, this, task);

    Thread result = delegateFactory.newThread(wrapped);
    // getAndIncrement is atomic, so concurrent calls get distinct numbers. A threadName of "disk"
    // yields "glide-disk-thread-0", then "glide-disk-thread-1".
    result.setName("glide-" + threadName + "-thread-" + threadCount.getAndIncrement());
    return result;
  }
}
