/*
 * Invokes one stored Function1 with a field of an AboutAuthor: kind 0 passes the author's id and
 * any other kind passes the Twitter value from the author's detail.
 */
package app.ui.compose;

import app.content.AboutAuthor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ModelCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final AboutAuthor author;

    public ModelCallbackAction(Function1 callback, AboutAuthor author, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.author = author;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.author.getId());
                return Unit.INSTANCE;
            default:
                // If getDetail() returns null, this chain throws before the callback runs.
                this.callback.invoke(this.author.getDetail().getTwitter());
                return Unit.INSTANCE;
        }
    }
}
