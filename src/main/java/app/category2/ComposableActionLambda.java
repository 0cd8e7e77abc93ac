/*
 * Stores a category, an enabled flag and two callbacks. On each invoke it hands all four, with the
 * composer and x_2.J(1), to CategoryPickerKt.CategorySelector and returns Unit.
 */
package app.category2;

import composition.Composer;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import news.categories.CategoryViewEntity;

/**
 * Composable lambda that renders the category selector; every op makes the same call.
 */
public final class ComposableActionLambda implements Function2<Composer, Integer, Object> {
    public final int op;
    public final CategoryViewEntity state;
    public final boolean enabled;
    public final Function0<Object> onClick;
    /**
     * Takes a CategoryViewEntity and yields a Boolean; it is forwarded unchanged and never called
     * here.
     */
    public final Function1<? super CategoryViewEntity, Boolean> onValueChange;

    public ComposableActionLambda(CategoryViewEntity state, boolean enabled, Function0<Object> onClick,
                                   Function1<? super CategoryViewEntity, Boolean> onValueChange, int changed, int op) {
        this.op = op;
        this.state = state;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
    }

    /**
     * changedValue plays no part in the call; the flags always come from x_2.J(1), whatever the
     * caller passed.
     */
    @Override
    public Object invoke(Composer composer, Integer changedValue) {
        int changed = x_2.J(1);
        CategoryPickerKt.CategorySelector(state, enabled, onClick, onValueChange, composer, changed);
        return Unit.INSTANCE;
    }
}
