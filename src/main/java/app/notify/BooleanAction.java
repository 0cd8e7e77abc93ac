/*
 * Adapts a SettingsAction to a one-argument callback that runs the action only when given true and
 * always returns Unit; both actionId branches behave the same.
 */
package app.notify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanAction implements Function1 {
    public final int actionId;
    public final SettingsAction action;

    public BooleanAction(SettingsAction settingsAction, int actionId) {
        this.actionId = actionId;
        this.action = settingsAction;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.actionId) {
            case 0:
                // The argument must be a Boolean; false does nothing.
                if (((Boolean) obj).booleanValue()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (((Boolean) obj).booleanValue()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
