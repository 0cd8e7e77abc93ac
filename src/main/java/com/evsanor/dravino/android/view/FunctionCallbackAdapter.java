/*
 * Lets one Kotlin Function1 act as both a ThrowingConsumer and a ValueMapper, handing the same
 * stored function and value to a remind-me callback in accept and returning the additional-data
 * result in apply.
 */
package com.evsanor.dravino.android.view;

import kotlin.jvm.functions.Function1;

import app.func.ThrowingConsumer;
import app.func.ValueMapper;

public final class FunctionCallbackAdapter implements ValueMapper, ThrowingConsumer {
    public final Function1 function1;

    public FunctionCallbackAdapter(Function1 function1) {
        this.function1 = function1;
    }

    @Override
    public void accept(Object obj) {
        WebViewDialogController.runRemindMeCallback(this.function1, obj);
    }

    @Override
    public Object apply(Object obj) {
        return PublicationsHomeFlowAdapter.invokeAdditionalDataLambda(this.function1, obj);
    }
}
