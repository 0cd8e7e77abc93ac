/*
 * Queues user actions made while offline in a local table, with one integer type per action class,
 * and replays them to the server once the network state changes. The constructor subscribes to
 * connection changes, and after they settle performSync runs. For each type in turn, performSync
 * loads that type's rows, sends one request per row, and deletes that type's rows. Collection
 * creation blocks, so the server ids of new collections are known before add-to-collection actions
 * run. Replies to offline comments wait for their parents' server ids. A volatile flag guards
 * against overlapping runs, and a shared CompositeDisposable ties every run to shutdown.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline;

import android.database.Cursor;

import com.google.gson.JsonElement;
import com.google.gson.internal.c_2;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.core.net.CommentsService;
import com.evsanor.dravino.android.core.net.SocialService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.events.OfflineCommentsPostedEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.AddArticleToCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.CommentReportAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.CreateCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.DeleteCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.DeleteCommentAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.EditCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.OfflineAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.PostCommentAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.VoteArticleAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.VoteCommentPostAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.trx.OfflineActionDbAdapter;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;


public class OfflineActionsDataProvider {

    /**
     * Set while performSync runs, so a second connection change arriving mid-sync returns early
     * instead of replaying the same rows twice.
     */
    private volatile boolean mIsUpdating;

    /**
     * Holds the connection subscription and every request a sync starts, so that shutdown cancels
     * them together.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public OfflineActionsDataProvider() {
        // debounce is given the same scheduler and emits on it, so performSync runs on a
        // computation thread rather than the caller's.
        Scheduler scheduler = Schedulers.computation();
        Observable<Boolean> connectionChanges = NetworkConnectionManager.get().observeOn(scheduler);
        // Sync pending offline actions once the connection state has been stable for 5 seconds.
        // Kept in mDisposable so that shutdown also stops listening for connection changes.
        mDisposable.add(connectionChanges.debounce(5L, TimeUnit.SECONDS, scheduler)
                .subscribe(this::performSync, Functions.ON_ERROR_MISSING));
    }

    /**
     * ============================ LOAD ================================
     */
    public static List<OfflineAction> loadActions(Service service,
                                                  int type) {
        // A null cursor yields an empty list; otherwise every row becomes the action class its
        // type maps to, and the cursor is closed after reading.
        Cursor c = OfflineActionDbAdapter.load(service, type);
        List<OfflineAction> a = new ArrayList<>();
        if (c != null) {
            while (c.moveToNext()) {
                a.add(newOfflineActionFromCursor(type, c));
            }
            c.close();
        }
        return a;
    }

    /**
     * Rebuilds the stored row matching action using action's own type, reading only the first row;
     * returns null when the cursor is null or empty.
     */
    public static OfflineAction loadOfflineAction(OfflineAction action,
                                                  Service service) {
        OfflineAction result = null;
        Cursor cursor = OfflineActionDbAdapter.load(service, action);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = newOfflineActionFromCursor(action.getType(), cursor);
            }
            cursor.close();
        }
        return result;
    }

    public static OfflineAction newOfflineActionFromCursor(int type,
                                                           Cursor c) {
        // Type 0 and any unmapped type both fall to default; for example, type 4 builds
        // PostCommentAction, while type 0 or 9 builds VoteArticleAction.
        switch (type) {
            case 1:
                return new VoteCommentPostAction(c);
            case 2:
                return new CommentReportAction(c);
            case 3:
                return new DeleteCommentAction(c);
            case 4:
                return new PostCommentAction(c);
            case 5:
                return new AddArticleToCollectionAction(c);
            case 6:
                return new DeleteCollectionAction(c);
            case 7:
                return new EditCollectionAction(c);
            case 8:
                return new CreateCollectionAction(c);
            default:
                return new VoteArticleAction(c);
        }
    }

    /**
     * These wrappers return the adapter's long result unchanged; updateDataAndTrack passes only
     * the action and id on.
     */
    public static long insertAndTrack(Service service,
                                      OfflineAction a) {
        return OfflineActionDbAdapter.insert(service, a);
    }

    public static long updateAndTrack(Service service,
                                      OfflineAction a,
                                      long id) {
        return OfflineActionDbAdapter.update(service, a, id);
    }

    public static long updateDataAndTrack(Service service,
                                          OfflineAction a,
                                          long id) {
        return OfflineActionDbAdapter.updateData(a, id);
    }

    /**
     * Loads with the primary service from ServiceLocator, while performSync sends its requests and
     * deletes rows with the service it gets from a_2.f().
     */
    private List<OfflineAction> loadActions(int type) {
        return loadActions(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), type);
    }

    /** The connection-change consumer (MultiTaskDispatcher kind 6): syncs pending actions. */
    public static void setOnlineState(OfflineActionsDataProvider provider, Boolean online) {
        // Runs the same sync as a connection change would, but without the debounce.
        provider.performSync(online);
    }

    private void performSync(Boolean ignore) {
        Service service = com.google.android.libraries.places.internal.a_2.f();
        // Returns without doing anything when ignore is false, when there is no service, or when a
        // sync is already running.
        if (!ignore || service == null || mIsUpdating) {
            return;
        }

        mIsUpdating = true;

        // Article votes use each action's own getService() rather than service.
        for (OfflineAction ad : loadActions(0)) {
            mDisposable.add(SocialService.articleVote(ad.getService(), ad.onItem(),
                    ((VoteArticleAction) ad).getVote())
                    .subscribe(result -> {
                    }, new c_2(4)));
        }

        // Each type's rows are deleted right after its requests are subscribed, not when they
        // complete, and types are handled in this fixed order: 0, 4, 8, 7, 5, 6, 1, 2, 3.
        OfflineActionDbAdapter.delete(service, 0);

        List<OfflineAction> submitPostActions = loadActions(4);

        if (submitPostActions.size() > 0) {

            List<Single<CommentsThread>> postCommentSingles = new ArrayList<>();
            List<PostCommentAction> postedActions = new ArrayList<>();
            List<PostCommentAction> postponedReplies = new ArrayList<>();

            // A reply whose parent was itself written offline has no server parent id yet, so it
            // is held back and posted after the other comments return.
            for (OfflineAction ad : submitPostActions) {
                PostCommentAction p = ((PostCommentAction) ad);
                if(!p.dependsOnOfflineComment()) {
                    postCommentSingles.add(CommentsService.postComment(service,
                            p.getMethod(), p.getIssueId(), p.getParentCommentId(),
                            p.getArticleId(), p.getSubject(), p.getText(), p.getAttachments()));
                    postedActions.add(p);
                }
                else postponedReplies.add(p);
            }

            // Maps offline ids of posted comments to the ids assigned by the server
            Single<Map<Object, String>> zipped = Single.zip(postCommentSingles, (Object[] results) -> {
                Map<Object, String> mappedIds = new HashMap<>();
                // Only the thread from the last posted comment is searched, and comments are
                // matched by text; for example, an action with id 7 whose text matches a comment
                // with post id "p1" maps 7 to "p1", while an action with no match gets no entry.
                CommentsThread ct = (CommentsThread) results[results.length - 1];
                for(PostCommentAction a : postedActions) {
                    Comment c = ct.findCommentByText(a.getText());
                    if (c != null) {
                        mappedIds.put(a.getId(), c.getPostId());
                    }
                }
                // With no held-back replies, the event is sent here; otherwise each resubmitted
                // reply sends it.
                if(postponedReplies.size() == 0) RxBus.getDefault().postEvent(new OfflineCommentsPostedEvent());
                return mappedIds;
            });
            mDisposable.add(zipped.subscribe(
                    mappedIds -> resubmitPostponedReplies(postponedReplies, service, mappedIds),
                    new c_2(4)));

            OfflineActionDbAdapter.delete(service, 4);
        }

        List<OfflineAction> collectionCreateActions = loadActions(8);
        Map<String, String> offlineCollectionIdsMap = new HashMap<>();
        List<Single<JsonElement>> createColls = new ArrayList<>();

        // blockingGet waits for each creation, so offlineCollectionIdsMap is filled before the
        // add-to-collection loop reads it; a failed creation goes to c_2(4) and is skipped, which
        // leaves its offline id unmapped.
        for (OfflineAction ad : collectionCreateActions) {
            CreateCollectionAction a = (CreateCollectionAction) ad;
                JsonElement ji;
                try {
                    ji = CollectionsService.createCollection(service, a.getTitle(), a.isPublic()).blockingGet();
                } catch (RuntimeException e) {
                    new c_2(4).accept(e);
                    continue;
                }
                // Keys are the offline action ids as strings, and values are the "id" field of the
                // server response.
                offlineCollectionIdsMap.put(String.valueOf(a.getId()), JsonHelper.getAsString(ji.getAsJsonObject(), "id"));
        }

        OfflineActionDbAdapter.delete(service, 8);

        for (OfflineAction ad : loadActions(7)) {
            EditCollectionAction a = (EditCollectionAction)ad;
            mDisposable.add(CollectionsService.editCollection(service, a.onItem(), a.getTitle(),
                    a.isPublic())
                    .subscribe(result -> {
                    }, new c_2(4)));
        }

        OfflineActionDbAdapter.delete(service, 7);

        for (OfflineAction ad : loadActions(5)) {
            AddArticleToCollectionAction a = (AddArticleToCollectionAction) ad;
            // Server collection ids are kept, offline ids are replaced by new server ids, and
            // offline ids with no mapping are dropped; for example, collections {"a"} and offline
            // {"3","5"} with map {"3"→"x"} give {"a","x"}.
            Set<String> collectionIdsToAdd = new HashSet<>(a.getCollections());
            for(String ids : a.getOfflineCollections())
                if (offlineCollectionIdsMap.containsKey(ids))
                    collectionIdsToAdd.add(offlineCollectionIdsMap.get(ids));

            mDisposable.add(CollectionsService.addToCollections(service, a.onItem(),
                    collectionIdsToAdd)
                    .subscribe(() -> {
                    }, new c_2(4)));
        }

        OfflineActionDbAdapter.delete(service, 5);

        for (OfflineAction ad : loadActions(6)) {
            DeleteCollectionAction a = (DeleteCollectionAction) ad;
            mDisposable.add(CollectionsService.deleteCollection(service, a.onItem())
                    .subscribe(result -> {
                    }, new c_2(4)));
        }

        OfflineActionDbAdapter.delete(service, 6);

        for (OfflineAction ad : loadActions(1)) {
            VoteCommentPostAction a = (VoteCommentPostAction) ad;
            mDisposable.add(CommentsService.voteForPost(service,
                    a.getIssueId(), a.onItem(), a.getVote())
                    .subscribe(result -> {
                    }, new c_2(4)));
        }

        OfflineActionDbAdapter.delete(service, 1);

        for (OfflineAction ad : loadActions(2)) {
            CommentReportAction a = (CommentReportAction) ad;
            mDisposable.add(CommentsService.report(service, a.getArticleId(),
                    a.onItem(),
                    a.getReport())
                    .subscribe(() -> {
                    }, new c_2(4)));
        }

        OfflineActionDbAdapter.delete(service, 2);

        for (OfflineAction ad : loadActions(3)) {
            DeleteCommentAction a = (DeleteCommentAction) ad;
            mDisposable.add(CommentsService.deletePost(service,
                    a.getIssueId(),
                    a.getArticleId(),
                    ad.onItem())
                    .subscribe(result -> {
                    }, new c_2(4)));
        }

        OfflineActionDbAdapter.delete(service, 3);
        // Cleared only after all nine types are handled, so the next connection change can start a
        // new sync.
        mIsUpdating = false;
    }

    /**
     * Posts each held-back reply with its offline parent id replaced by the server id from
     * mappedIds; replies whose parent got no mapping are not sent, and each successful post fires
     * OfflineCommentsPostedEvent.
     */
    private void resubmitPostponedReplies(List<PostCommentAction> postponedReplies, Service service, Map<Object, String> mappedIds) {
        for(PostCommentAction a : postponedReplies){
            if(mappedIds.containsKey(a.getOfflineParentCommentId())){
                mDisposable.add(CommentsService.postComment(service,
                        a.getMethod(), a.getIssueId(), mappedIds.get(a.getOfflineParentCommentId()),
                        a.getArticleId(), a.getSubject(), a.getText(), a.getAttachments())
                        .subscribe(thread -> RxBus.getDefault().postEvent(new OfflineCommentsPostedEvent()),
                                Functions.ON_ERROR_MISSING));
            }
        }
    }

    public void shutdown() {
        // Cancels the connection subscription and any pending requests; anything added to a
        // disposed CompositeDisposable is disposed at once, so the provider stops syncing for
        // good.
        mDisposable.dispose();
    }
}
