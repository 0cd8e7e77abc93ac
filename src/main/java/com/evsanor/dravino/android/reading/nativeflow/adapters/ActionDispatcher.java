/*
 * Bundles many small callbacks into one class. Each instance holds an integer kind and two
 * captured objects. Whichever interface method the caller invokes casts those objects, and the
 * call's own argument, to the types that branch expects, and runs either a static helper or inline
 * logic. A kind only makes sense with the methods whose cases it reaches, and a mismatch between
 * kind and captured types fails with ClassCastException. The inline branches delete and batch-load
 * stored events with their metadata, remap track overrides before applying them to a player,
 * remove a queue item by media ID, and reconcile a controller's available commands.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import imaging.j_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;

import androidx.fragment.app.n0_2;
import androidx.media3.session.legacy.MediaDescriptionCompat;

import as.d1_2;
import as.k0_2;

import com.adobe.marketing.mobile.services.HitProcessingResult;
import com.adobe.marketing.mobile.services.HttpConnecting;
import com.adobe.marketing.mobile.services.NetworkCallback;
import com.adobe.marketing.mobile.services.NetworkRequest;
import com.adobe.marketing.mobile.signal.internal.SignalHitProcessor;
import com.google.android.gms.common.api.internal.g0_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.publications.databinding.OrderBinding;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider;
import com.evsanor.dravino.android.ui.NewOrderFragment;
import com.evsanor.dravino.android.view.OrderImageView;
import com.taboola.android.h0_2;

import e6.a1_2;
import e6.b1_2;
import e6.d0_2;
import e6.e1_2;
import e6.f1_2;
import e6.l0_2;
import e6.y0_2;
import e6.z0_2;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.lifecycle.DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1;

import app.tasks2.c1_2;
import app.tasks2.d3_2;
import app.tasks2.e2_2;
import app.tasks2.f2_2;
import app.tasks2.f3_2;
import app.tasks2.h3_2;
import app.tasks2.j3_2;
import app.tasks2.m1_2;
import app.tasks2.n3_2;
import app.tasks2.o3_2;
import app.tasks2.p0_2;
import app.tasks2.t0_2;
import app.tasks2.v_2;
import app.tasks2.x_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import z10.q0_2;

public final class ActionDispatcher implements n20.g_2, n20.d_2, OrderImageView.Listener, h0_2, in.a_2, NetworkCallback, hn.f_2, DidomiCallable, Continuation, p0_2, h6.k, c1_2, e2_2, h6.g_2 {
    /**
     * Picks the branch in every switch; each switch ends in a default, so a kind not listed runs
     * that method's default logic rather than failing.
     */
    public final int kind;
    /**
     * Captured inputs whose expected types depend on kind; they are never reassigned after
     * construction.
     */
    public final Object first;
    public final Object second;

    
    
    /**
     * Ignores kind and always passes the fragment in first and the binding in second together with
     * the measured image view.
     */
    @Override
    public void onSetImageBitmap(OrderImageView img) { NewOrderFragment.onThumbnailMeasured((NewOrderFragment) first, (OrderBinding) second, img); }
    /**
     * Ignores kind; Task.getResult throws if the task failed. Otherwise the result's n is given
     * second and the options held in the owner's d field, and the outcome is wrapped in an already
     * completed Task.
     */
    @Override
    public Object then(Task task) { zb.d_2 owner = (zb.d_2) first; z10.e_2 result = (q0_2) task.getResult(); z10.c_2 options = (z10.c_2) owner.d; return Tasks.forResult(result.n((g0_2) second, options)); }
    @Override
    public Object execute() {
        switch (kind) {
            case 11: {
                // Kind 11 deletes the events whose IDs are in second, with the IN list text built
                // by m0.
                hn.h_2 store = (hn.h_2) ((gn.f_2) first).c;
                Iterable ids = (Iterable) second;
                // An empty iterable issues no statement at all.
                if (ids.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in " + hn.h_2.m0(ids);
                    store.a().compileStatement(statement).execute();
                }
                return null;
            }
            default: {
                // Every other kind writes one record per map entry: the Integer value widened to
                // long, the fixed reason INVALID_PAYLOD and the String key. A null value would
                // throw on intValue.
                gn.f_2 owner = (gn.f_2) first;
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) second).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    dn.c_2 reason = dn.c_2.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((hn.h_2) owner.i).d0(count, reason, key);
                }
                return null;
            }
        }
    }
    @Override
    public void call(HttpConnecting connecting) { SignalHitProcessor.a((HitProcessingResult) first, (NetworkRequest) second, connecting); }
    @Override
    public Object apply_2(Object value) {
        switch (kind) {
            // Kinds 0 to 3 and 8 forward to data provider helpers, with first as the owner, second
            // as the captured collection and value as the incoming result.
            case 0: { JsonArray array = (JsonArray) second; JsonElement element = (JsonElement) value; return DataProvider.mergeJsonArray((DataProvider) first, array, element); }
            case 1: { List list = (List) second; JsonElement element = (JsonElement) value; return DataProvider.mergeJsonList((DataProvider) first, list, element); }
            case 2: { List items = (List) value; return HomeFeedDataProvider.appendItems((HomeFeedDataProvider) first, (List) second, items); }
            case 3: { List items = (List) value; return ProfileFeedDataProvider.appendItems((ProfileFeedDataProvider) first, (List) second, items); }
            case 8: { ArrayList actions = (ArrayList) second; Object[] results = (Object[]) value; return OfflineActionsDataProvider.collectResults((ArrayList) first, actions, results); }
            default: {
                // Loads up to config.b events, starting with the priority in context. Example:
                // with a limit of 100 and 60 events found for that priority, the loop asks each
                // other priority in enum order for at most the 40 still missing, and stops once
                // nothing remains.
                SQLiteDatabase database = (SQLiteDatabase) value;
                hn.h_2 store = (hn.h_2) first;
                hn.a_2 config = store.e;
                int limit = config.b;
                j_2 context = (j_2) second;
                ArrayList list = store.A(database, context, limit);
                // Fill the remaining space with events of the other priorities
                for (xm.d_2 priority : xm.d_2.values()) {
                    // The context's own priority was already loaded above, so it is skipped here.
                    if (priority != context.c) {
                        int size = list.size();
                        int remaining = config.b - size;
                        if (remaining <= 0) {
                            break;
                        }
                        list.addAll(store.A(database, context.b(priority), remaining));
                    }
                }
                HashMap map = new HashMap<>();
                // Builds the selection from each event's id, for example ids 4 and 7 give
                // "event_id IN (4,7)"; the comma is left out after the last id.
                StringBuilder builder = new StringBuilder("event_id IN (");
                for (int index = 0; index < list.size(); index++) {
                    builder.append(((hn.b_2) list.get(index)).a);
                    if (index < list.size() - 1) {
                        builder.append(',');
                    }
                }
                StringBuilder selection = builder.append(')');
                Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"},
                        selection.toString(), null, null, null, null);
                // The cursor is closed in finally, so it is released even if reading a row throws.
                try {
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        // Groups name/value pairs by event id; the long id is boxed to Long, which
                        // is also how containsKey looks it up below.
                        Set set = (Set) map.get(eventId);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(eventId, set);
                        }
                        set.add(new hn.g_2(cursor.getString(1), cursor.getString(2)));
                    }
                } finally {
                    cursor.close();
                }
                // Replaces each event that has metadata with a copy whose c part is rebuilt with
                // every pair added, keeping its id and b. Events without metadata stay as loaded,
                // and set changes neither size nor order.
                ListIterator iterator = list.listIterator();
                while (iterator.hasNext()) {
                    hn.b_2 event = (hn.b_2) iterator.next();
                    if (!map.containsKey(event.a)) {
                        continue;
                    }
                    an.h_2 eventBuilder = event.c.c();
                    long eventId = event.a;
                    for (hn.g_2 metadata : (Set<hn.g_2>) map.get(eventId)) {
                        eventBuilder.a(metadata.a, metadata.b);
                    }
                    an.i_2 updated = eventBuilder.b();
                    iterator.set(new hn.b_2(eventId, event.b, updated));
                }
                return list;
            }
        }
    }
    @Override
    public void accept(Object value) {
        switch (kind) {
            // Kinds 4 to 7 hand the response or loaded thread to the matching comment view
            // handler, with first as the view and second as the captured request data.
            case 4: { JsonElement element = (JsonElement) value; AddCommentView.onCommentResponse((AddCommentView) first, (String) second, element); return; }
            case 5: { JsonObject object = (JsonObject) value; AddCommentView.onAttachmentResponse((AddCommentView) first, (Uri) second, object); return; }
            case 6: { Comment comment = (Comment) second; JsonElement element = (JsonElement) value; BaseCommentsThreadView.onCommentResponse((BaseCommentsThreadView) first, comment, element); return; }
            case 7: { CommentsThread thread = (CommentsThread) value; CommentsThreadView.onThreadLoaded((CommentsThreadView) first, (Comment) second, thread); return; }
            default: {
                // The default kind applies the parameters in second to the player. When they carry
                // overrides, each override is looked up by its group's b key in owner.e.i. If a
                // group is found and its a matches, the override is rebuilt on that group with the
                // same b; otherwise it is kept as is.
                j3_2 player = (j3_2) value;
                d3_2 owner = (d3_2) first;
                f1_2 parameters = (f1_2) second;
                as.n0_2 overrides = parameters.D;
                if (!overrides.isEmpty()) {
                    e1_2 builder = parameters.a().c();
                    Iterator iterator = overrides.e_4().v_4();
                    while (iterator.hasNext()) {
                        b1_2 override = (b1_2) iterator.next();
                        a1_2 group = override.a;
                        a1_2 mappedGroup = (a1_2) owner.e.i.get(group.b);
                        if (mappedGroup != null && override.a.a == mappedGroup.a) {
                            builder.a(new b1_2(mappedGroup, override.b));
                            continue;
                        }
                        builder.a(override);
                    }
                    parameters = builder.b();
                }
                player.K(parameters);
                return;
            }
        }
    }
    @Override
    public void a(m1_2 controllerInfo) {
        switch (kind) {
            case 27: {
                // Kind 27 forwards the controller info to n on the session's g field.
                Bundle extras = (Bundle) second;
                f2_2 owner = (f2_2) first;
                if (extras == null) {
                    Bundle bundle = Bundle.EMPTY;
                }
                owner.g.n(controllerInfo);
                return;
            }
            default: {
                // Removes the first queue item whose media ID matches. TextUtils.isEmpty is true
                // for both null and "", so either only logs.
                f2_2 owner = (f2_2) first;
                String mediaId = ((MediaDescriptionCompat) second).b;
                if (TextUtils.isEmpty(mediaId)) {
                    h6.a_2.n("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null");
                } else {
                    j3_2 player = owner.g.t;
                    // Command 17 must be available, as the log below says, before the timeline can
                    // be read. Windows are scanned from index 0 with one reused window object, and
                    // s0 removes the first match; if none matches, nothing happens.
                    if (player.Z(17)) {
                        z0_2 timeline = player.t();
                        y0_2 window = new y0_2();
                        for (int index = 0; index < timeline.o(); index++) {
                            if (TextUtils.equals(timeline.m(index, window, 0L).c.a, mediaId)) {
                                player.s0(index);
                                return;
                            }
                        }
                        return;
                    }
                    h6.a_2.n("MediaSessionLegacyStub",
                            "Can't remove item by ID without COMMAND_GET_TIMELINE being available");
                }
                return;
            }
        }
    }
    @Override
    public void d(t0_2 controller) {
        switch (kind) {
            // Kind 25 forwards the result in second and the object in first to the controller's
            // r0.
            case 25: { f3_2 result = (f3_2) second; controller.r0((h3_2) first, result); return; }
            default:
                // Runs only for a connected controller, and does nothing when both the player
                // commands and the session commands equal the stored w and v.
                if (controller.isConnected()) {
                    e6.n0_2 currentCommands = controller.w;
                    e6.n0_2 playerCommands = (e6.n0_2) second;
                    boolean commandsUnchanged = Objects.equals(currentCommands, playerCommands);
                    o3_2 currentSessionCommands = controller.v;
                    o3_2 sessionCommands = (o3_2) first;
                    boolean sessionCommandsUnchanged = Objects.equals(currentSessionCommands, sessionCommands);
                    if (!commandsUnchanged || !sessionCommandsUnchanged) {
                        controller.v = sessionCommands;
                        boolean fallback = false;
                        boolean intersectedChanged;
                        // New player commands are stored and intersected with x through d0. The
                        // flag is set only when that intersection differs from the previous y.
                        if (!commandsUnchanged) {
                            controller.w = playerCommands;
                            e6.n0_2 previousIntersected = controller.y;
                            intersectedChanged = !(controller.y = t0_2.d0(playerCommands, controller.x)).equals(previousIntersected);
                        } else {
                            intersectedChanged = false;
                        }
                        boolean layoutChanged;
                        boolean buttonsChanged;
                        // Layout t and buttons u are rebuilt only when the session commands or the
                        // intersection changed. u must come after t, because s0 takes the freshly
                        // computed t.
                        if (sessionCommandsUnchanged && !intersectedChanged) {
                            layoutChanged = false;
                            buttonsChanged = false;
                        } else {
                            d1_2 previousLayout = controller.t;
                            d1_2 previousButtons = controller.u;
                            controller.u = t0_2.s0(controller.t = t0_2.t0(controller.s, controller.r, sessionCommands, controller.y, controller.I), controller.r, controller.I, sessionCommands, controller.y);
                            layoutChanged = !controller.t.equals(previousLayout);
                            buttonsChanged = !controller.u.equals(previousButtons);
                        }
                        // Listeners are told through event 13 only when the intersected commands
                        // actually changed.
                        if (intersectedChanged) {
                            x_2 event = new x_2(controller, 14);
                            controller.i.f(13, event);
                        }
                        v_2 owner = controller.a;
                        // Before each call on owner.e, h6.c_2.f checks that the current thread's
                        // looper is that of owner.f. The calls run in order: session commands,
                        // then buttons, then layout.
                        if (!sessionCommandsUnchanged) {
                            h6.c_2.f(Looper.myLooper() == owner.f.getLooper());
                            owner.e.j();
                        }
                        if (buttonsChanged) {
                            h6.c_2.f(Looper.myLooper() == owner.f.getLooper());
                            owner.e.getClass();
                        }
                        if (layoutChanged) {
                            h6.c_2.f(Looper.myLooper() == owner.f.getLooper() ? true : fallback);
                            owner.e.g();
                        }
                    }
                }
                return;
        }
    }
    @Override
    public void call() {
        switch (kind) {
            // Kind 15 passes the instance in first and the string in second to the static a; every
            // other kind uses the lifecycle observer's b instead.
            case 15: Didomi.a((Didomi) first, (String) second); return;
            default: DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1.b((Didomi) first, (n0_2) second); return;
        }
    }
    @Override
    public void b(j8.m_2 mediaSession, int sequenceNumber) throws RemoteException {
        switch (kind) {
            case 18: {
                t0_2 controller = (t0_2) first;
                // Kind 18 sends the command item's bundle and adds Bundle.EMPTY as the extras.
                Bundle bundle = ((n3_2) second).b();
                mediaSession.y0(controller.c, sequenceNumber, bundle, Bundle.EMPTY);
                return;
            }
            case 19: mediaSession.g0(((t0_2) first).c, sequenceNumber, ((f1_2) second).c()); return;
            case 20: {
                t0_2 controller = (t0_2) first;
                l0_2 playbackParameters = (l0_2) second;
                Bundle bundle = new Bundle();
                // Kind 20 puts the floats a and b under the keys l0_2.e and l0_2.f.
                bundle.putFloat(l0_2.e, playbackParameters.a);
                bundle.putFloat(l0_2.f, playbackParameters.b);
                mediaSession.W(controller.c, sequenceNumber, bundle);
                return;
            }
            case 22: {
                t0_2 controller = (t0_2) first;
                // Kind 22 converts each item of the list in second with c(true) and sends the
                // result wrapped in e6.e_2.
                as.h0_2 builder = k0_2.x();
                int index = 0;
                while (true) {
                    List items = (List) second;
                    if (index >= items.size()) {
                        break;
                    }
                    builder.a(((d0_2) items.get(index)).c(true));
                    index++;
                }
                d1_2 bundles = builder.g();
                e6.e_2 bundleList = new e6.e_2(bundles);
                mediaSession.e1(controller.c, sequenceNumber, bundleList, true);
                return;
            }
            default: mediaSession.D(((t0_2) first).c, sequenceNumber, (Surface) second); return;
        }
    }
    @Override
    public void invoke(Object value) {
        // Both kinds call S on the listener. Kind 21 passes first and the index in second, while
        // every other kind first reads o() from the object held in first's a field.
        int kind = this.kind;
        e6.p0_2 listener = (e6.p0_2) value;
        switch (kind) {
            case 21: { int index = (Integer) second; listener.S((d0_2) first, index); return; }
            default: listener.S(((h3_2) ((zb.d_2) first).a).o(), (Integer) second); return;
        }
    }

    /**
     * General constructor, which accepts any kind with any pair of objects.
     */
    public ActionDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 18, so that b sends this command item for this controller.
     */
    public ActionDispatcher(t0_2 playerAdapter, n3_2 commandItem) {
        this.kind = 18;
        Bundle bundle = Bundle.EMPTY;
        this.first = playerAdapter;
        this.second = commandItem;
    }

    /**
     * Fixes kind 27 and stores the session as first and the extras as second for a.
     */
    public ActionDispatcher(f2_2 session, n3_2 commandItem, Bundle extras) {
        this.kind = 27;
        this.first = session;
        this.second = extras;
    }
}
