/*
 * Adapts a stored no-argument action to Function0, so it can be passed wherever a Kotlin Function0
 * returning Unit is expected. The int mode only chooses which branch of the switch in invoke runs.
 * Every branch ends by calling the same action at most once, so modes differ only in how they
 * treat a null action.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChoiceThunk implements Function0 {
    /**
     * Any int is accepted: 0 to 20 each have their own case, and every other value, negatives
     * included, goes to default.
     */
    public final int mode;
    /**
     * The branches without a null test call this directly, so a null action there throws
     * NullPointerException when invoke runs.
     */
    public final Function0 action;

    public ChoiceThunk(int mode, Function0 action) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Modes 2, 12 and 13 accept a missing action; the rest expect one
        switch (this.mode) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                // The field is read once into a local, so the null test and the call use the same
                // reference.
                Function0 optionalAction2 = this.action;
                if (optionalAction2 != null) {
                    optionalAction2.invoke();
                    break;
                }
                break;
            case 3:
                this.action.invoke();
                break;
            case 4:
                this.action.invoke();
                break;
            case 5:
                this.action.invoke();
                break;
            case 6:
                this.action.invoke();
                break;
            case 7:
                this.action.invoke();
                break;
            case 8:
                this.action.invoke();
                break;
            case 9:
                this.action.invoke();
                break;
            case 10:
                this.action.invoke();
                break;
            case 11:
                this.action.invoke();
                break;
            case 12:
                Function0 optionalAction12 = this.action;
                if (optionalAction12 != null) {
                    optionalAction12.invoke();
                    break;
                }
                break;
            case 13:
                Function0 optionalAction13 = this.action;
                if (optionalAction13 != null) {
                    optionalAction13.invoke();
                    break;
                }
                break;
            case 14:
                this.action.invoke();
                break;
            case 15:
                this.action.invoke();
                break;
            case 16:
                this.action.invoke();
                break;
            case 17:
                this.action.invoke();
                break;
            case 18:
                this.action.invoke();
                break;
            case 19:
                this.action.invoke();
                break;
            case 20:
                this.action.invoke();
                break;
            default:
                // Modes such as 21 or -1 land here, and the action is invoked with no null test.
                this.action.invoke();
                break;
        }
        // Whatever the action returns is discarded, and callers always receive Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
