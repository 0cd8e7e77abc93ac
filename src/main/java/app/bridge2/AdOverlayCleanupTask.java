/*
 * Removes the entry for one key from the overlay objects map, which is read by reflection. It
 * reports an exception through zzt.zzh() if an entry was still present. call() always returns
 * null, so callers get no result either way.
 */
package app.bridge2;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Callable;

public final class AdOverlayCleanupTask implements Callable {
    public final long key;

    public AdOverlayCleanupTask(long key) {
        this.key = key;
    }

    @Override
    public final Object call() {
        // A non-null removal means the key still held an object when cleanup ran. The entry is
        // already gone by the time it is reported.
        if (overlayObjects().remove(Long.valueOf(this.key)) != null) {
            zzt.zzh().zzh(new Exception("Key was non-null in AdOverlayObjectsCleanupTask"), "AdOverlayObjectsCleanupTask");
            return null;
        }
        return null;
    }

    /** The ad overlay's objects by key: AdOverlayInfoParcel's private static map (zzz). */
    private static java.util.Map<Object, Object> overlayObjects() {
        try {
            java.lang.reflect.Field field = AdOverlayInfoParcel.class.getDeclaredField("zzz");
            field.setAccessible(true);
            return (java.util.Map<Object, Object>) field.get(null);
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access surfaces from call() as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
