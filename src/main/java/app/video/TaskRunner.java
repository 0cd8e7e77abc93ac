/*
 * Runs one of many deferred jobs, chosen by the action code and applied to target, whose real type
 * depends on that code and is cast without checks. Because it is a Runnable, each job can be
 * posted to a Handler, an executor or a new thread. Jobs include periodic video progress
 * reporting, replaying a stored pointer event, ad callback failure notices, measurement upload
 * setup and background handling, RPC timeouts, wake lock timeouts, stream cleanup and the realtime
 * config fetch. The general constructor takes the target first and the action second, while the
 * typed constructors fix the action for their argument.
 */
package app.video;

import advertising.AdvertisingIdRequest;

import ads.loader.AdLoadNotifier;

import animation.AnimationTimeline;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.d0_2;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.helper.widget.Carousel;

import app.ads3.ProgressEvent;
import app.measurement.AnalyticsConnection;
import app.measurement.AnalyticsService2;
import app.measurement.BackgroundTransition;
import app.measurement.ConfigKeys;
import app.measurement.ConfigSource;
import app.measurement.DatabaseStore;
import app.measurement.DelayedTask;
import app.measurement.LifecycleTracker;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementUtils;
import app.measurement.PendingTask;
import app.measurement.RuntimeContext;
import app.measurement.RuntimeHolder;
import app.measurement.RuntimeLogger;
import app.measurement.ServiceBridge;
import app.measurement.ServiceCall;
import app.measurement.ServiceTask;
import app.measurement.SessionStore;
import app.measurement.Settings;
import app.measurement.TriggerTask;
import app.measurement.UploadCoordinator;
import app.measurement.UploadOptions;
import app.measurement.UploadQueue;
import app.measurement.UploadStateStore;
import app.measurement.UploadTrigger;
import app.measurement.UploadWorker;
import app.tasks2.TaskContinuation;

import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.internal.client.zzfm;
import com.google.android.gms.ads.internal.overlay.zzac;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.common.internal.f0_2;
import com.google.android.gms.internal.ads.zzbod;
import com.google.android.gms.internal.ads.zzbyv;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.oss.licenses.OssLicensesActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.nordetor.videoplayers.views.AdvancedVideoPlayer;
import com.taboola.android.global_components.advertisingid.TBLAdvertisingIdInfo;

import connection.ConnectionRef;

import events.EventDispatcher;
import events.QueuedEvent;

import extract.StreamExtractor;

import flow.CompleteSubscriber;

import image.loader.PlayerLeader;

import ipc.MessengerCall;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.Executor;

import licenses.LicenseScroller;

import listener.VideoEventListener;

import media.SampleBuffer;
import media.SourcePeriod;

import player.PlaybackClock;

import reactive.CompleteObserver;

import remoteconfig.BackoffInfo;
import remoteconfig.ConfigListenerCallback;
import remoteconfig.RealtimeFetcher;

import session.SessionHandle;

import time.WallClock;

import upload.UploadListener;

import wakelock.TimedWakeLock;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run: codes 0 to 27 have their own cases, and every other value runs
     * the realtime config fetch in the default branch.
     */
    public final int action;
    /**
     * The object the chosen branch works on; its required type is fixed by action, and a wrong
     * type only fails, with ClassCastException, once run is called.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                AdvancedVideoPlayer advancedVideoPlayer = (AdvancedVideoPlayer) this.target;
                VideoEventListener videoEventListener = advancedVideoPlayer.eventListener;
                // Progress is reported only when a listener is attached, but the polling below
                // continues either way.
                if (videoEventListener != null) {
                    // Position and duration in whole seconds
                    double position = advancedVideoPlayer.getVideoView().getCurrentPosition() / 1000;
                    double duration = advancedVideoPlayer.getVideoView().getDuration() / 1000;
                    videoEventListener.onEvent(new ProgressEvent(position, duration));
                }
                // Reposts this same runner every 500 ms while the player is attached, so one post
                // keeps progress ticking; once the player is detached the chain ends because
                // nothing is reposted.
                if (advancedVideoPlayer.isAttachedToWindow()) {
                    advancedVideoPlayer.progressHandler.postDelayed(this, 500L);
                    return;
                }
                return;
            case 1:
                // Performs a click on the view reached through the layout's fields, then jumps its
                // drawables to their current state so the change shows without a transition
                // animation.
                View view = ((TextInputLayout) this.target).d.h;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            case 2:
                MessengerCall messengerCall = (MessengerCall) this.target;
                // Removes the registry entry keyed by the reply messenger's binder, so later
                // lookups for that binder find nothing.
                messengerCall.registry.bindings.remove(((Messenger) messengerCall.replyTarget.messenger).getBinder());
                return;
            case 3:
                AndroidComposeView androidComposeView = (AndroidComposeView) this.target;
                // Drops any further pending posts of this runner first, so the replay below
                // happens once per batch of posts.
                androidComposeView.removeCallbacks(this);
                MotionEvent motionEvent = androidComposeView.J0;
                if (motionEvent != null) {
                    // Tool type 3 is MotionEvent.TOOL_TYPE_MOUSE. A mouse event that ended in
                    // hover exit (10) or up (1) is not replayed, and neither is any other tool's
                    // event that ended in up.
                    boolean isMouse = motionEvent.getToolType(0) == 3;
                    int actionMasked = motionEvent.getActionMasked();
                    if (isMouse) {
                        if (actionMasked == 10 || actionMasked == 1) {
                            return;
                        }
                    } else if (actionMasked == 1) {
                        return;
                    }
                    // Hover enter (9) and hover move (7) are replayed as hover move, and every
                    // other action as move (2); for example a stored touch down (0) is replayed as
                    // a move.
                    if (actionMasked == 7 || actionMasked == 9) {
                        actionMasked = 7;
                    } else {
                        actionMasked = 2;
                    }
                    androidComposeView.F(motionEvent, actionMasked, androidComposeView.K0, false);
                    return;
                }
                return;
            case 4:
                // Reports the advertising ID as unavailable; with no callback registered the job
                // does nothing.
                TBLAdvertisingIdInfo.AdvertisingIdCallback advertisingIdCallback = (TBLAdvertisingIdInfo.AdvertisingIdCallback) ((AdvertisingIdRequest) this.target).callback;
                if (advertisingIdCallback != null) {
                    advertisingIdCallback.onIdUnavailable();
                    return;
                }
                return;
            case 5:
                AdLoadNotifier adLoadNotifier = (AdLoadNotifier) this.target;
                zzbk adLoadCallback = adLoadNotifier.source.callback;
                if (adLoadCallback != null) {
                    // Cases 5 and 6 send the same failure notice with argument 1 through callbacks
                    // found on different targets; a RemoteException is logged and not rethrown, so
                    // the running thread carries on.
                    try {
                        adLoadCallback.zzc(1);
                        return;
                    } catch (RemoteException e) {
                        zzo.zzj("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            case 6:
                zzfk failedLoad = (zzfk) this.target;
                zzbk adLoadCallback2 = failedLoad.b;
                if (adLoadCallback2 != null) {
                    try {
                        adLoadCallback2.zzc(1);
                        return;
                    } catch (RemoteException e2) {
                        zzo.zzj("Could not notify onAdFailedToLoad event.", e2);
                        return;
                    }
                }
                return;
            case 7:
                zzfm loadCompletion = (zzfm) this.target;
                zzbod completionListener = loadCompletion.b;
                if (completionListener != null) {
                    try {
                        // Completes with Collections.EMPTY_LIST, which is immutable, so the
                        // receiver cannot add to the list it is given.
                        completionListener.zzb(Collections.EMPTY_LIST);
                        return;
                    } catch (RemoteException e3) {
                        zzo.zzj("Could not notify onComplete event.", e3);
                        return;
                    }
                }
                return;
            case 8:
                zzbyv remoteCallback = (zzbyv) this.target;
                // Unlike the neighbouring cases, the target itself is null-checked here, so a
                // runner built with a null target does nothing.
                if (remoteCallback != null) {
                    try {
                        remoteCallback.zzf(1);
                        return;
                    } catch (RemoteException e4) {
                        zzo.zzl("#007 Could not call remote method.", e4);
                        return;
                    }
                }
                return;
            case 9:
                ((UploadTrigger) this.target).coordinator.scheduleUpload();
                return;
            case 10:
                AnalyticsService2 analyticsService2 = ((AnalyticsConnection) this.target).service;
                Context context = ((MeasurementRuntime) analyticsService2.runtime).context;
                // Reports a disconnect from the measurement service component, naming it by class
                // within the app's own package context.
                analyticsService2.onDisconnected(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            case 11:
                AnalyticsService2 connectedService = ((AnalyticsConnection) ((ConnectionRef) this.target).connection).service;
                RuntimeHolder runtimeHolder = ((MeasurementRuntime) connectedService.runtime).scheduler;
                MeasurementRuntime.checkInitialized(runtimeHolder);
                // The service work is posted to the runtime's scheduler as a ServiceTask instead
                // of running on the calling thread.
                runtimeHolder.post(new ServiceTask(connectedService, 0));
                return;
            case 12:
                BackgroundTransition transition = (BackgroundTransition) this.target;
                LifecycleTracker tracker = (LifecycleTracker) transition.owner.tracker;
                // The backgrounded state is recorded twice, in the runtime's shared inBackground
                // flag and in the tracker's own field, each after a worker-thread check.
                tracker.checkOnWorker();
                MeasurementRuntime measurementRuntime = (MeasurementRuntime) tracker.runtime;
                RuntimeLogger runtimeLogger = measurementRuntime.logger;
                MeasurementRuntime.checkInitialized(runtimeLogger);
                runtimeLogger.debug.log("Application going to the background");
                RuntimeContext runtimeContext = measurementRuntime.state;
                MeasurementRuntime.checkStateInitialized(runtimeContext);
                runtimeContext.inBackground.set(true);
                tracker.checkOnWorker();
                tracker.inBackground = true;
                Settings settings = measurementRuntime.config;
                // With automatic tracking enabled, the timeline is updated with the transition's
                // event time and its delayed task is cancelled; with it disabled both steps are
                // skipped.
                if (!settings.isAutoTrackingDisabled()) {
                    long time = transition.eventTime;
                    AnimationTimeline timeline = tracker.timeline;
                    timeline.update(time, false, false);
                    ((DelayedTask) timeline.task).cancel();
                }
                RuntimeLogger runtimeLogger2 = measurementRuntime.logger;
                MeasurementRuntime.checkInitialized(runtimeLogger2);
                runtimeLogger2.verbose.log("Application backgrounded at: timestamp_millis", transition.timestampMillis);
                // The bridge and then the service are checked for worker thread and readiness
                // before any call to the service is built.
                ServiceBridge serviceBridge = measurementRuntime.bridge;
                MeasurementRuntime.checkComponentInitialized(serviceBridge);
                serviceBridge.checkOnWorker();
                serviceBridge.checkReady();
                MeasurementRuntime measurementRuntime2 = (MeasurementRuntime) serviceBridge.runtime;
                AnalyticsService2 service = measurementRuntime2.service();
                service.checkOnWorker();
                service.checkReady();
                // Skipped when the remote service is older than version 242600
                boolean canSend = true;
                // Only a remote service gets the version test, so a local one always sends; for
                // example a reported version of 242599 skips the call and 242600 sends it.
                if (service.usesRemoteService()) {
                    MeasurementUtils utils = ((MeasurementRuntime) service.runtime).utils;
                    MeasurementRuntime.checkStateInitialized(utils);
                    canSend = utils.getServiceVersion() >= 242600;
                }
                if (canSend) {
                    AnalyticsService2 service2 = measurementRuntime2.service();
                    service2.checkOnWorker();
                    service2.checkReady();
                    zzr appInfo = service2.buildAppInfo(true);
                    // The call carries app info built with the flag true and is handed to the
                    // service as a ServiceCall with code 2.
                    service2.runOrQueue(new ServiceCall(service2, appInfo, 2));
                }
                // When batch upload is enabled, latency is 1000 ms if the package matches the
                // configured upload target, otherwise the per-package UPLOAD_MIN_LATENCY value;
                // the batch scheduler then gets that latency.
                if (settings.isEnabled(null, ConfigKeys.SGTM_BATCH_UPLOAD)) {
                    MeasurementUtils utils2 = measurementRuntime.utils;
                    MeasurementRuntime.checkStateInitialized(utils2);
                    Context appContext = measurementRuntime.context;
                    long latency = utils2.matchesUploadTarget(appContext.getPackageName(), settings.uploadTarget) ? 1000L : settings.getLong(appContext.getPackageName(), ConfigKeys.UPLOAD_MIN_LATENCY);
                    MeasurementRuntime.checkInitialized(runtimeLogger2);
                    runtimeLogger2.info.log("[sgtm] Scheduling batch upload with minimum latency in millis", Long.valueOf(latency));
                    MeasurementRuntime.checkPresent(measurementRuntime.batchScheduler);
                    measurementRuntime.batchScheduler.schedule(latency);
                }
                return;
            case 13:
                UploadCoordinator uploadCoordinator = (UploadCoordinator) this.target;
                // Components are built in a fixed order, each initialized before it is stored on
                // the coordinator, and the settings receive the config source between the database
                // store and the state store.
                uploadCoordinator.worker().checkOnWorker();
                uploadCoordinator.uploadListener = new UploadListener(uploadCoordinator);
                DatabaseStore databaseStore = new DatabaseStore(uploadCoordinator);
                databaseStore.initialize();
                uploadCoordinator.store = databaseStore;
                Settings coordinatorSettings = uploadCoordinator.settings();
                ConfigSource configSource = uploadCoordinator.configSource;
                f0_2.i(configSource);
                coordinatorSettings.configSource = configSource;
                UploadStateStore uploadStateStore = new UploadStateStore(uploadCoordinator);
                uploadStateStore.initialize();
                uploadCoordinator.stateStore = uploadStateStore;
                UploadQueue uploadQueue = new UploadQueue(uploadCoordinator);
                uploadQueue.initialize();
                uploadCoordinator.queue = uploadQueue;
                UploadWorker uploadWorker = new UploadWorker(uploadCoordinator, 1);
                uploadWorker.initialize();
                uploadCoordinator.uploadWorker = uploadWorker;
                SessionStore sessionStore = new SessionStore(uploadCoordinator);
                sessionStore.initialize();
                uploadCoordinator.sessionStore = sessionStore;
                uploadCoordinator.trigger = new UploadTrigger(uploadCoordinator);
                Integer num = uploadCoordinator.initializedCount;
                Integer num2 = uploadCoordinator.expectedCount;
                // A count mismatch is only logged; initialization still completes and the
                // initialized flag below is set in either case.
                if (num != num2) {
                    uploadCoordinator.logger().error.log(num, "Not all upload components initialized", num2);
                }
                // Set after every component has been assigned and before the startup housekeeping
                // below.
                uploadCoordinator.initialized.set(true);
                RuntimeLogger coordinatorLogger = uploadCoordinator.logger();
                coordinatorLogger.info.log("UploadController is now fully initialized");
                uploadCoordinator.worker().checkOnWorker();
                DatabaseStore databaseStore2 = uploadCoordinator.store;
                UploadCoordinator.ensureInitialized(databaseStore2);
                // Store cleanup runs before the stale trigger purge and before the first upload is
                // scheduled.
                databaseStore2.cleanup();
                DatabaseStore databaseStore3 = uploadCoordinator.store;
                UploadCoordinator.ensureInitialized(databaseStore3);
                databaseStore3.checkOnWorker();
                databaseStore3.checkReady();
                // A TRIGGER_URI_MAX_AGE of 0 turns the purge off. Otherwise rows whose timestamp
                // lies more than the max age from now, in either direction, are deleted: with max
                // age 1000 and now 5000, rows at 3900 and 6100 go while 4500 stays.
                if (databaseStore3.isAvailable() && ((Long) ConfigKeys.TRIGGER_URI_MAX_AGE.get(null)).longValue() != 0) {
                    SQLiteDatabase database = databaseStore3.getDatabase();
                    MeasurementRuntime measurementRuntime3 = (MeasurementRuntime) databaseStore3.runtime;
                    measurementRuntime3.clock.getClass();
                    int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(ConfigKeys.TRIGGER_URI_MAX_AGE.get(null))});
                    // Only a purge that removed rows is logged, with the number deleted.
                    if (delete > 0) {
                        RuntimeLogger runtimeLogger4 = measurementRuntime3.logger;
                        MeasurementRuntime.checkInitialized(runtimeLogger4);
                        runtimeLogger4.info.log("Deleted stale trigger uris. rowsDeleted", Integer.valueOf(delete));
                    }
                }
                // The start time is written only while it is still 0, so a value stored earlier is
                // kept.
                if (uploadCoordinator.stateStore.startTime.get() == 0) {
                    PlaybackClock startTime = uploadCoordinator.stateStore.startTime;
                    ((WallClock) uploadCoordinator.clock()).getClass();
                    startTime.set(System.currentTimeMillis());
                }
                // The first upload is scheduled as the final step, once all components and stored
                // state are set up.
                uploadCoordinator.scheduleUpload();
                return;
            case 14:
                MeasurementRuntime measurementRuntime4 = (MeasurementRuntime) ((d0_2) this.target).b;
                MeasurementRuntime.checkPresent(measurementRuntime4.batchScheduler);
                // Schedules a batch upload after the configured UPLOAD_DELAY, read fresh each time
                // this runs.
                measurementRuntime4.batchScheduler.schedule(((Long) ConfigKeys.UPLOAD_DELAY.get(null)).longValue());
                return;
            case 15:
                MeasurementRuntime measurementRuntime5 = (MeasurementRuntime) this.target;
                MeasurementUtils utils3 = measurementRuntime5.utils;
                MeasurementRuntime.checkStateInitialized(utils3);
                utils3.checkOnWorker();
                // Only an eligibility of exactly 1 lets trigger registration go ahead; any other
                // value just logs a warning.
                if (utils3.getEligibility() == 1) {
                    ServiceBridge serviceBridge2 = measurementRuntime5.bridge;
                    MeasurementRuntime.checkComponentInitialized(serviceBridge2);
                    serviceBridge2.checkOnWorker();
                    // A pending task on the bridge is cancelled first, then a new TriggerTask runs
                    // on a fresh thread instead of on the worker.
                    PendingTask pendingTask = serviceBridge2.pendingTask;
                    if (pendingTask != null) {
                        pendingTask.cancel();
                    }
                    MeasurementRuntime.checkComponentInitialized(serviceBridge2);
                    TriggerTask triggerTask = new TriggerTask(serviceBridge2, 3);
                    new Thread(triggerTask).start();
                    return;
                }
                RuntimeLogger runtimeLogger5 = measurementRuntime5.logger;
                MeasurementRuntime.checkInitialized(runtimeLogger5);
                runtimeLogger5.warn.log("registerTrigger called but app not eligible");
                return;
            case 16:
                zzac overlay = (zzac) this.target;
                if (overlay.h) {
                    overlay.c.finish();
                    return;
                }
                return;
            case 17:
                ((zzm) this.target).w1();
                return;
            case 18:
                IOException iOException = new IOException("TIMEOUT");
                // trySetException returns false when the task has already finished, so a response
                // that arrived first keeps its result and no warning is logged.
                if (((TaskCompletionSource) this.target).trySetException(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 19:
                LicenseScroller licenseScroller = (LicenseScroller) this.target;
                // Maps a character offset to its line and that line to its top pixel, then scrolls
                // vertically to it with x fixed at 0.
                int lineForOffset = ((OssLicensesActivity) licenseScroller.activity).r.getLayout().getLineForOffset(((OssLicensesActivity) licenseScroller.activity).s);
                int lineTop = ((OssLicensesActivity) licenseScroller.activity).r.getLayout().getLineTop(lineForOffset);
                ((OssLicensesActivity) licenseScroller.activity).q.scrollTo(0, lineTop);
                return;
            case 20:
                Thread thread = Thread.currentThread();
                zzb threadTask = (zzb) this.target;
                // The current thread is handed to the target before the target is run on it.
                threadTask.zzc(thread);
                threadTask.zza();
                return;
            case 21:
                ((zzj) this.target).zzP();
                return;
            case 22:
                CompleteObserver completeObserver = (CompleteObserver) this.target;
                // The finally block disposes the upstream whether or not onComplete throws, so
                // completion always releases it.
                try {
                    completeObserver.downstream.onComplete();
                    return;
                } finally {
                    completeObserver.upstream.dispose();
                }
            case 23:
                EventDispatcher eventDispatcher = (EventDispatcher) this.target;
                // Dispatches queued events one at a time until stopped becomes true; an interrupt
                // is restored on the thread's flag and the loop keeps going.
                while (!eventDispatcher.stopped) {
                    try {
                        eventDispatcher.dispatch((QueuedEvent) eventDispatcher.pending.remove());
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                    }
                }
                return;
            case 24:
                Carousel carousel = (Carousel) this.target;
                carousel.q.setProgress(0.0f);
                int index = carousel.p;
                throw null;
            case 25:
                SourcePeriod sourcePeriod = (SourcePeriod) this.target;
                // Every sample buffer is reset, and a held session is released against that
                // buffer's dispatcher, then it and its format are cleared so neither is used
                // again.
                for (SampleBuffer sampleBuffer : sourcePeriod.sampleBuffers) {
                    sampleBuffer.reset(true);
                    SessionHandle sessionHandle = sampleBuffer.session;
                    if (sessionHandle != null) {
                        sessionHandle.release(sampleBuffer.dispatcher);
                        sampleBuffer.session = null;
                        sampleBuffer.sessionFormat = null;
                    }
                }
                // The extractor is released and cleared only if present, but the extractor input
                // is cleared in every case.
                PlayerLeader playerLeader = sourcePeriod.playerLeader;
                StreamExtractor streamExtractor = (StreamExtractor) playerLeader.extractor;
                if (streamExtractor != null) {
                    streamExtractor.release();
                    playerLeader.extractor = null;
                }
                playerLeader.extractorInput = null;
                return;
            case 26:
                TimedWakeLock timedWakeLock = (TimedWakeLock) this.target;
                // Under the lock, a lock still held at timeout is logged and released once; if it
                // is still held after that, the count is forced to 1 and releaseAll drops what
                // remains.
                synchronized (timedWakeLock.lock) {
                    if (timedWakeLock.isHeld()) {
                        String valueOf = String.valueOf(timedWakeLock.tag);
                        // Both branches give the same text, the tag followed by the force-release
                        // notice; an empty tag yields only the notice.
                        Log.e("WakeLock", valueOf.length() != 0 ? valueOf.concat(" ** IS FORCE-RELEASED ON TIMEOUT **") : new String(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        timedWakeLock.release();
                        if (timedWakeLock.isHeld()) {
                            timedWakeLock.count = 1;
                            timedWakeLock.releaseAll();
                        }
                    }
                }
                return;
            case 27:
                CompleteSubscriber completeSubscriber = (CompleteSubscriber) this.target;
                try {
                    // Same completion pattern as case 22, applied to the subscriber type.
                    completeSubscriber.downstream.onComplete();
                    return;
                } finally {
                    completeSubscriber.upstream.dispose();
                }
            default:
                RealtimeFetcher realtimeFetcher = (RealtimeFetcher) this.target;
                boolean allowed;
                // The fetch permission check and setting fetchInProgress happen inside one
                // synchronized block, so no other thread holding the fetcher's monitor sees a
                // state between them.
                synchronized (realtimeFetcher) {
                    allowed = realtimeFetcher.canFetch();
                    if (allowed) {
                        synchronized (realtimeFetcher) {
                            realtimeFetcher.fetchInProgress = true;
                        }
                    }
                }
                if (allowed) {
                    BackoffInfo backoffInfo = realtimeFetcher.metadata.getBackoffInfo();
                    realtimeFetcher.clock.getClass();
                    // While the current time is before the backoff end, the fetch is handed to
                    // retryLater instead of starting now.
                    boolean before = new Date(System.currentTimeMillis()).before(backoffInfo.backoffEnd);
                    Executor executor = realtimeFetcher.executor;
                    if (before) {
                        realtimeFetcher.retryLater();
                        return;
                    }
                    Task[] taskArr = new Task[1];
                    com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) realtimeFetcher.installations;
                    // Two installation tasks start together, and the ConfigListenerCallback runs
                    // on executor once both have finished, whether they succeeded or failed.
                    Task idTask = installations.d();
                    Task tokenTask = installations.c();
                    Task[] taskArr2 = {idTask, tokenTask};
                    Task whenAllComplete = Tasks.whenAllComplete(taskArr2);
                    ConfigListenerCallback configListenerCallback = new ConfigListenerCallback(realtimeFetcher, idTask, tokenTask, 0);
                    Task continueWithTask = whenAllComplete.continueWithTask(executor, configListenerCallback);
                    taskArr[0] = continueWithTask;
                    // A second continuation on the same executor runs after the fetch chain
                    // finishes, receiving the fetcher and that chain's task.
                    Tasks.whenAllComplete(taskArr).continueWith(executor, new TaskContinuation(15, realtimeFetcher, continueWithTask));
                    return;
                }
                return;
        }
    }

    /**
     * General form with target first and action second; any action is accepted, and values above
     * 27 run the default branch.
     */
    public TaskRunner(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Fixes action 9; the boolean argument is not stored.
     */
    public TaskRunner(UploadTrigger uploadTrigger, boolean z) {
        this.action = 9;
        this.target = uploadTrigger;
    }

    /**
     * Fixes action 10 and rejects a null connection at construction instead of failing later in
     * run.
     */
    public TaskRunner(AnalyticsConnection analyticsConnection) {
        this.action = 10;
        Objects.requireNonNull(analyticsConnection);
        this.target = analyticsConnection;
    }

    /**
     * Fixes action 13; the upload options are not stored, only the null-checked coordinator.
     */
    public TaskRunner(UploadCoordinator uploadCoordinator, UploadOptions uploadOptions) {
        this.action = 13;
        Objects.requireNonNull(uploadCoordinator);
        this.target = uploadCoordinator;
    }
}
