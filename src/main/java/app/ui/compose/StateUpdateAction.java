/*
 * One Function0 class for many small actions on a single MutableState, picked by kind. Kinds 0, 8
 * and the default toggle a Boolean; 1, 4 and 6 set true; 2, 3, 7 and 13 set false; 11 clears to
 * null and 14 to an empty string. Kinds 5, 9 and 10 only read, returning a content count, the
 * stored AdvancedVideoPlayer or a section count instead of Unit, and 12 runs the dialog's
 * onDismiss when one is set. The state's value type must match the cast its kind uses.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import app.express2.ExpressDetailUiState;
import app.home3.UiState;
import app.ui.config.DialogConfig2;

import com.nordetor.videoplayers.views.AdvancedVideoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateUpdateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.state;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                // Returns the size of the ExpressDetailUiState content list, for example 3 for
                // three entries.
                return Integer.valueOf(((ExpressDetailUiState) this.state.getValue()).getContent().size());
            case 6:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                MutableState mutableState2 = this.state;
                mutableState2.setValue(Boolean.valueOf(true ^ ((Boolean) mutableState2.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 9:
                return (AdvancedVideoPlayer) this.state.getValue();
            case 10:
                return Integer.valueOf(((UiState) this.state.getValue()).getSections().size());
            case 11:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 12:
                // A null onDismiss is skipped, so a dialog without a handler just returns Unit.
                Function0<Unit> onDismiss = ((DialogConfig2) this.state.getValue()).getOnDismiss();
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                // Resets to an empty String rather than null, unlike kind 11.
                this.state.setValue("");
                return Unit.INSTANCE;
            default:
                MutableState mutableState3 = this.state;
                mutableState3.setValue(Boolean.valueOf(!((Boolean) mutableState3.getValue()).booleanValue()));
                return Unit.INSTANCE;
        }
    }
}
