/*
 * Holds, for one Context, a set of Lazy2 values, each produced by LazyKt.b from a provider object.
 * ServiceProvider instances receive this settings object plus an index from 0 to 5 that tells them
 * apart. The other values come from ProviderLambda instances or its shared static providers. The
 * dispatcher field is always the shared CoroutineDispatchers.INSTANCE, and Companion is a
 * ClientFactory created once per class load.
 */
package app.settings2;

import android.content.Context;

import kotlin.LazyKt;

import coroutine.DispatcherRegistry;

import scheduler.CoroutineContext2;
import scheduler.CoroutineDispatchers;

import app.network7.NetworkUtils;

import lazy.Lazy2;

public final class AppSettings extends NetworkUtils {
    public static AppSettings instance;
    public static final ClientFactory Companion = new ClientFactory();

    public final Context context;
    public final Lazy2 deviceInfo;
    public final Lazy2 networkInfo;
    public final Lazy2 cacheDirectory;
    public final Lazy2 baseService;
    public final Lazy2 sharedValue;
    public final Lazy2 noneValue;
    public final Lazy2 extraService;
    public final Lazy2 cacheValue;
    public final Lazy2 lateService;
    public final CoroutineDispatchers dispatcher;

    public AppSettings(Context context) {
        // The context is assigned before any ServiceProvider receives this, so a provider reading
        // it through this object finds it set.
        this.context = context;
        deviceInfo = LazyKt.b(new ServiceProvider(this, 1));
        networkInfo = LazyKt.b(new ServiceProvider(this, 2));
        LazyKt.b(new ServiceProvider(this, 3));
        cacheDirectory = LazyKt.b(ProviderLambda.emptyProvider);
        baseService = LazyKt.b(new ServiceProvider(this, 0));
        sharedValue = LazyKt.b(new ProviderLambda(3));
        noneValue = LazyKt.b(ProviderLambda.noneProvider);
        extraService = LazyKt.b(new ServiceProvider(this, 5));
        cacheValue = LazyKt.b(ProviderLambda.cacheProvider);
        CoroutineContext2 sharedContext = DispatcherRegistry.sharedContext;
        this.dispatcher = CoroutineDispatchers.INSTANCE;
        this.lateService = LazyKt.b(new ServiceProvider(this, 4));
    }
}
