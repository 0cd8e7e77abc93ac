/*
 * Packs the arguments for one of two composables and calls it with the supplied Composer when
 * invoked. Variant 0 draws ExpressNewsCard from a modifier, a news item, a count and a
 * DualStateHolder; variant 1 draws NewsSection from three lists and a count. first, second, third
 * and content hold different types in each variant, and invoke casts them back by variant.
 */
package app.ui.blocks;

import composition.Composer;
import composition.ComposeUpdater;

import app.auth2.LoginUtils;
import app.context.Modifier;
import app.express.model.ExpressNews;
import app.screens.ComposeScreensKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentAction implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int count;
    public final Function content;
    public final Function1 index;
    public final Function1 onAction;
    public final Function0 onInit;
    public final Function1 onDone;

    /**
     * Sets variant 0 and stores a Function0 in content. The trailing int is not kept.
     */
    public ContentAction(Modifier modifier, ExpressNews expressNews, int count, DualStateHolder dualStateHolder, Function0 onInit, Function0 content, Function1 index, Function1 onAction, Function1 onDone, int i2) {
        this.variant = 0;
        this.first = modifier;
        this.second = expressNews;
        this.count = count;
        this.third = dualStateHolder;
        this.onInit = onInit;
        this.content = content;
        this.index = index;
        this.onAction = onAction;
        this.onDone = onDone;
    }

    /**
     * Sets variant 1 and stores a Function2 in content. onInit is the eighth parameter here and is
     * passed to NewsSection after onAction, in this same order. The trailing int is not kept.
     */
    public ContentAction(List first, List second, List third, int count, Function2 content, Function1 index, Function1 onAction, Function0 onInit, Function1 onDone, int i2) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.count = count;
        this.content = content;
        this.index = index;
        this.onAction = onAction;
        this.onInit = onInit;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Both branches derive flags from the fixed value 1, not from a stored changed
                // value.
                int changedFlags = ComposeUpdater.updateChangedFlags(1);
                // content is cast to Function0, so a variant-1 instance here
                // would throw ClassCastException.
                ComposeScreensKt.ExpressNewsCard((Modifier) this.first, (ExpressNews) this.second, this.count, (DualStateHolder) this.third, this.onInit, (Function0) this.content, this.index, this.onAction, this.onDone, composer, changedFlags);
                return Unit.INSTANCE;
            // Only the list constructor reaches here, with 1. Every non-zero variant takes this
            // branch and casts first, second and third to List.
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changedFlags2 = ComposeUpdater.updateChangedFlags(1);
                LoginUtils.NewsSection((List) this.first, (List) this.second, (List) this.third, this.count, (Function2) this.content, this.index, this.onAction, this.onInit, this.onDone, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
