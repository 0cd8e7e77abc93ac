/*
 * Holds one client configuration parsed from a service's config response and publishes the latest
 * one through a static BehaviorSubject. Subscribers get the current value at once and any later
 * replacement. The static initializer wires the triggers: startup and reachability changes call
 * loadIfNeeded, while hotzone activation and added primary services call load directly. Each load
 * requests the config from ClientConfigService and maps it through buildConfig. The result is
 * delivered on the main thread to handleConfigLoaded, which pushes it into the subject and posts
 * SmartFlowConfigLoaded on RxBus.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import android.util.Pair;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.Single;

import java.util.List;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class SmartFlowConfig {

    /**
     * Replays the most recent config to each new subscriber; it stays empty until the first
     * successful load, so getValue() returns null before then.
     */
    private static BehaviorSubject<SmartFlowConfig> sInstance = BehaviorSubject.create();
    /**
     * Set when a load starts and cleared on success or failure; it is read only by loadIfNeeded.
     */
    private static boolean isLoading = false;

    /**
     * Holds the observer of each started request. Only loadIfNeeded clears it, which disposes
     * pending requests so their results never arrive.
     */
    private static CompositeDisposable subscriptions = new CompositeDisposable();

    private Integer mPageViewDebounceTimeout;
    private String mDownloadUrl;
    private String mRadioAudioUrl;
    private String mServiceName;


    private JsonElement config;

    private SmartFlowConfig() {}

    public static synchronized BehaviorSubject<SmartFlowConfig> getInstance() {
        return sInstance;
    }


    static  {
        // Runs once, on first use of the class. The reachability listener is registered before the
        // initial loadIfNeeded, so a later connectivity change can retry a load that found no
        // preferred service.
        ServiceLocator.getInstance()
                .getServiceReachability()
                .listen(SmartFlowConfig::handleReachabilityChanged);
        loadIfNeeded();
        ServiceLocator.getInstance()
                .getHotzoneController()
                .registerObserver(result -> handleHotzoneStateChanged((Pair) result));
        RxBus.getDefault()
                .observerFor(ServiceAdded.class)
                .subscribe(SmartFlowConfig::handleServiceAdded);
    }

    /** The config request's mapper, in the static form ServiceApplyDispatcher calls. */
    public static SmartFlowConfig fromJson(Service service, JsonElement content) {
        return buildConfig(service, content);
    }

    /**
     * Example for the radio URL: base "base/" and provider "ABC" give "base/abc/", because the
     * provider id is lower-cased and a slash is appended.
     */
    private static SmartFlowConfig buildConfig(Service service, JsonElement content) {
        SmartFlowConfig config = new SmartFlowConfig();
        config.mPageViewDebounceTimeout = JsonHelper.getAsInt(content, "config.analytics.PageViewDebounceTimeout");
        config.mDownloadUrl = JsonHelper.get(content, "config.imageServer.download.url", "");
        config.mDownloadUrl = JsonHelper.get(content, "config.imageServer.download.url", "");
        config.mRadioAudioUrl = JsonHelper.get(content, "config.radio.baseUrl", "") + JsonHelper.get(content, "config.radio.providerId", "").toLowerCase() + '/';
        config.mServiceName = service.getName();
        // Keeps the whole "config" subtree so callers can read keys that are not copied into
        // fields.
        config.config = JsonHelper.getAsJsonObject(content, "config");
        return config;
    }

    /**
     * The subject is updated before the event is posted, so listeners of SmartFlowConfigLoaded
     * that read getInstance().getValue() see the new config.
     */
    private static void handleConfigLoaded(SmartFlowConfig config) {
        isLoading = false;
        sInstance.onNext(config);
        RxBus.getDefault().postEvent(new SmartFlowConfigLoaded());
    }

    /**
     * The previous config stays in the subject. Clearing the flag lets a later loadIfNeeded start
     * a new attempt.
     */
    private static void handleLoadFailed(Throwable throwable) {
        isLoading = false;
    }

    private static void handleReachabilityChanged(List list) {
        loadIfNeeded();
    }

    /**
     * Only activation (second == true) triggers a load; deactivation keeps the current config.
     */
    private static void handleHotzoneStateChanged(Pair pair) {
        boolean isActive = (Boolean) pair.second;
        if (isActive) {
            load(com.google.android.libraries.places.internal.a_2.f());
        }
    }

    /**
     * Loads for a primary service even when the current config already belongs to it.
     */
    private static void handleServiceAdded(ServiceAdded e) {
        if (e.getService().isPrimary()) {
            load(e.getService());
        }
    }

    /**
     * Earlier requests are not cancelled here. If loads overlap, whichever response arrives last
     * becomes the current value.
     */
    private static void load(Service service) {
        isLoading = true;
        CompositeDisposable subscriptions = SmartFlowConfig.subscriptions;
        Single<SmartFlowConfig> single = ClientConfigService.config(service)
                .map(content -> buildConfig(service, content))
                .observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver<SmartFlowConfig> observer = new ConsumerSingleObserver<>(
                SmartFlowConfig::handleConfigLoaded,
                SmartFlowConfig::handleLoadFailed
        );
        single.subscribe(observer);
        // Added after subscribing so that a later clear() disposes this observer and drops its
        // result.
        subscriptions.add(observer);
    }

    // Reloads when no config is loaded yet or it belongs to another service than the preferred one
    private static void loadIfNeeded() {
        final Service service = ServiceLocator.getInstance().getServiceManager().getPreferredService();
        final SmartFlowConfig currentConfig = sInstance.getValue();

        boolean isMissingCurrentConfig = currentConfig == null && !isLoading;
        final String serviceNameOfCurrentConfig = currentConfig != null ? currentConfig.getServiceName() : null;
        // When no config exists, serviceNameOfCurrentConfig is null, so needsUpdate is true for
        // any non-null preferred service. Example: a config for "A" while "B" is preferred also
        // gives true, so B is loaded.
        boolean needsUpdate = service != null && !service.name.equals(serviceNameOfCurrentConfig);
        // With no preferred service nothing happens until a later trigger.
        if (service != null && (isMissingCurrentConfig || needsUpdate)) {
            subscriptions.clear();
            load(service);
        }
    }

    public JsonElement getConfig() {
        return config;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public Integer getPageViewDebounceTimeout() {
        return mPageViewDebounceTimeout;
    }

    public String getRadioAudioUrl() {
        return mRadioAudioUrl;
    }

    public String getServiceName() {
        return mServiceName;
    }
}
