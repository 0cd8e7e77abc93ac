/*
 * When invoked with no arguments, passes the stored ExpressNews to the stored one-argument action
 * and returns Unit, so the call waits until this holder is triggered.
 */
package app.ui.blocks;

import app.express.model.ExpressNews;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionInvoker implements Function0 {
    public final int variant;
    public final Function1 action;
    public final ExpressNews event;

    public ActionInvoker(Function1 action, ExpressNews expressNews, int variant) {
        this.variant = variant;
        this.action = action;
        this.event = expressNews;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so the result does not depend on variant.
        switch (this.variant) {
            case 0:
                this.action.invoke(this.event);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.event);
                return Unit.INSTANCE;
        }
    }
}
