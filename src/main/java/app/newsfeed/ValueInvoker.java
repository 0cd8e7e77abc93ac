/*
 * A no-argument callback that passes the holder's contentType and a fixed index to its action. For
 * kind 0 the action is cast to Function2 and called with both values. For any other kind it is
 * cast to Function3 and called with false as a third argument. An action of the wrong arity fails
 * the cast.
 */
package app.newsfeed;

import page.PageModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ValueInvoker implements Function0 {
    public final int kind;
    public final Function action;
    public final PageModel holder;
    public final int index;

    public ValueInvoker(Function action, PageModel holder, int index, int kind) {
        this.kind = kind;
        this.action = action;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The index is captured at construction, while contentType is read from the holder
                // at call time; the index is boxed because the Kotlin function interfaces take
                // objects.
                PageModel pageModel = this.holder;
                ((Function2) this.action).invoke(pageModel.contentType, Integer.valueOf(this.index));
                return Unit.INSTANCE;
            default:
                PageModel otherPageModel = this.holder;
                ((Function3) this.action).invoke(otherPageModel.contentType, Integer.valueOf(this.index), Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
