/*
 * A coroutine context element that runs a block with a frame. getKey returns the shared
 * CoroutineKey, so a context holds at most one such element.
 */
package composition;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public interface TextStyle2 extends CoroutineContext.Element {
    Object runWithFrame(Continuation continuation, Function1 function1);

    @Override
    default CoroutineContext.Key getKey() {
        return CoroutineKey.INSTANCE;
    }
}
