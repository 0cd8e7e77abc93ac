/*
 * Holds two keys computed lazily on first access by a Base64StringSupplier, index 0 for prodKey
 * and 1 for testKey.
 */
package app.network4;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ApiKeys {
    private static final ApiKeysCompanion Companion = new ApiKeysCompanion();
    public final Lazy prodKey = LazyKt.lazy(new Base64StringSupplier(this, 0));
    public final Lazy testKey = LazyKt.lazy(new Base64StringSupplier(this, 1));
}
