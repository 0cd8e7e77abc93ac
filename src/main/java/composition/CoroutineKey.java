/*
 * Singleton key under which TextStyle2 elements are stored in a coroutine context.
 */
package composition;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineKey implements CoroutineContext.Key {
    public static final CoroutineKey INSTANCE = new CoroutineKey();
}
