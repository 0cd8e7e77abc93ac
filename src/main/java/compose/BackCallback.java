/*
 * Back-press callback that reads a Function0 from a MutableState on every press and runs it. The
 * handler in use is therefore always the latest value stored in that state.
 */
package compose;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function0;

import composition.MutableState;

public final class BackCallback extends OnBackPressedCallback {
    public final MutableState onBack;

    public BackCallback(boolean enabled, MutableState onBack) {
        super(enabled);
        this.onBack = onBack;
    }

    @Override
    public final void handleOnBackPressed() {
        ((Function0) this.onBack.getValue()).invoke();
    }
}
