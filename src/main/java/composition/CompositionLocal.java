/*
 * A composition local with two variants chosen by the constructor. Kind 1 takes its default from
 * the supplied function and gives provided values the ComposerRemember.DEFAULT_EQUALITY check.
 * Kind 0 takes its default from MediaItemHolder.DEFAULT_FACTORY and a DateFormatter, and gives
 * provided values no equality check. provide wraps each value in a CoroutineJob and flags whether
 * it is null.
 */
package composition;

import kotlin.jvm.functions.Function0;

public final class CompositionLocal extends PaddingValues {
    public final int kind;
    public final Object holder;

    public CompositionLocal(Function0 function0) {
        super(function0);
        this.kind = 1;
        this.holder = ComposerRemember.DEFAULT_EQUALITY;
    }

    public CompositionLocal() {
        super(MediaItemHolder.DEFAULT_FACTORY);
        this.kind = 0;
        this.holder = new DateFormatter();
    }

    @Override
    public final CoroutineJob provide(Object value) {
        CoroutineJob created;
        switch (kind) {
            case 0:
                // Kind 0 passes a null equality check; the third argument is true exactly when the
                // provided value is null.
                created = new CoroutineJob(this, value, value == null, null, true);
                break;
            default:
                return new CoroutineJob(this, value, value == null, (EqualityCheck) holder, true);
        }
        return created;
    }

    @Override
    public ValueHolder defaultValueHolder() {
        switch (kind) {
            case 0:
                // Kind 0 computes its default from the context through DateFormatter instead of
                // the parent's holder.
                return (DateFormatter) holder;
            default:
                return super.defaultValueHolder();
        }
    }
}
