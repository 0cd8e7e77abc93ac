/*
 * Reads a MutableState and reports it to a Function1, chosen by kind. Kind 0 sends the string only
 * when StringUtils2.isBlank says it is not blank, 1 sends the UiState's tab, and any other kind
 * flips a Boolean state and then sends the new value.
 */
package app.ui.compose;

import composition.MutableState;

import app.home3.UiState;
import app.text.StringUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final MutableState state;

    public StateCallbackAction(int kind, MutableState state, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    /**
     * Fixes kind 2, the toggle; this constructor takes the callback before the state.
     */
    public StateCallbackAction(Function1 callback, MutableState state) {
        this.kind = 2;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (!StringUtils2.isBlank((String) this.state.getValue())) {
                    this.callback.invoke((String) this.state.getValue());
                }
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(((UiState) this.state.getValue()).getTab());
                return Unit.INSTANCE;
            default:
                MutableState mutableState = this.state;
                // The state is written before the callback runs, so the callback sees the flipped
                // value: false becomes true and true is passed.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                this.callback.invoke(this.state.getValue());
                return Unit.INSTANCE;
        }
    }
}
