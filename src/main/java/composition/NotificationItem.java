/*
 * A ValueHolder whose value comes from lazyValue, which LazyKt.b builds from function0; resolve
 * never reads the slot table.
 */
package composition;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class NotificationItem implements ValueHolder {
    public final lazy.Lazy2 lazyValue;

    public NotificationItem(Function0 function0) {
        lazy.Lazy2 lazyResult = LazyKt.b(function0);
        this.lazyValue = lazyResult;
    }

    @Override
    public final Object resolve(SlotTable slotTable) {
        return lazyValue.getValue();
    }
}
