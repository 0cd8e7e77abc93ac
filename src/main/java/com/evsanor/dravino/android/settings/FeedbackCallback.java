/*
 * Wraps a Kotlin Function1 so one object can be called through accept() or apply_2(), and each of
 * these reads the type on its own. accept() sends type 2 to notifySent and every other type to
 * notifyResult. apply_2() sends type 0 to the response mapper and every other type to mapResult,
 * so type 0 used through accept() still reaches notifyResult.
 */
package com.evsanor.dravino.android.settings;

import kotlin.jvm.functions.Function1;

import app.func.d_2;
import app.func.g_2;

// Passes values to the wrapped function through the feedback step selected by type.
public final class FeedbackCallback implements g_2, d_2 {
    public final int type;

    public final Function1 callback;

    public FeedbackCallback(Function1 callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 2:
                SendFeedBack.notifySent(this.callback, obj);
                return;
            default:
                SendFeedBack.notifyResult(this.callback, obj);
                return;
        }
    }

    @Override
    public Object apply_2(Object obj) {
        switch (this.type) {
            case 0:
                return SendFeedBack$sendFeedback$1$disposable$1.mapResponse(this.callback, obj);
            default:
                return SendFeedBack.mapResult(this.callback, obj);
        }
    }
}
