package app.bundle;

import java.lang.reflect.Method;

/**
 * The class names that the car app library's Bundler prints in its traces: its package-private
 * getUnobfuscatedClassName (friendly names for the bundled types, else the simple name), reached
 * by reflection.
 */
final class ClassNames {
    private static Method method;

    private ClassNames() {
    }

    static String simpleName(Class<?> cls) {
        try {
            if (method == null) {
                Method m = Class.forName("androidx.car.app.serialization.Bundler")
                    .getDeclaredMethod("getUnobfuscatedClassName", Class.class);
                m.setAccessible(true);
                method = m;
            }
            return (String) method.invoke(null, cls);
        } catch (ReflectiveOperationException e) {
            return cls.getSimpleName();
        }
    }
}
