/*
 * Creates Initializer components named in a metadata Bundle and caches what each returns.
 * discoverComponents picks keys whose value equals the androidx_startup string, keeps the loaded
 * Initializer classes in discovered and runs initializeComponent on each with one shared
 * in-progress set. initializeComponent builds dependencies depth first before calling create and
 * stores results per class, so each is created once per AppInitializer; getInstance shares one
 * instance.
 */
package app.startup2;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.jalrevex.jalrevex.R;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object lock;
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    public static volatile AppInitializer sInstance;
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap results;

    static {
        Object obj = new Object();
        lock = obj;
    }

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        HashSet hashSet = new HashSet();
        this.discovered = hashSet;
        HashMap map = new HashMap();
        this.results = map;
    }

    public final void discoverComponents(Bundle bundle) {
        String string = this.appContext.getString(R.string.androidx_startup);
        // A null bundle leaves discovered and results untouched.
        if (bundle == null) {
            return;
        }
        try {
            HashSet set = new HashSet();
            for (String str : bundle.keySet()) {
                // Keys with any other value, and loaded classes that are not Initializer subtypes,
                // are skipped without error.
                if (string.equals(bundle.getString(str, null))) {
                    Class<?> cls = Class.forName(str);
                    if (Initializer.class.isAssignableFrom(cls)) {
                        this.discovered.add(cls);
                    }
                }
            }
            // Classes found by earlier calls are walked again, but any already in results come
            // back from the cache.
            Iterator it = this.discovered.iterator();
            while (it.hasNext()) {
                Class<?> cls2 = (Class) it.next();
                initializeComponent(cls2, set);
            }
        } catch (ClassNotFoundException cause) {
            throw new StartupException(cause);
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                androidx.tracing.Trace.beginSection(cls.getSimpleName());
            }
            // hashSet holds classes being created on this call chain, so meeting one again means a
            // cycle such as A needs B and B needs A; since the nested call runs inside the outer
            // try, the caller receives it wrapped in StartupException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            Object result;
            // containsKey rather than get decides, so an initializer that returned null still
            // counts as done.
            if (!this.results.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Requires a no-argument constructor; failures here, in dependencies or in
                    // create become StartupException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!this.results.containsKey(dependency)) {
                                initializeComponent(dependency, hashSet);
                            }
                        }
                    }
                    result = initializer.create(this.appContext);
                    hashSet.remove(cls);
                    this.results.put(cls, result);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                result = this.results.get(cls);
            }
            return result;
        } finally {
            // The section is closed even when tracing was not enabled.
            Trace.endSection();
        }
    }

    public static AppInitializer getInstance(Context context) {
        // The context matters only on the call that creates the instance; later calls ignore it.
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }
}
