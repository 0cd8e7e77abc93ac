package com.evsanor.dravino.android.reading.nativeflow;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.x_2;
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

import components.ComponentHolder;

import config.ConfigSource;

import crashlytics.Logger;
import crashlytics.NativeCrashHandler;
import crashlytics.RolloutsStateSubscriber;

import deferred.Deferred;
import deferred.Registrar;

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

import metrics.ClientMetrics;
import metrics.DropReason;

import okhttp3.EventListener;

import persistence.EventStorage;
import persistence.EventStore;
import persistence.MetricsStore;

import queries.StoreQuery;

import readers.DependencyHolder;

import registry.AppRegistry;

import reports.QueuedReport;
import reports.ReportSupplier;

import rollouts.StatPair;

import scheduling.Uploader;
import scheduling.WorkInitializer;

import stream.StreamListener;

import synchronization.Callback;

import transport.EventContext;

import util.RangeUtils;
import util.SampleData;

/**
 * One object implements many callback interfaces. kind fixes the target type and the action, so
 * only the interface method meant for that kind may be called. Calling any other method casts
 * target to the wrong type.
 */
public final /* synthetic */ class MultiTaskDispatcher implements CommentsThreadDialogFragment.CommentsCountListener, CopyArticleView.DismissListener, PaginationAdapter.OnDataLoadedListener, ThrowingConsumer, QuaternaryFunction, CommonListItem.OnItemBind, ValueMapper, HotzoneController.HotzoneObserver, DeviceAuthorizationChecker.OnAuthorizationError, DeviceAuthorizationChecker.ServiceChooserCallback, DeviceAuthorizationChecker.ServiceChooser, OguryEventCallback, Registrar, ChunkListener, EventListener.Factory, StreamListener, Callback, Continuation {
    public final /* synthetic */ Object target;
    public final /* synthetic */ int kind;

    @Override
    public void accept(Object obj) {
        // Only kinds 3, 6, 7 and 8 are listed. Every other kind reaches the featured-content
        // branch and must receive a Pair.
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
                CacheRetry.onRetry((CacheRetry) this.target, obj);
                return;
            default:
                DefaultFeaturedContentRepository.onContentLoaded((DefaultFeaturedContentRepository) this.target, (Pair) obj);
        }
    }

    @Override
    public Object apply(Object obj) {
        // apply ignores kind, so target must always be a RetryWithDelay.
        return RetryWithDelay.applyDelay((RetryWithDelay) this.target, (Throwable) obj);
    }

    @Override
    public void onEvent(long j, SampleData data) {
        // kind 20 routes success. Every other kind routes failure with the same timestamp and
        // sample.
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
        return RssUserAccessUseCase.invokeQuadFunction((Function4) this.target, obj, obj2, obj3, obj4);
    }

    @Override
    public void onDeferredReady(Deferred deferred) {
        switch (this.kind) {
            case 15: {
                NativeCrashHandler nativeCrashHandler = (NativeCrashHandler) this.target;
                // Level 3 is Log.DEBUG. The check skips the log call when debug logging is off for
                // this tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
                }
                // The native component is published only once the deferred provider resolves.
                // Until then, readers of reference see whatever it held before.
                nativeCrashHandler.reference.set((NativeCrashHandler) deferred.get());
                return;
            }
            default: {
                StatPair statPair = ((AppRegistry) (ComponentHolder) deferred.get()).getComponent("firebase").statPair;
                Set subscribers = (Set) statPair.subscribers;
                RolloutsStateSubscriber subscriber = (RolloutsStateSubscriber) this.target;
                // The subscriber joins the set before the fetch starts, so it is already
                // registered when the success listener runs on statPair's executor.
                subscribers.add(subscriber);
                Task fetch = ((ConfigSource) statPair.configSource).fetch();
                com.google.firebase.storage.l_2 listener = new com.google.firebase.storage.l_2(statPair, fetch, subscriber, 1);
                fetch.addOnSuccessListener((Executor) statPair.executor, listener);
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
                }
                return;
            }
        }
    }

    @Override
    public Object execute() {
        Object obj = this.target;
        switch (this.kind) {
            case 22: {
                EventStore store = (EventStore) (MetricsStore) obj;
                int ignored = ClientMetrics.EMPTY_COUNT;
                x_2 builder = new x_2(14, false);
                builder.d = null;
                builder.e = new ArrayList<>();
                builder.f = null;
                builder.c = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                // Reading and mapping the dropped-event rows in one transaction gives
                // ClientMetrics a single consistent snapshot.
                database.beginTransaction();
                ClientMetrics metrics;
                try {
                    metrics = (ClientMetrics) EventStore.useCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new androidx.car.app.utils.a_2(store, map, builder, 20));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 23: {
                EventStore store = (EventStore) (EventStorage) obj;
                // Events older than maxAgeMs before now are expired. Example: now 10,000,000 and
                // maxAgeMs 7,200,000 give a cutoff of 2,800,000.
                long cutoff = store.clock.getTime() - store.config.maxAgeMs;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Per-transport counts are recorded as MESSAGE_TOO_OLD drops before the
                    // delete, inside the same transaction, so the recorded counts match the
                    // removed rows.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.recordDroppedEvent(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // The cursor is closed even when recording a drop throws.
                        cursor.close();
                    }
                    // Reuses the count query's args, so exactly the counted rows are removed. The
                    // return value is the number deleted.
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            case 24: {
                EventStore store = (EventStore) ((Uploader) obj).eventStore;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                // Clearing dropped counts and stamping the upload time must happen together.
                // Without setTransactionSuccessful, endTransaction rolls both back.
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                            .execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                WorkInitializer initializer = (WorkInitializer) obj;
                // Schedules every context the store query returns, each with the same fixed
                // arguments.
                for (EventContext context : (Iterable<EventContext>) ((EventStore) initializer.store).inTransaction(new StoreQuery(8))) {
                    initializer.scheduler.schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void onAuthorizationError(final Throwable th) {
        DraviNoCoreImpl.handleAuthError((DraviNoCoreImpl) this.target, th);
    }

    @Override
    public void onChosen(int i) {
        Dialogs.notifyChosen((DraviNo.ServiceChooserCallback) this.target, i);
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment.CommentsCountListener
    public void onCommentsCountUpdated(Article article) {
        ArticlePopupPresenter.updateArticleCommentsCount((ArticlePopupPresenter) this.target, article);
    }

    @Override // com.evsanor.dravino.android.view.paging.PaginationAdapter.OnDataLoadedListener
    public void onDataLoaded() {
        FilterableRecyclerViewBuilder.hideLoader((View) this.target);
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.dialog.CopyArticleView.DismissListener
    public void onDismiss() {
        CopyArticleDialog.onDismissed((CopyArticleDialog) this.target);
    }

    @Override
    public void onNewEvent(String str, String str2, long j) {
        ee.b((nq_2) this.target, str, str2, j);
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 26: {
                boolean enqueued;
                if (task.isSuccessful()) {
                    QueuedReport report = (QueuedReport) task.getResult();
                    Logger logger = Logger.INSTANCE;
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.reportId);
                    File file = report.file;
                    // A failed delete is only logged. The report still counts as enqueued, so true
                    // means only that the enqueue succeeded.
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.getPath());
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
                    }
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                            task.getException());
                    enqueued = false;
                }
                return enqueued;
            }
            // Releases one waiter on the latch whatever the task outcome was.
            case 27:
                ((CountDownLatch) this.target).countDown();
                return null;
            case 28:
                // Chains a new task from the supplier and ignores the incoming task's result.
                return (Task) ((ReportSupplier) this.target).call();
            // Runs the Runnable after the task finishes, whether it succeeded or not, then yields
            // a completed null task.
            default:
                ((Runnable) this.target).run();
                return Tasks.forResult(null);
        }
    }

    public /* synthetic */ MultiTaskDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // stream.StreamListener
    public long clamp(long j) {
        TrackInfo trackInfo = (TrackInfo) this.target;
        // Converts microseconds to timescale units and clamps the result to a frame index.
        // Example: 2,500,000 × 30 / 1,000,000 = 75, kept within 0..99 when frameCount is 100. The
        // product j × timescale must fit in a long.
        return RangeUtils.clamp(j * trackInfo.timescale / 1000000L, 0L, trackInfo.frameCount - 1L);
    }

    @Override
    public void choose(final String[] service, final DeviceAuthorizationChecker.ServiceChooserCallback callback) {
        DraviNo.chooseService((DraviNo) this.target, service, callback);
    }
}
