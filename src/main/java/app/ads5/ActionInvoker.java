/*
 * Wraps a DialogConfig2 as a no-argument Kotlin function whose action depends on kind. Kind 0 runs
 * the owner's onDismiss callback, but only when one is set. Any other value runs the Function0
 * stored second in the owner's link. Both paths return Unit.
 */
package app.ads5;

import app.ui.config.DialogConfig2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker implements Function0 {
    public final int kind;
    public final DialogConfig2 owner;

    public ActionInvoker(DialogConfig2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function0 onEvent = this.owner.getOnDismiss();
                if (onEvent != null) {
                    onEvent.invoke();
                }
                break;
            default:
                ((Function0) this.owner.getLink().getSecond()).invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
