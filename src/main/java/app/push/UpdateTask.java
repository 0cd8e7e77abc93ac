/*
 * Action whose execute re-checks the enabled state of the component chosen by variant. Variant 0
 * works on a RemoteDataManager and any other variant defers to ContactManager.updateEnabled.
 */
package app.push;

import contact.ContactManager;
import core.Action;
import core.Component;

public final class UpdateTask implements Action {
    public final int variant;
    public final Component component;

    public UpdateTask(Component component, int variant) {
        this.variant = variant;
        this.component = component;
    }

    @Override
    public final void execute() {
        switch (this.variant) {
            case 0:
                RemoteDataManager manager = (RemoteDataManager) this.component;
                boolean nowEnabled = manager.features.isEnabled(false);
                // Only refresh when the state switches from disabled to enabled.
                if (manager.enabled.getAndSet(nowEnabled) || !nowEnabled) {
                    return;
                }
                manager.dispatchRefresh();
                return;
            default:
                ((ContactManager) this.component).updateEnabled();
                return;
        }
    }
}
