/*
 * No-argument callback that hands a news card, or the card's URL, to a one-argument callback.
 * switchIndex 0 and 1 pass the card entity itself; any other value passes the URL.
 */
package app.catalog.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import news.view.entity.EpNewsCardViewEntity;

public final class StringInvoker implements Function0 {
    public final Function1 callback;
    public final EpNewsCardViewEntity target;
    public final int switchIndex;

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
            case 1:
                Function1 callback = this.callback;
                callback.invoke(
                        this.target
                );
                return
                        Unit.INSTANCE;
            default:
                String url = this.target.getUrl();
                callback = this.callback;
                // A null URL skips the callback entirely, but the invoker still returns Unit.
                if (url != null) {
                    callback.invoke(
                            url
                    );
                }
                return
                        Unit.INSTANCE;
        }
    }

    public StringInvoker(EpNewsCardViewEntity newsCardViewEntity, Function1 function12, int i) {
        this.switchIndex = i;
        this.callback = function12;
        this.target = newsCardViewEntity;
    }

    /**
     * Same as the other constructor with the first two parameters swapped; both store the same
     * field values.
     */
    public StringInvoker(Function1 function12, EpNewsCardViewEntity newsCardViewEntity,
                         int i) {
        this.switchIndex = i;
        this.callback = function12;
        this.target = newsCardViewEntity;
    }
}
