/*
 * No-argument callback that sets the FeedViewModel's refreshing flag from mode: mode 1 sets it to
 * true, and mode 0 or any other value sets it to false. ContentLayoutLambda uses mode 0 as the
 * sheet's dismiss action.
 */
package app.feed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VisibilityToggleLambda implements Function0 {
    public final int mode;
    public final FeedViewModel owner;

    public VisibilityToggleLambda(FeedViewModel feedViewModel, int mode) {
        this.mode = mode;
        this.owner = feedViewModel;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                this.owner.setRefreshing(false);
                return Unit.INSTANCE;
            case 1:
                this.owner.setRefreshing(true);
                return Unit.INSTANCE;
            default:
                this.owner.setRefreshing(false);
                return Unit.INSTANCE;
        }
    }
}
