/*
 * Runs one of two deferred actions, chosen by which constructor built it. kind 0 forwards
 * callback, a MutableState, a WebviewUrlFilter and flag to WebViewScreenKt.handleBack. kind 1
 * calls target with the stored SectionsElementViewEntity when flag is false, or calls callback
 * when flag is true.
 */
package app.webview;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.content.model2.SectionsElementViewEntity;

public final class StateUpdateLambda implements Function0 {
    public final int kind;
    /**
     * target and argument are typed Object and cast back in invoke. The casts hold only because
     * each constructor pairs its kind with the matching argument types.
     */
    public final Object target;
    public final Object argument;
    public final boolean flag;
    public final Function0 callback;

    public StateUpdateLambda(boolean flag, Function1 target, SectionsElementViewEntity sectionsElementViewEntity, Function0 callback) {
        this.kind = 1;
        this.flag = flag;
        this.target = target;
        this.argument = sectionsElementViewEntity;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Function0 function0 = this.callback;
        switch (i) {
            case 0:
                WebViewScreenKt.handleBack(function0, (MutableState) this.target, (WebviewUrlFilter) this.argument, this.flag);
                return Unit.INSTANCE;
            default:
                if (!this.flag) {
                    ((Function1) this.target).invoke((SectionsElementViewEntity) this.argument);
                } else {
                    function0.invoke();
                }
                return Unit.INSTANCE;
        }
    }

    public StateUpdateLambda(Function0 callback, MutableState mutableState, WebviewUrlFilter webviewUrlFilter, boolean flag) {
        this.kind = 0;
        this.callback = callback;
        this.target = mutableState;
        this.argument = webviewUrlFilter;
        this.flag = flag;
    }
}
