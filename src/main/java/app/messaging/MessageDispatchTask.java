/*
 * Runnable that launches a DispatchBlock coroutine in the scope held in the owner's d field and
 * keeps the returned DeferredJob in job.
 */
package app.messaging;

import com.google.firebase.messaging.x_2;

import coroutines.CoroutineLauncher;
import coroutines.DeferredJob;
import coroutines.SuspendBlockLoader;

import scopes.TaskScope;

public final class MessageDispatchTask implements Runnable {
    public final int attempt;
    public boolean cancelled;
    public final int delay;
    public DeferredJob job;
    public final x_2 owner;

    public MessageDispatchTask(x_2 owner, int attempt, int delay) {
        this.owner = owner;
        this.attempt = attempt;
        this.delay = delay;
    }

    @Override
    public final void run() {
        // cancelled is checked only when run begins, so setting it later does not touch a job
        // already launched.
        if (this.cancelled) {
            return;
        }
        x_2 handler = this.owner;
        this.job = CoroutineLauncher.launch((TaskScope) handler.d, null, SuspendBlockLoader.UNDISPATCHED, new DispatchBlock(this, handler, null), 1);
    }
}
