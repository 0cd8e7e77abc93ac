/*
 * A no-argument callback that calls its Function2 with the holder's contentType and pageIndex.
 * Both fields are read when it is invoked, not when it is constructed, so it sees the PageModel's
 * values at call time.
 */
package app.newsfeed;

import page.PageModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateInvoker implements Function0 {
    public final int kind;
    public final Function2 action;
    public final PageModel holder;

    public StateInvoker(Function2 action, PageModel holder, int kind) {
        this.kind = kind;
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same call, so kind does not change the result.
        switch (this.kind) {
            case 0:
                PageModel pageModel = this.holder;
                this.action.invoke(pageModel.contentType, pageModel.pageIndex);
                return Unit.INSTANCE;
            default:
                PageModel otherPageModel = this.holder;
                this.action.invoke(otherPageModel.contentType, otherPageModel.pageIndex);
                return Unit.INSTANCE;
        }
    }
}
