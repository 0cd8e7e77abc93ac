/*
 * Runs one of three actions on a stored Source, chosen by the kind fixed at construction. Kind 0
 * closes a ChannelSubscriber. Kind 1 aligns a CONTACT push entry with the opted-in state, then
 * refreshes and notifies a PushUpdater. Any other kind disposes a Disposable. The target must have
 * the type its kind expects, or the cast in run throws ClassCastException.
 */
package channel;

import java.util.Iterator;

import core.Source;

import events.Callback;

import push.PushEntry;
import push.PushUpdater;
import app.push.UpdateTarget;

import service.Disposable;

public final class ClosureTask implements Callback {

    public final int kind;
    public final Source target;

    public ClosureTask(final Source runnable, final int type) {
        this.kind = type;
        this.target = runnable;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ((ChannelSubscriber) this.target).onClose();
                return;
            case 1:
                PushUpdater pushUpdater = (PushUpdater) this.target;
                Boolean isOptedIn = pushUpdater.manager.store.snapshot().optedIn;
                // A null opted-in value in the snapshot counts as false.
                boolean actualOptedIn = isOptedIn != null ? isOptedIn : false;
                Iterator it = ((Iterable) pushUpdater.entries).iterator();
                Object found;
                // Linear search for the first entry whose target is CONTACT; found stays null when
                // no entry matches.
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                    if (((PushEntry) found).target == UpdateTarget.CONTACT) {
                        break;
                    }
                }
                PushEntry pushEntry = (PushEntry) found;
                if (pushEntry != null) {
                    Boolean enabled = actualOptedIn;
                    // The store is written only when the value differs, so an entry that already
                    // matches causes no put.
                    if (pushEntry.isEnabled() != actualOptedIn) {
                        pushEntry.store.put(pushEntry.key, enabled);
                    }
                }
                // Refresh and notification run even when no CONTACT entry was found.
                pushUpdater.refresh();
                pushUpdater.notifyListeners();
                return;
            default:
                ((Disposable) this.target).dispose();
                return;
        }
    }
}
