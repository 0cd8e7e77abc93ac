/*
 * Holds Glide loading state: EMPTY_SPEC is a shared LoadPath from Object to Object whose single
 * DecodePath has no decoders and a UnitTranscoder, beside an untyped AtomicReference and an
 * ArrayMap cache.
 */
package app.conversion;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public final class ConverterRegistry {
    public static final LoadPath EMPTY_SPEC = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
    public final AtomicReference latest = new AtomicReference();
    public final ArrayMap cache = new ArrayMap();
}
