/*
 * Packs up to four untyped argument slots and an integer kind into one Runnable, so one class can
 * be posted to executors and handlers for many unrelated jobs. run() switches on kind, casts each
 * slot to the type that branch expects, and performs or delegates the job: work rescheduling, car
 * host calls, article and popup UI helpers, transport event scheduling, media session connection
 * and queue building, user metadata writes, an HTTPS event post and audio track release. The
 * creator must fill first to fourth in the order the chosen branch casts them, or run() fails with
 * a ClassCastException.
 */
package app.dispatch2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioTrack;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.car.app.IOnDoneCallback;
import androidx.media3.session.legacy.MediaDescriptionCompat;
import androidx.media3.session.legacy.MediaSessionCompat;
import androidx.work.impl.WorkDatabase;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.databinding.ArticleDetailsViewContentBinding;
import com.evsanor.dravino.android.flow.articles.ArticleFragment;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper;
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.urbanairship.webkit.AirshipWebView;

import io.didomi.sdk.km_2;

import app.tasks2.PlayerCommand;
import app.tasks2.NotificationItem;
import app.tasks2.SessionStub;
import app.tasks2.ControllerCallbacks;
import app.tasks2.LegacySessionStub;
import app.tasks2.ControllerListener;
import app.tasks2.PlayerError2;
import app.tasks2.SessionNotifier;
import app.tasks2.SessionWrapper;
import app.tasks2.PlayerWrapper;
import app.tasks2.ConnectionResult;
import app.tasks2.PlayerKey;
import app.tasks2.SessionHandle;
import app.tasks2.PlayerHolder;
import app.tasks2.ControllerStub;
import app.tasks2.ConnectionState;
import app.tasks2.ConnectionBinder;
import app.tasks2.MediaConverters;
import app.screens.ComposeScreensKt;
import app.download.pdf.PdfDocumentController;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class DispatchRunnable2 implements Runnable {

    /**
     * Branch selector for run(): 0 to 20 have their own cases, and any other value, negatives
     * included, runs the default branch.
     */
    public final int kind;
    /**
     * What each slot holds depends on kind; cases 0, 17 and 18 cast this slot to a List.
     */
    public final Object first;

    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores the arguments by position, with kind last after the four slots.
     */
    public DispatchRunnable2(Object first, Object second,  Object third, Object fourth, int kind) {

        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes kind to 11 and puts label in second, args in third and subscription in fourth, the
     * order case 11 casts them in.
     */
    public DispatchRunnable2(SessionNotifier owner, SessionHandle workTask, String label, Bundle args, app.tasks2.SubscriptionViewModel subscription) {
        this.kind = 11;
        this.first = owner;
        this.second = label;
        this.third = args;
        this.fourth = subscription;
    }
    /**
     * When the fourth argument's static type is List, Java overload resolution picks this
     * constructor over the general one, so the list lands in first and the other three shift into
     * second to fourth.
     */
    public DispatchRunnable2(Object second, Object third, Object fourth, List list, int kind) {

        this.kind = kind;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.first = list;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Each scheduler cancels the task's work spec id before reschedule runs, so the id
                // is withdrawn from all of them before pending specs are handed out again; the
                // same list then serves as the delegates.
                List list = (List) this.first;
                for (IdArgsSupplier scheduler : (List<IdArgsSupplier>) list) {
                    scheduler.cancel(((workspecs.WorkTaskKey) this.second).workSpecId);
                }
                SchedulerHelper.reschedule((workcore.WorkConfig) this.third, (WorkDatabase) this.fourth, list);
                return;
            }
            case 1: {
                String callName = (String) this.third;
                androidx.car.app.utils.b_2 hostCall = (androidx.car.app.utils.b_2) this.fourth;
                androidx.lifecycle.r lifecycle = (androidx.lifecycle.r) this.first;
                IOnDoneCallback callback = (IOnDoneCallback) this.second;
                // The call runs only when a lifecycle is present and its reported state is at
                // least CREATED; a null lifecycle counts as not created, and the callback then
                // gets an IllegalStateException naming the host call.
                if (lifecycle != null && lifecycle.b().isAtLeast(androidx.lifecycle.q_2.CREATED)) {
                    remote.RemoteUtils.dispatchCall(callback, callName, hostCall);
                } else {
                    remote.RemoteUtils.sendFailure(callback, callName,
                            new IllegalStateException("Lifecycle is not at least created when dispatching " + hostCall));
                }
                return;
            }
            case 2:
                ArticleFragment.applyBlurTransition((BitmapDrawable) this.first, (ArticleFragment) this.second, (Bitmap) this.third, (ArticleDetailsViewContentBinding) this.fourth);
                return;
            case 3:
                OpenNewspaperHelper.openNewspaper((BaseActivity) this.first, (NewspaperInfo) this.second, (Runnable) this.third, (String) this.fourth);
                return;
            case 4:
                // The slot order differs from the parameter order: fourth is passed as the PageSet
                // before third as the Set.
                SmartPopupWindow.loadBookmarkCollections((SmartPopupWindow) this.first, (Article) this.second, (PageSet) this.fourth, (Set) this.third);
                return;
            case 5:
                ArticleViewHelper.invalidateViewSizes((TextView) this.first, (TextView) this.second, (View) this.third, (View) this.fourth);
                return;
            case 6:
                ArticleViewHolder.bindArticleImage((ArticleViewHolder) this.first, (PdfDocumentController) this.second, (ArticlePreviewLayoutManager) this.third, (Image) this.fourth);
                return;
            case 7: {
                transport.TransportContext context = (transport.TransportContext) this.second;
                String backendName = context.backendName;
                transportapi.ScheduleCallback callback = (transportapi.ScheduleCallback) this.third;
                transport.TransportEvent event = (transport.TransportEvent) this.fourth;
                scheduling.EventScheduler scheduler = (scheduling.EventScheduler) this.first;
                Logger logger = scheduling.EventScheduler.LOGGER;
                try {
                    // An unregistered backend name reaches the callback as an
                    // IllegalArgumentException carrying the same text that is logged.
                    backends.TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered", backendName);
                        logger.warning(format);
                        callback.onSchedule(new IllegalArgumentException(format));
                    } else {
                        // Every registered backend is cast to DecoratingBackend; a backend of
                        // another type throws ClassCastException, which the catch below hands to
                        // the callback.
                        transport.TransportEvent decorated = ((backendimpl.DecoratingBackend) backend).decorate(event);
                        ((persistence.EventStore) scheduler.guard).runCriticalSection(new androidx.car.app.utils.a_2(scheduler, context, decorated, 17));
                        callback.onSchedule(null);
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onSchedule(e);
                    return;
                }
            }
            case 8:
                km_2.c((View) this.first, (String) this.second, (String) this.third, (String) this.fourth);
                return;
            case 9:
                km_2.b((View) this.first, (AccessibilityManager) this.second, (String) this.third, (String) this.fourth);
                return;
            case 10: {
                com.google.firebase.messaging.x_2 manager = (com.google.firebase.messaging.x_2) this.first;
                AtomicBoolean skip = (AtomicBoolean) this.second;
                app.tasks2.PendingCommand command = (app.tasks2.PendingCommand) this.third;
                AtomicBoolean skipped = (AtomicBoolean) this.fourth;
                // The skip test and the hand-off of the command happen under the monitor of the
                // manager's lock object, so other code locking the same object cannot run between
                // them; when skip is already set, the command is not handed on and skipped records
                // that.
                synchronized (manager.c) {
                    if (skip.get()) {
                        skipped.set(true);
                    } else {
                        manager.q(command);
                    }
                }
                return;
            }
            case 11: {
                SessionNotifier notifier = (SessionNotifier) this.first;
                DispatchTask task = new DispatchTask(notifier, (app.tasks2.SubscriptionViewModel) this.fourth, (String) this.second, (Bundle) this.third);
                // The DispatchTask runs on the notifier's main executor, not on the thread
                // executing this runnable.
                notifier.mainExecutor.execute(task);
                return;
            }
            case 12: {
                SessionNotifier notifier = (SessionNotifier) this.first;
                app.tasks2.ControllerFuture controllerFuture = (app.tasks2.ControllerFuture) this.second;
                ControllerListener listener = (ControllerListener) this.third;
                SessionHandle session = (SessionHandle) this.fourth;
                try {
                    // A zero timeout makes this read non-blocking: the future must already be
                    // done, otherwise the TimeoutException removes the session just as
                    // cancellation or failure would.
                    app.tasks2.SubscriptionViewModel subscriptionViewModel = (app.tasks2.SubscriptionViewModel) controllerFuture.get(0L, TimeUnit.MILLISECONDS);
                    // The listener's notification is refreshed only for an active session, and
                    // before the listener is added.
                    if (notifier.isActive(session)) {
                        SessionHandle listenerSession = listener.session;
                        listener.service.updateNotification(listenerSession, false);
                    }
                    subscriptionViewModel.addListener(listener);
                } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException e) {
                    notifier.service.removeSession(session);
                }
                return;
            }
            case 13: {
                legacystub.QueueUpdater updater = (legacystub.QueueUpdater) this.first;
                // Each bitmap completion runs this branch and bumps the shared counter; only the
                // run whose increment equals the item count builds the queue. With three items,
                // runs seeing 1 and 2 exit, and the run seeing 3 publishes.
                int incrementAndGet = ((AtomicInteger) this.second).incrementAndGet();
                ArrayList items = (ArrayList) this.third;
                if (incrementAndGet == items.size()) {
                    ArrayList queue = new ArrayList();
                    int i = 0;
                    while (true) {
                        ArrayList bitmapFutures = (ArrayList) this.fourth;
                        if (i >= bitmapFutures.size()) {
                            break;
                        }
                        app.news.ui.PendingResult bitmapFuture = (app.news.ui.PendingResult) bitmapFutures.get(i);
                        Bitmap bitmap = null;
                        // A null, failed or cancelled future leaves bitmap null; the item still
                        // gets a description and a queue entry, just without a bitmap.
                        if (bitmapFuture != null) {
                            try {
                                bitmap = (Bitmap) ComposeScreensKt.getUninterruptibly(bitmapFuture);
                            } catch (CancellationException | ExecutionException e) {
                                mediacommon.MediaLog.error("MediaSessionLegacyStub", "Failed to get bitmap", e);
                            }
                        }
                        MediaDescriptionCompat description = MediaConverters.toDescription((mediatypes.MediaItem) items.get(i), bitmap);
                        // The queue id is the item's index in items, so ids run 0, 1, 2 in order.
                        long queueId = i == -1 ? -1L : i;
                        queue.add(new MediaSessionCompat.QueueItem(null, description, queueId));
                        i++;
                    }
                    LegacySessionStub.updateQueue(((LegacySessionStub) updater.owner).session, queue);
                    return;
                }
                return;
            }
            case 14: {
                SessionWrapper sessionWrapper = (SessionWrapper) this.first;
                PlayerKey playerKey = (PlayerKey) this.third;
                AtomicReference atomicReference = (AtomicReference) this.second;
                // The result is stored before the condition variable opens, so a waiting thread
                // reads a filled reference once it wakes.
                ConnectionResult result = sessionWrapper.holder.onConnect(playerKey);
                atomicReference.set(result);
                ((mediacommon.ConditionVariable) this.fourth).open();
                return;
            }
            case 15: {
                SessionStub sessionStub = (SessionStub) this.first;
                PlayerKey playerKey = (PlayerKey) this.second;
                PlayerHolder playerHolder = (PlayerHolder) this.third;
                app.tasks2.ArgsSupplierK argsSupplierK = (app.tasks2.ArgsSupplierK) this.fourth;
                // getClass() throws NullPointerException here if sessionStub is null, before any
                // state changes.
                sessionStub.getClass();
                com.google.firebase.messaging.x_2 controllersManager = sessionStub.controllersManager;
                boolean connected = false;
                try {
                    // The key leaves the pending set first, whether or not the connection then
                    // succeeds.
                    sessionStub.pendingControllers.remove(playerKey);
                    // A released holder skips straight to the disconnect notice at the end.
                    if (!playerHolder.isReleased()) {
                        ControllerStub controllerStub = (ControllerStub) playerKey.callback;
                        mediacommon.Assertions.checkNotNull(controllerStub);
                        IBinder asBinder = controllerStub.remote.asBinder();
                        ConnectionResult result = playerHolder.onConnect(playerKey);
                        // When this check on the controllers manager holds, only a warning is
                        // logged and the next call still runs.
                        if (controllersManager.O(playerKey)) {
                            mediacommon.MediaLog.warn("MediaSessionStub", "Controller " + playerKey + " has sent connection request multiple times");
                        }
                        controllersManager.b(asBinder, playerKey, result.commands, result.playerCommands);
                        callbacks.SequencedCallback sequencedCallback = controllersManager.C(playerKey);
                        // Without a sequenced callback for the key nothing is sent, and control
                        // falls through to the disconnect notice.
                        if (sequencedCallback == null) {
                            mediacommon.MediaLog.warn("MediaSessionStub", "Ignoring connection request from unknown controller info");
                        } else {
                            PlayerWrapper playerWrapper = playerHolder.playerWrapper;
                            mediatypes.CommandSet playerCommands = result.playerCommands;
                            PlayerError2 commands = sessionStub.adjustCommands(playerHolder.availableCommands);
                            MediaSession.Token token = ((sessionlegacy.LegacySessionImpl) playerHolder.legacyStub.sessionCompat.impl).platform.token;
                            // Layout and button preferences from the connection result win when
                            // non-null; otherwise the holder's own values are sent.
                            ConnectionState connectionState = new ConnectionState(1008000300, 5, sessionStub, playerHolder.sessionId, result.layout != null ? result.layout : playerHolder.customLayout, result.buttonPreferences != null ? result.buttonPreferences : playerHolder.buttonPreferences, playerHolder.sessionActivity, result.commands, playerCommands, playerWrapper.currentInfo(), playerHolder.token.impl.getExtras(), playerHolder.sessionExtras, commands, token);
                            // Release is checked again right before sending, since the state was
                            // built after the first check.
                            if (!playerHolder.isReleased()) {
                                try {
                                    int sequence = sequencedCallback.nextSequence();
                                    Bundle bundle;
                                    // NotificationItem callbacks receive the state wrapped in a
                                    // binder under BINDER_KEY instead of a bundle serialized for
                                    // the controller's version.
                                    if (argsSupplierK instanceof NotificationItem) {
                                        bundle = new Bundle();
                                        bundle.putBinder(ConnectionState.BINDER_KEY, new ConnectionBinder(connectionState));
                                    } else {
                                        bundle = connectionState.toBundle(playerKey.version);
                                    }
                                    // connected becomes true only after onConnected returns; a
                                    // RemoteException leaves it false and leads to the disconnect
                                    // notice.
                                    argsSupplierK.onConnected(sequence, bundle);
                                    connected = true;
                                } catch (RemoteException ignored) {
                                }
                                if (connected && (!playerHolder.filterNotificationController || !PlayerHolder.isNotificationController(playerKey))) {
                                    // Requires the session callback once a controller is connected
                                    playerHolder.callback.getClass();
                                }
                                if (connected) {
                                    return;
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    // A throwable after the connection was sent skips the disconnect notice; in
                    // both cases it is rethrown.
                    if (!connected) {
                        ControllerCallbacks.notifyDisconnected(argsSupplierK);
                    }
                    throw th;
                }
                // Reached when the holder was released, no sequenced callback existed, release
                // happened before sending, or onConnected threw RemoteException.
                ControllerCallbacks.notifyDisconnected(argsSupplierK);
                return;
            }
            case 16: {
                mediacommon.ValueConsumer consumer = (mediacommon.ValueConsumer) this.third;
                PlayerHolder playerHolder = (PlayerHolder) this.first;
                app.news.ui.PendingResult pendingResult = (app.news.ui.PendingResult) this.fourth;
                app.news.ui.SettableResult settableResult = (app.news.ui.SettableResult) this.second;
                // settableResult is completed on every path: null when the holder is released or
                // the consumer succeeds, the throwable when the consumer fails; the consumer never
                // runs on a released holder.
                if (playerHolder.isReleased()) {
                    settableResult.set(null);
                    return;
                }
                try {
                    consumer.accept(pendingResult);
                    settableResult.set(null);
                    return;
                } catch (Throwable th) {
                    settableResult.setException(th);
                    return;
                }
            }
            case 17: {
                PlayerHolder playerHolder = (PlayerHolder) this.second;
                // Commands are dropped without notice once the holder is released.
                if (playerHolder.isReleased()) {
                    return;
                }
                ((PlayerCommand) this.third).apply(playerHolder.playerWrapper, (PlayerKey) this.fourth, (List) this.first);
                return;
            }
            case 18: {
                crashmeta.UserMetadata userMetadata = (crashmeta.UserMetadata) this.second;
                // Nothing is written to user-data while the user id reference holds null.
                String userId = (String) ((AtomicMarkableReference) userMetadata.userIdRef).getReference();
                String sessionId = (String) this.third;
                telemetry.events.MetadataStore metadataStore = (telemetry.events.MetadataStore) userMetadata.store;
                if (userId != null) {
                    // The reference is read a second time, and this value is the one put into the
                    // JSON.
                    String currentUserId = (String) ((AtomicMarkableReference) userMetadata.userIdRef).getReference();
                    File file = metadataStore.fileStore.sessionFile(sessionId, "user-data");
                    Writer writer = null;
                    try {
                        try {
                            JSONObject json = new telemetry.events.MetadataJson();
                            json.put("userId", currentUserId);
                            String content = json.toString();
                            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), telemetry.events.MetadataStore.UTF_8));
                            writer.write(content);
                            writer.flush();
                        } catch (Exception e) {
                            Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
                        }
                        // The writer is closed quietly on both the normal and the throwable path;
                        // it is still null if the file stream never opened.
                        ioutil.IoUtils.closeQuietly(writer, "Failed to close user metadata file.");
                    } catch (Throwable th) {
                        ioutil.IoUtils.closeQuietly(writer, "Failed to close user metadata file.");
                        throw th;
                    }
                }
                Map map = (Map) this.fourth;
                // Key data and rollouts are each written only when non-empty, under the same
                // session id.
                if (!map.isEmpty()) {
                    metadataStore.writeKeyData(sessionId, map, false);
                }
                List rollouts = (List) this.first;
                if (!rollouts.isEmpty()) {
                    metadataStore.writeRollouts(sessionId, rollouts);
                    return;
                }
                return;
            }
            case 19: {
                String url = (String) this.second;
                String requestValue = (String) this.third;
                String eventData = (String) this.fourth;
                ((androidx.appcompat.app.o0_2) this.first).getClass();
                BufferedInputStream inputStream = null;
                BufferedOutputStream outputStream = null;
                HttpsURLConnection connection = null;
                try {
                    connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                    // The body is sent only when this check on the connection with requestValue
                    // returns true; otherwise nothing is written or read.
                    if (androidx.appcompat.app.o0_2.l(connection, requestValue)) {
                        outputStream = new BufferedOutputStream(connection.getOutputStream());
                        outputStream.write(eventData.getBytes());
                        outputStream.flush();
                        Log.d("o0", "Sending the event data: ".concat(eventData));
                        int responseCode = connection.getResponseCode();
                        Log.d("o0", "Response code received : " + responseCode);
                        // The response body is read only for HTTP 200, with one read into a
                        // 1024-byte buffer, so at most 1024 bytes are logged.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            byte[] buffer = new byte[1024];
                            inputStream = new BufferedInputStream(connection.getInputStream());
                            inputStream.read(buffer);
                            Log.d("o0", "Response received: ".concat(new String(buffer)));
                        }
                    }
                } catch (RuntimeException | IOException e) {
                    // IO and runtime failures, including a failed cast of the connection, are
                    // logged rather than thrown.
                    Log.e("o0", "Error in sendData: ", e);
                } finally {
                    // Streams and connection are passed to cleanup even when still null because
                    // the request stopped early.
                    androidx.appcompat.app.o0_2.g(inputStream, outputStream, connection);
                }
                return;
            }
            case 20: {
                AudioTrack audioTrack = (AudioTrack) this.first;
                listeners.AudioTrackListener listener = (listeners.AudioTrackListener) this.second;
                Handler handler = (Handler) this.third;
                audio.AudioTrackConfig config = (audio.AudioTrackConfig) this.fourth;
                try {
                    // The finally block runs even if flush or release throws, so the release count
                    // is still decremented.
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The listener is notified through the handler only while the handler's looper
                    // thread is alive; a null listener skips the post.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new callbacks.IndexedRunnable(27, listener, config));
                    }
                    synchronized (audio.AudioSink.RELEASE_LOCK) {
                        // Each finished release decrements the shared count under RELEASE_LOCK,
                        // and the one reaching 0 shuts the executor down and clears the static
                        // field; with two pending releases, the first leaves 1 and the second
                        // shuts it down.
                        if (--audio.AudioSink.pendingReleaseCount == 0) {
                            audio.AudioSink.releaseExecutor.shutdown();
                            audio.AudioSink.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            // Any kind outside 0 to 20 lands here.
            default:
                AirshipWebView.b((AirshipWebView) this.first, (String) this.second, (String) this.third, (String) this.fourth);
                return;
        }
    }
}
