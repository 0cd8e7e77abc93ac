/*
 * An ExecutorService that forwards every call unchanged to the wrapped ThreadPoolExecutor.
 * Submission, bulk invocation, shutdown and termination queries all act on that one pool, so state
 * such as the shutdown status is the delegate's own. It adds no queuing, naming or error handling
 * of its own.
 */
package executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
  /**
   * This field is static and volatile, so it is shared across all instances and a write on one
   * thread is visible to reads on others.
   */
  public static volatile int cachedCount;
  /**
   * Ten seconds expressed in milliseconds, which is 10000.
   */
  public static final long DEFAULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);
  public final ThreadPoolExecutor delegate;

  public DelegatingExecutorService(ThreadPoolExecutor delegate) {
    this.delegate = delegate;
  }

  @Override
  public void shutdown() {
    // Lets tasks that are already queued finish but rejects new submissions.
    delegate.shutdown();
  }

  @Override
  public List<Runnable> shutdownNow() {
    // Returns the tasks that were queued but never started; running tasks are interrupted rather
    // than awaited.
    return delegate.shutdownNow();
  }

  @Override
  public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit)
      throws InterruptedException {
    // Blocks until the pool terminates or the timeout elapses, and returns false on timeout.
    return delegate.awaitTermination(timeout, unit);
  }

  @Override
  public <T> Future<T> submit(Callable<T> task) {
    return delegate.submit(task);
  }

  @Override
  public <T> Future<T> submit(Runnable task, T result) {
    return delegate.submit(task, result);
  }

  @Override
  public Future<?> submit(Runnable task) {
    return delegate.submit(task);
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
      throws InterruptedException {
    return delegate.invokeAll(tasks);
  }

  @Override
  public <T> List<Future<T>> invokeAll(
      Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException {
    // Tasks that have not finished when the timeout ends are cancelled, and their futures report
    // cancellation.
    return delegate.invokeAll(tasks, timeout, unit);
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
      throws InterruptedException, ExecutionException {
    // Returns the result of one task that completed without throwing; if every task fails, it
    // throws ExecutionException.
    return delegate.invokeAny(tasks);
  }

  @Override
  public <T> T invokeAny(
      Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.invokeAny(tasks, timeout, unit);
  }

  @Override
  public void execute(Runnable command) {
    delegate.execute(command);
  }

  @Override
  public String toString() {
    // Reports the delegate's pool state and counts, not this wrapper.
    return delegate.toString();
  }

}
