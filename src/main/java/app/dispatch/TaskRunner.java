/*
 * Defers many unrelated actions behind one Runnable: each instance pairs a target object with an
 * integer selector, and run() casts the target to the type that selector expects and performs one
 * action on it. The general constructor accepts any pairing, while the three typed constructors
 * fix selectors 21, 23 and 22 and reject a null target up front. The ad-progress, audio and
 * auto-scroll branches post this same instance again (every 250 ms, every 1000 ms, or on the next
 * animation frame), so one object keeps a loop going until a flag on its target turns false. A
 * selector with no matching case goes to the default branch; only selector 0 leaves the switch and
 * reaches the statement after it.
 */
package app.dispatch;

import android.content.BroadcastReceiver;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.b0_2;
import androidx.appcompat.app.p0_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.drawerlayout.widget.g_2;
import androidx.viewpager.widget.ViewPager;

import app.io.ArticleRepository;
import app.io.FadingLambda;
import app.io.StreamWriter;
import app.playback.AudioMetadata;
import app.playback.AudioPlayer;
import app.playback.PrepareLambda;
import app.playback.SeekLambda;
import app.proto.IconContent;
import app.settings.Settings;
import app.settings.SettingsStore;
import app.tasks2.SubscriptionViewModel;
import app.ui.common.UiHelpers;
import app.mixed.CompositeAdapter;

import rpc.AttemptTask;
import rpc.BackoffCounter;
import rpc.CallbackHolder;
import rpc.DelegateHolder;
import rpc.FlushScheduler;
import rpc.HelperTask;
import rpc.InternalSubchannel;
import rpc.ManagedTransport;
import rpc.ManagerTask;
import rpc.PendingWork;
import rpc.ServiceHelper;
import rpc.StreamAttempt;
import rpc.StreamController;
import rpc.SubchannelOwner;
import rpc.SubchannelShutdownTask;
import rpc.SubchannelTask;
import rpc.TokenBucket;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.e0_2;
import com.google.android.gms.common.api.internal.s0_2;
import com.taboola.android.stories.carousel.view.StoriesToolTip;

import ads3.AdPlayerAdapter;

import elvavia.ToolTipHideTask;

import bufferedio.Buffer;
import bufferedio.Sink;

import connection.ConnectionState;
import connection.StateHandler;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.ranges.RangesKt;

import compat.TypefaceProvider;

import menu.MenuHelper;

import nativeads.NativeFetchQueue;

import concurrency.CoroutineLauncher;

import signin.SignOutCallback;

import rpcapi.ChannelManager;
import rpcapi.ChannelOption;
import rpcapi.ChannelState;

public final class TaskRunner
implements Runnable {
    /**
     * Chooses the branch run() takes; it must match the runtime type of task, or the cast in that
     * branch throws ClassCastException.
     */
    public final int taskType;
    /**
     * The object the chosen branch acts on; it is final and never replaced, so a rescheduled
     * instance keeps acting on the same target.
     */
    public final Object task;

    /**
     * Nothing checks here that taskType suits the type of task; a mismatch fails only when run()
     * casts the target.
     */
    public TaskRunner(Object task, int taskType) {
        this.taskType = taskType;
        this.task = task;
    }

    /**
     * Selector 21 runs the a() call on this target; requireNonNull throws NullPointerException at
     * construction rather than later inside run().
     */
    public TaskRunner(e0_2 clientConnection) {
        this.taskType = 21;
        Objects.requireNonNull(clientConnection);
        this.task = clientConnection;
    }

    /**
     * Selector 23 passes a freshly built ConnectionResult to this target's h field.
     */
    public TaskRunner(s0_2 pendingConnection) {
        this.taskType = 23;
        Objects.requireNonNull(pendingConnection);
        this.task = pendingConnection;
    }

    /**
     * Selector 22 disconnects the connection held by this callback, with a message naming the
     * class being signed out.
     */
    public TaskRunner(SignOutCallback signOutCallback) {
        this.taskType = 22;
        Objects.requireNonNull(signOutCallback);
        this.task = signOutCallback;
    }

    @Override
    public final void run() {
        // Every case except 0 returns on its own, so only selector 0 reaches the line after the
        // switch.
        switch (this.taskType) {
            default: {
                StateHandler stateHandler = (StateHandler)this.task;
                // The transition to Initial with IDLE happens only while the handler reports
                // itself active; otherwise the run does nothing.
                if (stateHandler.isActive()) {
                    stateHandler.transition(ConnectionState.Initial, ChannelState.IDLE);
                }
                return;
            }
            case 28: {
                ToolTipHideTask toolTipHideTask = (ToolTipHideTask)this.task;
                try {
                    // Fades the tip to fully transparent over 400 ms rather than removing it at
                    // once.
                    toolTipHideTask.tip.animate().alpha(0.0f).setDuration(400L).start();
                } catch (Throwable throwable) {
                    int tipState = StoriesToolTip.e;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Failed to create timer schedule, message - ");
                    stringBuilder.append(throwable.getLocalizedMessage());
                    stringBuilder.append(". setting toolbar to visibility gone");
                    IconContent.log("StoriesToolTip", stringBuilder.toString());
                    toolTipHideTask.tip.setVisibility(View.GONE);
                }
                return;
            }
            case 27: {
                AdPlayerAdapter adPlayerAdapter = (AdPlayerAdapter)this.task;
                // Once progressScheduled is false the instance is not posted again, which ends the
                // 250 ms loop.
                if (adPlayerAdapter.progressScheduled) {
                    VideoProgressUpdate adProgress = adPlayerAdapter.getAdProgress();
                    Iterator iterator = ((ArrayList<VideoAdPlayer.VideoAdPlayerCallback>)adPlayerAdapter.callbacks).iterator();
                    while (iterator.hasNext()) {
                        VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback = (VideoAdPlayer.VideoAdPlayerCallback)iterator.next();
                        AdMediaInfo adMedia = adPlayerAdapter.adMedia;
                        // With no current ad media no callback receives progress, yet the instance
                        // is still posted again below.
                        if (adMedia == null) continue;
                        videoAdPlayerCallback.onAdProgress(adMedia, adProgress);
                    }
                    adPlayerAdapter.handler.postDelayed((Runnable)this, 250L);
                }
                return;
            }
            case 26: {
                AudioPlayer audioPlayer = (AudioPlayer)this.task;
                // Playback is checked again after the position is saved, and the 1000 ms loop
                // stops once playback stops.
                if (audioPlayer.isPlaying()) {
                    SubscriptionViewModel mediaController = audioPlayer.mediaController;
                    audioPlayer.savePosition(mediaController != null ? mediaController.getCurrentPosition() : 0L);
                    if (audioPlayer.isPlaying()) {
                        AudioMetadata audioMetadata = audioPlayer.currentAudio;
                        if (audioMetadata != null) {
                            long position = audioPlayer.getSavedPosition();
                            long duration = audioPlayer.duration;
                            // The position is clamped to the range from 0 to duration and a
                            // duration of zero or less gives 0, so there is no division by zero;
                            // for example 95 000 of 200 000 gives 47.5, which reaches only the 25
                            // milestone.
                            double percent = duration <= 0L ? 0.0 : (double)RangesKt.coerceIn(position, 0L, duration) / (double)duration * 100.0;
                            // Each quartile milestone is reported only once per playback
                            Iterator iterator = ((Iterable)UiHelpers.listOfOrEmpty(new Integer[]{25, 50, 75})).iterator();
                            while (iterator.hasNext()) {
                                int milestone = ((Number)iterator.next()).intValue();
                                // add on listeners decides the report: it must return true, so a
                                // milestone it has already recorded is skipped.
                                if (!(percent >= (double)milestone) || !audioPlayer.listeners.add(milestone)) continue;
                                CoroutineLauncher.launch(audioPlayer.scope, null, null, new SeekLambda(audioPlayer, milestone, audioMetadata, null), 3);
                            }
                            // This launch happens on every tick that has current audio, not just
                            // when a milestone is crossed.
                            CoroutineLauncher.launch(audioPlayer.scope, null, null, new PrepareLambda(audioPlayer, audioMetadata, null), 3);
                        }
                    }
                    // State is published and the next tick is scheduled even when there is no
                    // current audio.
                    audioPlayer.publishState();
                    audioPlayer.handler.postDelayed((Runnable)this, 1000L);
                }
                return;
            }
            case 25: {
                com.taboola.android.tblnative.j_2 sharedHandler = (com.taboola.android.tblnative.j_2)this.task;
                com.taboola.android.tblnative.b_2 sharedCallback = sharedHandler.g;
                // The g field is cleared after the fetch with 2, so running this instance again
                // does nothing until g is set.
                if (sharedCallback != null) {
                    ((NativeFetchQueue)sharedCallback).recursivelyPopAndFetch2(2);
                    sharedHandler.g = null;
                }
                return;
            }
            case 24: {
                ((com.taboola.android.tblnative.d_2)this.task).d = false;
                return;
            }
            case 23: {
                ConnectionResult connectionResult = new ConnectionResult(4, null, null);
                s0_2 pendingConnection = (s0_2)this.task;
                // Builds a new ConnectionResult with code 4 and no resolution, and passes it to
                // the h call on the target's h field.
                pendingConnection.h.h(connectionResult);
                return;
            }
            case 22: {
                e0_2 clientConnection = (e0_2)((SignOutCallback)this.task).connection;
                StringBuilder stringBuilder = new StringBuilder();
                // The message begins with the runtime class name of the connection's c object,
                // followed by the fixed sign-out phrase.
                stringBuilder.append(clientConnection.c.getClass().getName());
                stringBuilder.append(" disconnecting because it was signed out.");
                String message = stringBuilder.toString();
                clientConnection.c.disconnect(message);
                return;
            }
            case 21: {
                ((e0_2)this.task).a();
                return;
            }
            case 20: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult)this.task;
                if (pendingResult != null) {
                    // A null pending result is tolerated; otherwise finish() ends the broadcast's
                    // asynchronous handling.
                    pendingResult.finish();
                }
                return;
            }
            case 19: {
                ((FadingLambda)this.task).getClass();
                FadingLambda transport = (FadingLambda)this.task;
                // The runnable is handed to the executor first; then, under the lock, maxValue is
                // raised to Integer.MAX_VALUE and notifyState runs, so those two steps happen
                // while the lock is held.
                transport.executor.execute(transport.runnable);
                synchronized (((FadingLambda)this.task).lock) {
                    FadingLambda lockedTransport = (FadingLambda)this.task;
                    lockedTransport.maxValue = Integer.MAX_VALUE;
                    lockedTransport.notifyState();
                }
                ((FadingLambda)this.task).getClass();
                return;
            }
            case 18: {
                androidx.recyclerview.widget.k limitTask = (androidx.recyclerview.widget.k)this.task;
                long current = limitTask.c;
                // The cap doubles the value read from the c field, for example 5 to 10; if
                // doubling overflows to a negative number, Math.max keeps the current value so it
                // never shrinks.
                long max = Math.max(2L * current, current);
                BackoffCounter counter = (BackoffCounter)limitTask.d;
                // Only the caller that wins the swap logs the increase
                if (counter.value.compareAndSet(current, max)) {
                    Logger logger = BackoffCounter.logger;
                    Level level = Level.WARNING;
                    Object[] args = new Object[2];
                    Long boxedMax = max;
                    args[0] = counter.name;
                    args[1] = boxedMax;
                    logger.log(level, "Increased {0} to {1}", args);
                }
                return;
            }
            case 17: {
                StreamWriter streamWriter;
                streamWriter = (StreamWriter)this.task;
                FadingLambda fadingLambda = streamWriter.listener;
                // Write, sink close and socket close each sit in their own try, so a failed write
                // still closes both and every IOException goes to the listener.
                try {
                    Sink sink = streamWriter.sink;
                    if (sink != null) {
                        Buffer buffer = streamWriter.buffer;
                        long size = buffer.size;
                        // An empty buffer is not written; the sink is still closed below.
                        if (size > 0L) {
                            sink.write(buffer, size);
                        }
                    }
                } catch (IOException iOException) {
                    fadingLambda.reportError(iOException);
                }
                try {
                    Sink sink = streamWriter.sink;
                    if (sink != null) {
                        sink.close();
                    }
                } catch (IOException iOException) {
                    fadingLambda.reportError(iOException);
                }
                try {
                    Socket socket = streamWriter.socket;
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException iOException) {
                    fadingLambda.reportError(iOException);
                }
                return;
            }
            case 16: {
                ((PendingWork)this.task).start();
                return;
            }
            case 15: {
                AttemptTask attemptTask = (AttemptTask)this.task;
                StreamController controller = (StreamController)attemptTask.owner.controller;
                StreamAttempt attempt = attemptTask.attempt;
                ChannelOption defaultOption = StreamController.DEFAULT_OPTION;
                // The attempt held by the task is committed on its owner's controller.
                controller.commitAttempt(attempt);
                return;
            }
            case 14: {
                StreamController controller = (StreamController)this.task;
                // No idle timeout is reported once the controller has terminated.
                if (!controller.terminated) {
                    controller.callback.onIdleTimeout();
                }
                return;
            }
            case 13: {
                ((ChannelManager)((ManagerTask)this.task).manager).refresh();
                return;
            }
            case 12: {
                FlushScheduler flushScheduler = (FlushScheduler)this.task;
                // The channel field is cleared whether or not the flush below runs.
                flushScheduler.channel = null;
                if (flushScheduler.condition.isReady()) {
                    flushScheduler.flush();
                }
                return;
            }
            case 11: {
                InternalSubchannel subchannel = ((SubchannelOwner)this.task).subchannel;
                ChannelState shutdownState = ServiceHelper.initialState;
                subchannel.getClass();
                // Shutdown is queued on the subchannel's own executor with ServiceHelper's initial
                // state, not run on the calling thread.
                SubchannelShutdownTask shutdownTask = new SubchannelShutdownTask(subchannel, shutdownState, 0);
                subchannel.executor.execute(shutdownTask);
                return;
            }
            case 10: {
                ServiceHelper helper = ((HelperTask)this.task).helper;
                // Pending work is drained first; a reconnect follows only while the helper is
                // still running.
                helper.pending.drain();
                if (helper.running) {
                    helper.connector.reconnect();
                }
                return;
            }
            case 9: {
                ((ServiceHelper)((CompositeAdapter)this.task).value).shutdown();
                return;
            }
            case 8: {
                InternalSubchannel subchannel = (InternalSubchannel)((SubchannelTask)this.task).subchannel;
                ManagedTransport transport = subchannel.updateShutdownTransport;
                // Both fields are cleared before the saved transport is shut down, so the
                // subchannel keeps no reference to the finished task or the old transport.
                subchannel.updateShutdownTask = null;
                subchannel.updateShutdownTransport = null;
                // The transport is shut down with an UNAVAILABLE status whose description names
                // the address change.
                transport.shutdown(ChannelState.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            }
            case 7: {
                ((DelegateHolder)this.task).delegate.invoke();
                return;
            }
            case 6: {
                ((CallbackHolder)this.task).target.notifyReady();
                return;
            }
            case 5: {
                ArticleRepository repository = (ArticleRepository)this.task;
                try {
                    // Settings must be loaded before current is read; any failure here or below
                    // goes to reportFailure and is not rethrown.
                    SettingsStore.ensureLoaded();
                    Settings settings;
                    try {
                        settings = SettingsStore.current;
                        settings.getClass();
                        TokenBucket bucket = repository.bucket;
                        // A token is added only when the bucket is not full, and refill() then
                        // runs on the bucket.
                        if (!bucket.isFull()) {
                            bucket.tokens += 1L;
                            bucket.refill();
                        }
                    } catch (Throwable throwable) {
                        // A second failure while reading the settings again is attached to the
                        // first as a suppressed exception, and the first is rethrown to the outer
                        // handler.
                        try {
                            SettingsStore.current.getClass();
                        } catch (Throwable throwable2) {
                            throwable.addSuppressed(throwable2);
                        }
                        throw throwable;
                    }
                    settings.getClass();
                } catch (Throwable throwable) {
                    repository.reportFailure(throwable);
                }
                return;
            }
            case 4: {
                ViewPager viewPager = (ViewPager)this.task;
                // Scroll state 0 is idle; the pager is set idle before populate() runs again.
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            }
            case 3: {
                g_2 dragCallback = (g_2)this.task;
                int offset = dragCallback.i.o;
                int gravity = dragCallback.h;
                // Gravity 3 is left and 5 is right; the offset comes from the o field of the i
                // field.
                boolean leftEdge = gravity == 3;
                DrawerLayout drawerLayout = dragCallback.k;
                View view;
                int targetLeft;
                if (leftEdge) {
                    view = drawerLayout.findDrawerWithGravity(3);
                    // The left drawer's target left edge is its negative width plus the offset; a
                    // drawer 300 wide with offset 20 targets -280.
                    targetLeft = (view != null ? -view.getWidth() : 0) + offset;
                } else {
                    view = drawerLayout.findDrawerWithGravity(5);
                    // The right drawer's target left edge is the parent width minus the offset; a
                    // parent 1080 wide with offset 20 targets 1060.
                    targetLeft = drawerLayout.getWidth() - offset;
                }
                // Peek the drawer only if it is still short of the peek position and unlocked
                if (view != null && (leftEdge && view.getLeft() < targetLeft || !leftEdge && view.getLeft() > targetLeft)
                        && drawerLayout.getDrawerLockMode(view) == 0) {
                    androidx.drawerlayout.widget.e_2 layoutParams = (androidx.drawerlayout.widget.e_2)view.getLayoutParams();
                    // The drawer, its target left and its current top are passed to the u call on
                    // the i field, and the layout params' c flag is set.
                    dragCallback.i.u(view, targetLeft, view.getTop());
                    layoutParams.c = true;
                    drawerLayout.invalidate();
                    // The drawer on the opposite side is closed, and touches to the children are
                    // cancelled.
                    View otherDrawer = drawerLayout.findDrawerWithGravity(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.closeDrawer(otherDrawer);
                    }
                    drawerLayout.cancelChildViewTouch();
                }
                return;
            }
            case 2: {
                androidx.core.widget.f_2 scrollHelper = (androidx.core.widget.f_2)this.task;
                // Once p is false the run stops, and since nothing reposts it, the per-frame loop
                // ends.
                if (!scrollHelper.p) return;
                boolean needsReset = scrollHelper.n;
                androidx.core.widget.a_2 scroller = scrollHelper.b;
                // When n is set, the timestamps are reset before the first frame: the start and
                // previous-frame times become now, g becomes -1 and h becomes 0.5.
                if (needsReset) {
                    scrollHelper.n = false;
                    long startTime = scroller.e = AnimationUtils.currentAnimationTimeMillis();
                    scroller.g = -1L;
                    scroller.f = startTime;
                    scroller.h = 0.5f;
                }
                // Scrolling stops when g is positive and now is later than g plus i, or when e()
                // returns false; p is then cleared so the loop ends.
                if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !scrollHelper.e()) {
                    scrollHelper.p = false;
                    return;
                }
                boolean needsCancel = scrollHelper.o;
                View target = scrollHelper.d;
                // When o is set, one cancel event (action 3) at coordinate 0,0 goes to the target
                // view, and the event is recycled right after.
                if (needsCancel) {
                    scrollHelper.o = false;
                    long now = SystemClock.uptimeMillis();
                    MotionEvent event = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                    target.onTouchEvent(event);
                    event.recycle();
                }
                // A previous-frame time of zero means the timestamps were never initialised, so
                // the delta cannot be computed and an exception is thrown.
                if (scroller.f == 0L) throw new RuntimeException("Cannot compute scroll delta before calling start()");
                // Scroll by the eased delta since the previous frame, then schedule the next frame
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                float value = scroller.a(currentTime);
                long elapsed = currentTime - scroller.f;
                scroller.f = currentTime;
                // The factor 4v−4v² is 0 at v of 0 or 1 and peaks at 1 when v is 0.5; with 16 ms
                // elapsed and v of 0.5 the delta is 16 times d, truncated to an int.
                int delta = (int)(elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d);
                scrollHelper.r.scrollListBy(delta);
                WeakHashMap viewMap = TypefaceProvider.viewMap;
                target.postOnAnimation((Runnable)this);
                return;
            }
            case 1: {
                p0_2 actionBar = (p0_2)this.task;
                b0_2 windowCallback = actionBar.b;
                // When the menu supports it, updates are suspended so clearing and refilling it
                // happen as one batch.
                Menu menu = actionBar.x();
                MenuHelper menuHelper;
                if (menu instanceof MenuHelper) {
                    menuHelper = (MenuHelper)menu;
                } else {
                    menuHelper = null;
                }
                if (menuHelper != null) {
                    menuHelper.suspendUpdates();
                }
                try {
                    menu.clear();
                    // onPreparePanel runs only if onCreatePanelMenu returned true, and the menu is
                    // left empty if either one returns false.
                    if (!windowCallback.onCreatePanelMenu(0, menu) || !windowCallback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    // Updates are resumed in finally, so they resume even when a callback throws.
                    if (menuHelper != null) {
                        menuHelper.resumeUpdates();
                    }
                }
                return;
            }
            // This case has no body, so control leaves the switch and the target's position is set
            // to 0.
            case 0: 
        }
        ((ArgsSupplier)this.task).setPosition(0);
    }
}
