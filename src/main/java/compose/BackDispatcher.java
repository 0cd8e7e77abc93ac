/*
 * Turns back-gesture callbacks into a BackProgressSession. A start cancels any old session and, if
 * enabled, opens a predictive one. Progress events are offered into its channel, and a press
 * closes the channel. A cancel cancels the session. scope and onBack must be set before any
 * gesture, because each new session is built from them.
 */
package compose;

import app.lifecycle.BackEventData;
import app.lifecycle.BackHandlerCallback;

import channels.CommandChannel;

import coroutines.CoroutineScope2;

import kotlin.jvm.functions.Function2;

import progress.BackProgressSession;

public final class BackDispatcher extends BackHandlerCallback {
    public BackProgressSession session;
    public Function2 onBack;
    public CoroutineScope2 scope;

    @Override
    public final void handleOnBackCancelled() {
        super.handleOnBackCancelled();
        // Cancels the session and then clears isPredictive. The session object stays in the field.
        BackProgressSession current = this.session;
        if (current != null) {
            current.cancel();
        }
        BackProgressSession current2 = this.session;
        if (current2 == null) {
            return;
        }
        current2.isPredictive = false;
    }

    @Override
    public final void handleOnBackPressed() {
        BackProgressSession current = this.session;
        // A session left from a press, not from a predictive gesture, is cancelled and dropped. A
        // press that ends a predictive gesture keeps the session opened in handleOnBackStarted.
        if (current != null && !current.isPredictive) {
            current.cancel();
            this.session = null;
        }
        if (this.session == null) {
            // A plain press with no gesture before it gets a non-predictive session.
            this.session = new BackProgressSession(this.scope, false, this.onBack, this);
        }
        BackProgressSession current2 = this.session;
        if (current2 != null) {
            ((CommandChannel) current2.channel).close(null);
        }
        BackProgressSession current3 = this.session;
        if (current3 == null) {
            return;
        }
        current3.isPredictive = false;
    }

    @Override
    public final void handleOnBackProgressed(BackEventData backEvent) {
        super.handleOnBackProgressed(backEvent);
        BackProgressSession current = this.session;
        if (current != null) {
            ((CommandChannel) current.channel).offer(backEvent);
        }
    }

    @Override
    public final void handleOnBackStarted(BackEventData backEvent) {
        super.handleOnBackStarted(backEvent);
        BackProgressSession current = this.session;
        if (current != null) {
            // Cancels the previous session before replacing it.
            current.cancel();
        }
        // While disabled, the old session is cancelled but no new one is made, so later progress
        // events are ignored.
        if (isEnabled()) {
            this.session = new BackProgressSession(this.scope, true, this.onBack, this);
        }
    }

    public BackDispatcher(boolean enabled) {
        super(enabled);
    }
}
