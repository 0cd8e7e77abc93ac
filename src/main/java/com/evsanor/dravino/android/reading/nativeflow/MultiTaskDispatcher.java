/*
 * Implements many unrelated callback interfaces; a call through any of them casts the stored
 * target to the type that interface needs and forwards the arguments to it. The kind chosen at
 * construction picks the branch only in accept, onEvent, handle, execute and then, and the other
 * methods ignore it. Each instance holds just its target and kind, and instances share nothing.
 * Correct use therefore depends on pairing a target with a matching kind and calling the instance
 * only through the interface it was built for. A mismatch surfaces as a ClassCastException at call
 * time, not at construction.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment;
import com.evsanor.dravino.android.reading.nativeflow.dialog.CopyArticleDialog;
import com.evsanor.dravino.android.reading.nativeflow.dialog.CopyArticleView;
import com.evsanor.dravino.android.reading.nativeflow.dialog.FilterableRecyclerViewBuilder;
import com.evsanor.dravino.android.reading.nativeflow.domain.RssUserAccessUseCase;
import com.evsanor.dravino.android.reading.nativeflow.flows.FontSettingItem;
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.ArticleCollectionsPresenter;
import com.evsanor.dravino.android.rx.CacheRetry;
import com.evsanor.dravino.android.rx.RetryWithDelay;
import com.evsanor.dravino.android.v3.featured.data.DefaultFeaturedContentRepository;
import com.evsanor.dravino.android.view.listview.CommonListItem;
import com.evsanor.dravino.android.view.paging.FilterablePaginationAdapter;
import com.evsanor.dravino.android.view.paging.PaginationAdapter;
import com.evsanor.dravino.common.DraviNoCoreImpl;
import com.evsanor.sdk.Dialogs;
import com.evsanor.sdk.DraviNo;
import com.ogury.core.internal.OguryEventCallback;
import com.ogury.ed.internal.ee;
import com.ogury.ed.internal.nq_2;



import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import com.google.firebase.inject.Provider;
import com.google.firebase.inject.Deferred.DeferredHandler;

import extractor.CallbackRouter;
import extractor.ChunkListener;
import extractor.TrackInfo;

import app.func.QuaternaryFunction;
import app.func.ThrowingConsumer;
import app.func.ValueMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function4;


import okhttp3.EventListener;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;


import readers.DependencyHolder;


import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;


import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import stream.StreamListener;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;

import com.google.android.datatransport.runtime.TransportContext;

import util.RangeUtils;
import util.SampleData;

public final class MultiTaskDispatcher implements CommentsThreadDialogFragment.CommentsCountListener, CopyArticleView.DismissListener, PaginationAdapter.OnDataLoadedListener, ThrowingConsumer, QuaternaryFunction, CommonListItem.OnItemBind, ValueMapper, HotzoneController.HotzoneObserver, DeviceAuthorizationChecker.OnAuthorizationError, DeviceAuthorizationChecker.ServiceChooserCallback, DeviceAuthorizationChecker.ServiceChooser, OguryEventCallback, DeferredHandler, ChunkListener, EventListener.Factory, StreamListener, CriticalSection, Continuation {
    /**
     * Receiver of every forwarded call; its required runtime type depends on the interface method
     * invoked and, for the switched methods, on kind.
     */
    public final Object target;
    /**
     * Branch selector for the switched methods; the values handled are 3, 6, 7, 8, 15, 20, 22 to
     * 24 and 26 to 28, and each switch sends any unlisted value to its default branch.
     */
    public final int kind;

    @Override
    public void accept(Object obj) {
        // Kinds 3, 6, 7 and 8 each cast target to their own type; any other kind treats target as
        // a DefaultFeaturedContentRepository and the value as a Pair.
        switch (this.kind) {
            case 3:
                FilterableRecyclerViewBuilder.setFilter((FilterablePaginationAdapter) this.target, (String) obj);
                return;
            case 6:
                OfflineActionsDataProvider.setOnlineState((OfflineActionsDataProvider) this.target, (Boolean) obj);
                return;
            case 7:
                ArticleCollectionsPresenter.onCollectionsLoaded((ArticleCollectionsPresenter) this.target, (JsonElement) obj);
                return;
            case 8:
                // The value is forwarded uncast, so any type is accepted on this branch.
                CacheRetry.onRetry((CacheRetry) this.target, obj);
                return;
            default:
                DefaultFeaturedContentRepository.onContentLoaded((DefaultFeaturedContentRepository) this.target, (Pair) obj);
        }
    }

    @Override
    public Object apply(Object obj) {
        // Ignores kind: target must be a RetryWithDelay and the input a Throwable, and whatever
        // applyDelay returns is passed back unchanged.
        return RetryWithDelay.applyDelay((RetryWithDelay) this.target, (Throwable) obj);
    }

    @Override
    public void onEvent(long j, SampleData data) {
        // Kind 20 routes to the success path and every other kind to the failure path; both
        // receive the same long, the sample data and the dependency field of the DependencyHolder
        // target.
        switch (this.kind) {
            case 20:
                CallbackRouter.routeSuccess(j, data, ((DependencyHolder) this.target).dependency);
                return;
            default:
                CallbackRouter.routeFailure(j, data, ((DependencyHolder) this.target).dependency);
        }
    }

    @Override
    public void bind(View view) {
        FontSettingItem.initView((FontSettingItem) this.target, view);
    }

    @Override
    public Object apply2(Object obj, Object obj2, Object obj3, Object obj4) {
        // Target is a Kotlin Function4; the four arguments pass through in order and its result is
        // returned.
        return RssUserAccessUseCase.invokeQuadFunction((Function4) this.target, obj, obj2, obj3, obj4);
    }

    @Override
    public void handle(Provider deferred) {
        // Called with the provider once the deferred component is available; kind 15 expects the
        // Crashlytics native-component proxy as target, and any other kind expects a
        // RolloutsStateSubscriber.
        switch (this.kind) {
            case 15: {
                CrashlyticsNativeComponentDeferredProxy nativeCrashHandler = (CrashlyticsNativeComponentDeferredProxy) this.target;
                // The check skips the log call when debug logging is off for this tag.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
                }
                ((java.util.concurrent.atomic.AtomicReference) privateField(nativeCrashHandler, CrashlyticsNativeComponentDeferredProxy.class, "availableNativeComponent")).set(deferred.get());
                return;
            }
            default: {
                // RemoteConfig's interop, once available, takes Crashlytics' rollouts subscriber.
                FirebaseRemoteConfigInterop interop = (FirebaseRemoteConfigInterop) deferred.get();
                // The debug line follows the registration, so it is logged only if registering did
                // not throw.
                interop.registerRolloutsStateSubscriber("firebase", (RolloutsStateSubscriber) this.target);
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
                }
                return;
            }
        }
    }

    @Override
    public Object execute() {
        // Every branch reads target through obj with a per-kind type; CriticalSection needs a
        // return value, so branches with nothing to report return null.
        Object obj = this.target;
        switch (this.kind) {
            // Transport runtime's critical sections: 22 loads the client metrics, 23 cleans up old
            // events (returns the count removed), 24 resets the metrics after an upload, the rest
            // schedules every active context.
            case 22:
                return ((ClientHealthMetricsStore) obj).loadClientMetrics();
            case 23:
                return ((EventStore) obj).cleanUp();
            case 24:
                ((ClientHealthMetricsStore) privateField(obj, Uploader.class, "clientHealthMetricsStore")).resetClientMetrics();
                return null;
            default: {
                WorkInitializer initializer = (WorkInitializer) obj;
                // Store and scheduler are both private fields of WorkInitializer; a missing field
                // surfaces as IllegalStateException from privateField.
                EventStore store = (EventStore) privateField(initializer, WorkInitializer.class, "store");
                WorkScheduler scheduler = (WorkScheduler) privateField(initializer, WorkInitializer.class, "scheduler");
                // Each active context gets the same second argument, 1; an empty context list
                // schedules nothing and still returns null.
                for (TransportContext context : store.loadActiveContexts()) {
                    scheduler.schedule(context, 1);
                }
                return null;
            }
        }
    }

    /** Reads a served library's private field [name], declared in [owner], of [target]. */
    private static Object privateField(Object target, Class<?> owner, String name) {
        try {
            // getDeclaredField looks only at owner itself, not its superclasses, so owner must be
            // the class that declares the field.
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            // NoSuchFieldException and IllegalAccessException are both
            // ReflectiveOperationExceptions, so either one becomes an unchecked
            // IllegalStateException carrying the cause.
            throw new IllegalStateException(e);
        }
    }

    @Override // okhttp3.EventListener.Factory: the listener itself for every call (EventListener.asFactory)
    public EventListener create(okhttp3.Call call) {
        return (EventListener) this.target;
    }

    @Override
    public void onAuthorizationError(final Throwable th) {
        // Target must be the DraviNoCoreImpl instance; the error is passed on unchanged.
        DraviNoCoreImpl.handleAuthError((DraviNoCoreImpl) this.target, th);
    }

    @Override
    public void onChosen(int i) {
        // Target is cast to DraviNo.ServiceChooserCallback and the chosen index is passed as
        // given.
        Dialogs.notifyChosen((DraviNo.ServiceChooserCallback) this.target, i);
    }

    @Override
    public void onCommentsCountUpdated(Article article) {
        // Target must be an ArticlePopupPresenter; it receives the article whose comment count
        // changed.
        ArticlePopupPresenter.updateArticleCommentsCount((ArticlePopupPresenter) this.target, article);
    }

    @Override
    public void onDataLoaded() {
        // Target is the View handed to hideLoader when the paginated data finishes loading.
        FilterableRecyclerViewBuilder.hideLoader((View) this.target);
    }

    @Override
    public void onDismiss() {
        CopyArticleDialog.onDismissed((CopyArticleDialog) this.target);
    }

    @Override
    public void onNewEvent(String str, String str2, long j) {
        // Passes both strings and the long unchanged to ee.b, with target cast to nq_2.
        ee.b((nq_2) this.target, str, str2, j);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Kind 26 reports whether a report was enqueued, 27 releases a latch, 28 builds the next
        // Task from a Callable, and any other kind runs a Runnable.
        switch (this.kind) {
            case 26: {
                boolean enqueued;
                // A successful task's result is the enqueued report; its session id goes to the
                // debug log before the on-disk report file is deleted.
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                    Logger logger = Logger.getLogger();
                    logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
                    File file = report.getReportFile();
                    // A failed delete only logs a warning. For example, if enqueueing succeeded
                    // but delete returned false, the result is still true.
                    if (file.delete()) {
                        logger.d("Deleted report file: " + file.getPath());
                    } else {
                        logger.w("Crashlytics could not delete report file: " + file.getPath());
                    }
                    enqueued = true;
                } else {
                    // On failure the task's exception is logged with the warning and false is
                    // returned, leaving the report file in place.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                            task.getException());
                    enqueued = false;
                }
                return enqueued;
            }
            case 27:
                ((CountDownLatch) this.target).countDown();
                return null;
            case 28:
                // The Callable's result must be a Task or the cast throws; an exception from call
                // propagates out of then and fails the continuation.
                return (Task) ((java.util.concurrent.Callable) this.target).call();
            // Any other kind ignores the task's outcome, runs the Runnable target and then returns
            // an already completed Task holding null.
            default:
                ((Runnable) this.target).run();
                return Tasks.forResult(null);
        }
    }

    /**
     * Stores the pair without checking that target matches kind; a mismatch fails later, at the
     * first forwarded call.
     */
    public MultiTaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public long clamp(long j) {
        TrackInfo trackInfo = (TrackInfo) this.target;
        // Scales j by timescale over 1,000,000, truncating, and bounds the result to [0,
        // frameCount - 1]. For example, j = 2,500,000 with timescale 90,000 gives 225,000, which
        // clamps to 999 when frameCount is 1000; a negative j clamps to 0.
        return RangeUtils.clamp(j * trackInfo.timescale / 1000000L, 0L, trackInfo.frameCount - 1L);
    }

    @Override
    public void choose(final String[] service, final DeviceAuthorizationChecker.ServiceChooserCallback callback) {
        // Target must be the DraviNo instance; the service names and callback pass through
        // unchanged.
        DraviNo.chooseService((DraviNo) this.target, service, callback);
    }
}
