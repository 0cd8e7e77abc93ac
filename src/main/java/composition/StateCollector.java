/*
 * A flow collector that writes each emitted value into the WritableState and returns Unit at once,
 * without suspending. All four branches of the mode switch call the same setValue, so the mode
 * does not change what is written.
 */
package composition;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StateCollector implements flow.FlowCollector {
    public final int mode;
    public final WritableState state;

    public StateCollector(WritableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (mode) {
            case 0:
                state.setValue(value);
                break;
            case 1:
                state.setValue(value);
                break;
            case 2:
                state.setValue(value);
                break;
            default:
                state.setValue(value);
                break;
        }
        return Unit.INSTANCE;
    }

}
