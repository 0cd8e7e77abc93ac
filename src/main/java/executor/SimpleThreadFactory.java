/*
 * Creates a ManagedThread around each runnable and sets nothing else on it.
 */
package executor;

import java.util.concurrent.ThreadFactory;

import app.ui4.ManagedThread;

public final class SimpleThreadFactory implements ThreadFactory {
  @Override
  public Thread newThread(Runnable r) {
    return new ManagedThread(r);
  }
}
