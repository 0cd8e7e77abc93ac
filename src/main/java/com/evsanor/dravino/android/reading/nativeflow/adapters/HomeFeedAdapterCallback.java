/*
 * Adapts one small object to several callback interfaces, keeping an int selector, a position and
 * two untyped slots whose real types depend on which method gets called. Each method casts target
 * and payload to its own types, so the constructor used must match the method that is later
 * invoked. apply sends JSON to HomeFeedDataProvider, and onAddQueueItem adds a media description
 * to a session queue with a listener. accept turns a finished future into a SessionResult and
 * sends it on. execute forwards the next position to a viewer delegate, and invoke hands the
 * position and two MeasureArgs to a measure policy.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import imaging.VideoArgsSupplier;

import android.text.TextUtils;

import androidx.media3.session.legacy.MediaDescriptionCompat;

import common.ArticleItem;
import common.Outcome;
import common.OutcomeUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlockFactory;

import measure.BoxMeasurePolicy;
import measure.MeasureArgs;

import concurrent.DirectExecutor;
import concurrent.FeedState;

import session.FadingLambda;
import app.tasks2.PlayerHolder;
import app.tasks2.PlayerKey;
import session.SessionHelper;
import session.SessionOp;
import session.SessionResult;
import session.SessionStub;

import app.network.TaskRunnable;

import app.func.ValueMapper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class HomeFeedAdapterCallback implements ValueMapper, callbacks.QueueCallback, SessionOp, util.Callback, util.Listener {
    // selects which mapping apply() performs
    public final int kind;
    public final int position;
    /**
     * Both slots are plain Object, so storing the wrong type shows up only as a ClassCastException
     * when a method casts it.
     */
    public final Object target;
    public final Object payload;

    /**
     * Sets kind to 6, which sends apply to its default branch; this form is meant for invoke,
     * where target and payload are MeasureArgs.
     */
    public HomeFeedAdapterCallback(int position, MeasureArgs target, MeasureArgs payload) {
        this.kind = 6;
        this.position = position;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The two general constructors differ only in parameter order; both store the same four
     * fields.
     */
    public HomeFeedAdapterCallback(Object target, int position, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    public HomeFeedAdapterCallback(Object target, Object payload, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public void onAddQueueItem(PlayerKey key) {
        SessionStub stub = (SessionStub) this.target;
        MediaDescriptionCompat description = (MediaDescriptionCompat) this.payload;
        // TextUtils.isEmpty also treats null as empty, so a description without a media ID is only
        // logged and nothing is queued.
        if (TextUtils.isEmpty(description.b)) {
            util.Logger.warn("MediaSessionLegacyStub", "onAddQueueItem(): Media ID shouldn't be empty");
            return;
        }
        Outcome outcome = OutcomeUtils.of(FadingLambda.fromDescription(description));
        // The queue request returns a FeedState future; the listener below reacts when it
        // completes.
        FeedState feedState = stub.session.addQueueItems(key, outcome);
        ArticleItem item = new ArticleItem(stub, key, this.position);
        DirectExecutor executor = DirectExecutor.INSTANCE;
        // DirectExecutor runs the listener on whatever thread completes the future, with an
        // ArticleItem that carries the stub, key and this position.
        feedState.addListener(new TaskRunnable(11, feedState, item, false), executor);
    }

    @Override
    public void accept(Object o) {
        Future future = (FeedState) o;
        SessionResult result;
        try {
            // get() blocks until the operation finishes.
            result = (SessionResult) future.get();
            util.Checks.checkNotNull(result, "SessionResult must not be null");
        } catch (CancellationException e) {
            util.Logger.warnWithCause("MediaSessionStub", "Session operation cancelled", e);
            // A cancelled operation is reported as result code 1 rather than as an error.
            result = new SessionResult(1);
        } catch (ExecutionException | InterruptedException e) {
            Throwable error = e;
            util.Logger.warnWithCause("MediaSessionStub", "Session operation failed", error);
            // For example, a failure caused by UnsupportedOperationException yields -6, while any
            // other cause, or none, yields -1.
            result = new SessionResult(error.getCause() instanceof UnsupportedOperationException ? -6 : -1);
        }
        PlayerKey key = (PlayerKey) this.payload;
        int position = this.position;
        SessionHelper.sendResult((PlayerHolder) this.target, key, position, result);
    }

    @Override
    public Object apply(Object o) {
        // Kind 0 maps one incoming element against the stored JsonArray; every other kind treats
        // the input as a JsonArray and maps it with the stored FlowBlockFactory.
        switch (this.kind) {
            case 0:
                JsonElement element = (JsonElement) o;
                return HomeFeedDataProvider.mapElementWithArray((HomeFeedDataProvider) this.target, (JsonArray) this.payload, this.position, element);
            default:
                FlowBlockFactory factory = (FlowBlockFactory) this.payload;
                JsonArray array = (JsonArray) o;
                return HomeFeedDataProvider.mapArrayWithFactory((HomeFeedDataProvider) this.target, this.position, factory, array);
        }
    }

    @Override
    public Object execute() {
        // Passes the following position, so position 3 is handled as 4; the method always returns
        // null.
        int next = this.position + 1;
        ((viewer.ViewerRegistry) this.target).delegate.handle((VideoArgsSupplier) this.payload, next, false);
        return null;
    }

    @Override
    public void invoke(Object o) {
        BoxMeasurePolicy policy = (BoxMeasurePolicy) o;
        int position = this.position;
        // onPosition is called before onPositionRange, for the same position value.
        policy.onPosition(position);
        policy.onPositionRange(position, (MeasureArgs) this.target, (MeasureArgs) this.payload);
    }
}
