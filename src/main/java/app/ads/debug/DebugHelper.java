package app.ads.debug;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzat;

/**
 * The private fields of the ads SDK's debug gesture helper (zzat) that the debug dialogs read,
 * reached by reflection: its context (zza).
 */
final class DebugHelper {
    private DebugHelper() {
    }

    static Context context(zzat helper) {
        return (Context) field(helper, "zza");
    }

    private static Object field(zzat helper, String name) {
        try {
            java.lang.reflect.Field field = zzat.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(helper);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
