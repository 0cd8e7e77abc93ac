package app.conversion;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.cache.LockFreeCache;
import app.factory.ObjectFactory;
import app.loading.TypeLiteralSpec;
import app.loading.TypeSpec;

public final class ConverterRegistry {
    /**
     * Built entirely on Object.class, holding one nested spec whose own list is empty.
     */
    public static final TypeLiteralSpec EMPTY_SPEC = new TypeLiteralSpec(Object.class, Object.class, Object.class, Collections.singletonList(new TypeSpec(Object.class, Object.class, Object.class, Collections.emptyList(), new ObjectFactory(0), null)), null);
    public final AtomicReference latest = new AtomicReference();
    public final LockFreeCache cache = new LockFreeCache(0);
}
