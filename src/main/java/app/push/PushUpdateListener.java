/*
 * Reacts to an incoming push by looking for an update key in its c map and then starting a refresh
 * on the component that the variant selects.
 */
package app.push;

import com.urbanairship.push.PushMessage;

import java.util.UUID;

import contact.ContactManager;
import core.Component;

public final class PushUpdateListener {
    public final int variant;
    public final Component component;

    public PushUpdateListener(Component component, int variant) {
        this.variant = variant;
        this.component = component;
    }

    // Variant 0 reacts to remote-data update pushes, any other variant to contact update pushes.
    public final void onPushMessage(PushMessage pushMessage) {
        switch (this.variant) {
            case 0:
                if (pushMessage.c.containsKey("com.urbanairship.remote-data.update")) {
                    // A component that does not match the type this variant expects fails at this
                    // cast with ClassCastException.
                    RemoteDataManager manager = (RemoteDataManager) this.component;
                    manager.clearRefreshState();
                    manager.dispatchRefresh();
                }
                return;
            default:
                // Sending a new random UUID gives each contact update push its own trigger value.
                if (pushMessage.c.containsKey("com.urbanairship.contact.update")) {
                    ((ContactManager) this.component).syncer.refreshTrigger.send(UUID.randomUUID());
                }
                return;
        }
    }
}
