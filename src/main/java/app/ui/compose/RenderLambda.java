/*
 * Replays one of four composable calls with stored arguments, selected by kind. Kind 0 calls
 * CachedViewHost with a Social and a Map, 1 calls ListItemContent with an Image2 and a position, 2
 * calls BottomNavigationHost with a FeedViewModel, and 3 calls aa.f0_2.h with a modifier and a
 * click action. The generic constructor takes kind from the caller and serves kinds 0 and 2, while
 * the other two fix kinds 1 and 3. number is the flags for kinds 0 and 2, a list position for 1
 * and a defaults mask for 3.
 */
package app.ui.compose;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.content.Image2;
import app.content.Social;
import app.feed.FeedViewModel;
import app.screens.ComposeHelpers;
import app.screens.ComposeScreensKt;
import app.ui.common2.ComposeUiUtils;

import composition.Composer;
import composition.x_2;

public final class RenderLambda implements Function2 {
    public final int kind;
    public final Object subject;
    public final Object extra;
    public final int number;

    public RenderLambda(Object subject, Object extra, int number, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.extra = extra;
        this.number = number;
    }

    /**
     * Fixes kind 1; number is the item position and is forwarded unchanged.
     */
    public RenderLambda(Image2 image, int number, Function0 onClick, int i) {
        this.kind = 1;
        this.subject = image;
        this.number = number;
        this.extra = onClick;
    }

    /**
     * Fixes kind 3; number is forwarded last as the defaults mask.
     */
    public RenderLambda(n1.r modifier, Function0 onClick, int i, int number) {
        this.kind = 3;
        this.subject = modifier;
        this.extra = onClick;
        this.number = number;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Kinds 0 and 2 OR the stored flags with 1 before x_2.J, so 2 becomes 3; kinds 1
                // and 3 pass a fixed 1.
                int changed = x_2.J(this.number | 1);
                ComposeScreensKt.CachedViewHost((Social) this.subject, (Map) this.extra, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed2 = x_2.J(1);
                int position = this.number;
                Function0 onClick = (Function0) this.extra;
                ComposeHelpers.ListItemContent((Image2) this.subject, position, onClick, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed3 = x_2.J(this.number | 1);
                ComposeUiUtils.BottomNavigationHost((FeedViewModel) this.subject, (j1.b_2) this.extra, composer3, changed3);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed4 = x_2.J(1);
                Function0 onClick2 = (Function0) this.extra;
                int defaultsMask = this.number;
                aa.f0_2.h((n1.r) this.subject, onClick2, composer4, changed4, defaultsMask);
                return Unit.INSTANCE;
        }
    }
}
