/*
 * Shows the comments thread of one article inside a ViewFlipper and turns user actions on it into
 * calls on the comment data service. showArticle stores the service, article and jump target,
 * calls the subclass hook onArticleInit, then loads the thread; on success it builds the adapter
 * around the shared Handler and calls onCommentsThreadReady. Messages sent to that Handler are
 * dispatched by code in handleIncomingMessage to vote, delete, share, copy, report, progress and
 * error handling. Every Rx subscription is added to one CompositeDisposable that destroy clears,
 * and one progress dialog field is shown and cleared around most network calls.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.sharing.BookmarkExceptionMessage;
import com.evsanor.dravino.android.core.utils.ClipboardUtilityKt;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;
import com.evsanor.dravino.android.reading.nativeflow.events.OfflineCommentsPostedEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter;
import com.evsanor.dravino.android.rx.RxBus;

import javax.inject.Inject;

import io.reactivex.Single;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.Completable;

/**
 * Subclasses supply the layout, back handling and the hooks run after load, delete and vote; they
 * must also assign mToolbarTitle, mAddComment and mAddCommentView, which updateTitle reads but
 * this class never sets.
 */
public abstract class BaseCommentsThreadView extends FrameLayout {

    /**
     * Action codes are offsets from this base: MSG_POST_VOTED is 100001 and MSG_REPORT is 100009.
     */
    public static final int MSG_ARTICLE_VOTED = 100000;

    public static final int MSG_POST_VOTED = MSG_ARTICLE_VOTED + 1;
    public static final int MSG_POST_DELETE = MSG_ARTICLE_VOTED + 2;
    public static final int MSG_POST_REPLY = MSG_ARTICLE_VOTED + 3;
    public static final int MSG_POST_EDIT = MSG_ARTICLE_VOTED + 4;
    public static final int MSG_COPY_URL_LINK = MSG_ARTICLE_VOTED + 5;
    public static final int MSG_COPY = MSG_ARTICLE_VOTED + 8;
    public static final int MSG_REPORT = MSG_ARTICLE_VOTED + 9;

    /**
     * Compose-page codes start at 200001, so MSG_HIDE_PROGRESS is 200005; of this group only the
     * two progress codes are dispatched here.
     */
    public static final int MSG_COMMENT_POSTED = 200001;
    public static final int MSG_COMMENT_POST_ENABLED = MSG_COMMENT_POSTED + 1;
    public static final int MSG_COMMENT_POST_DISABLED = MSG_COMMENT_POSTED + 2;
    public static final int MSG_SHOW_PROGRESS = MSG_COMMENT_POSTED + 3;
    public static final int MSG_HIDE_PROGRESS = MSG_COMMENT_POSTED + 4;

    /**
     * A message with this code must carry an Exception in obj, whose message is shown in an alert.
     */
    public static final int MSG_ERROR = 500001;

    /**
     * Set by the injection call in the constructor; showArticle and every action handler use it.
     */
    @Inject
    CommentDataService mCommentsService;

    @Inject
    AppConfiguration mAppConfiguration;

    /**
     * Passed to every data-service call; replaced by showArticle, setService and the
     * offline-posted reload.
     */
    protected Service mService;
    protected Article mArticle;
    protected TextView mToolbarTitle;
    protected CommentThreadAdapter mCommentThreadAdapter;
    /**
     * Null until the first load succeeds; setService, share, report, delete and vote dereference
     * it without a check.
     */
    protected CommentsThread mCommentsThread;
    /**
     * Given to the adapter when the thread loads, so messages sent to it reach
     * handleIncomingMessage.
     */
    protected Handler mHandler;

    /**
     * Null whenever no dialog is tracked; dismiss and cancel both reset it so showProgress builds
     * a new one.
     */
    protected Dialog mProgressDialog;

    protected ViewFlipper mViewSwitcher;
    protected TextView mAddComment;

    protected Animation mSlideRightInAnimation;
    protected Animation mSlideRightOutAnimation;
    protected Animation mSlideLeftInAnimation;
    protected Animation mSlideLeftOutAnimation;

    protected View mProgress;
    
    protected AddCommentView mAddCommentView;

    /**
     * Kept so the reload after offline comments are posted can pass the same jump target again.
     */
    protected String mJumpToPostId;
    protected CompositeDisposable mSubscription = new CompositeDisposable();

    public BaseCommentsThreadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Injection comes first so the data service and configuration exist before any later call
        // uses them.
        ServiceLocator.getInstance().getServiceComponent().inject(this);

        // getContentView runs before the subclass constructor body, so it must not depend on
        // subclass fields; the lookups below need the inflated layout.
        LayoutInflater.from(context).inflate(getContentView(), this);

        mProgress = findViewById(R.id.progressMessage);
        mViewSwitcher = findViewById(R.id.comments__view_switcher);

        // The no-argument Handler binds to the constructing thread's Looper; the dispatcher's
        // return value is ignored and default handling always follows.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleIncomingMessage(msg);
                super.handleMessage(msg);
            }
        };

        mSlideRightInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
        mSlideRightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
        mSlideLeftInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
        mSlideLeftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);

        // Both bus subscriptions deliver on the main thread and stay active until destroy clears
        // mSubscription.
        mSubscription.add(RxBus.getDefault().observerFor(OfflineCommentsPostedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOfflineCommentsPosted));

        mSubscription.add(RxBus.getDefault().observerFor(ServiceAdded.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onServiceAdded));
    }

    /**
     * Replaces the service, points the loaded thread at it and reloads the whole thread with the
     * saved article and jump target.
     */
    private void onOfflineCommentsPosted(OfflineCommentsPostedEvent offlineCommentsPostedEvent) {
        mService = com.google.android.libraries.places.internal.a_2.f();
        mCommentsThread.setService(mService);
        showArticle(mService, mArticle, mJumpToPostId);
    }

    /**
     * When the event's source service has the same name as the current one, switch to the event's
     * new service; otherwise fall back to the primary service. Either branch needs mCommentsThread
     * loaded, and the name check needs mService non-null.
     */
    private void onServiceAdded(ServiceAdded serviceAdded) {
        if (serviceAdded.getServiceFrom() != null
                && serviceAdded.getServiceFrom().name.equals( mService.name))
        {
            setService(serviceAdded.getService());
        } else {
            setService( ServiceLocator.getInstance().getServiceManager().getPrimaryService());
        }
    }

    public void initProgressDialog() {
        // Posting rather than calling directly means the dialog appears on a later loop pass,
        // after the caller has started its request.
        mHandler.post(this::showProgress);
    }

    public abstract int getContentView();

    /**
     * The compose page is detected only by the type of the flipper's current child.
     */
    public boolean isOnAddCommentPage() {
        return mViewSwitcher.getCurrentView() instanceof AddCommentView;
    }

    /**
     * On the compose page the button label becomes the upper-cased post text and follows the
     * editor's post state; on the thread page it always reads new comment and is enabled, and the
     * count title is set only once the thread is loaded.
     */
    public void updateTitle() {
        Resources res = com.google.android.libraries.places.internal.a_2.c();

        if (isOnAddCommentPage()) {
            mToolbarTitle.setText(R.string.new_comment);
            mAddComment.setText(res.getString(R.string.comment_post).toUpperCase());
            mAddComment.setEnabled(mAddCommentView.isPostEnabled());
        } else {
            if (mCommentsThread != null) {
                mToolbarTitle.setText(res.getString(R.string.article_comments, mCommentsThread.commentCount()));
            }

            mAddComment.setText(res.getString(R.string.new_comment).toUpperCase());
            mAddComment.setEnabled(true);
        }
    }

    public abstract boolean handleBackClick();

    /**
     * Returns true when a confirmation dialog was shown, and the callback runs only if the user
     * picks Yes; false means the current page has no changed comment and the callback is not run.
     */
    public boolean checkCommentChanged(final Runnable discardChangesCallback) {
        if (mViewSwitcher.getCurrentView() instanceof AddCommentView) {
            if (((AddCommentView)mViewSwitcher.getCurrentView()).isCommentChanged()) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(getContext(), R.style.Theme_Dravino_Info_Dialog_Alert);
                dlg.setTitle(R.string.confirmation);
                dlg.setMessage(R.string.dialogs_dlg_discard_changes);
                dlg.setNegativeButton(R.string.btn_no, BaseCommentsThreadView::cancelDiscardChanges)
                        .setPositiveButton(R.string.btn_yes, (dialog, which) -> discardChangesAndRun(discardChangesCallback, dialog, which))
                        .show();

                return true;
            }
        }
        return false;
    }

    private static void discardChangesAndRun(Runnable discardChangesCallback, DialogInterface dialog, int which) {
        dialog.dismiss();
        discardChangesCallback.run();
    }

    private static void cancelDiscardChanges(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Returns true for the vote, delete, copy-link, copy and progress codes; report and error are
     * acted on but return false, as do all other codes. Each cast requires obj to match the code,
     * or a ClassCastException is thrown.
     */
    public boolean handleIncomingMessage(Message msg) {
        switch (msg.what) {
            case MSG_POST_VOTED: {
                voteForPost((CommentThreadAdapter.CommentInfo)msg.obj);
                return true;
            }
            case MSG_POST_DELETE: {
                confirmDeletePost((CommentThreadAdapter.CommentInfo)msg.obj);
                return true;
            }
            case MSG_COPY_URL_LINK:
                share((Comment)msg.obj);
                return true;
            case MSG_COPY:
                copy((Comment) msg.obj);
                return true;
            case MSG_REPORT:
                showReportDialog((Comment)msg.obj);
                break;

            case MSG_SHOW_PROGRESS: {
                initProgressDialog();
                return true;
            }
            case MSG_HIDE_PROGRESS: {
                dismissProgressDialog();
                return true;
            }
            case MSG_ERROR: {
                showErrorAlert((Exception)msg.obj);
                break;
            }
        }
        return false;
    }

    /**
     * Copies the comment text with an empty clip label and shows the confirmation toast.
     */
    private void copy(Comment comment) {
        Context context = ServiceLocator.getInstance().getContext();
        ClipboardUtilityKt.copyTextToClipboardWithToast(context, "", comment.getCommentText(),
                context.getString(R.string.comment_url_copied_to_clipboard));
    }

    /**
     * Sharing takes two calls: an access check, then the link fetch. The progress dialog covers
     * only the check and is closed in both of its outcomes.
     */
    private void share(Comment comment) {
        initProgressDialog();
        ConsumerSingleObserver<JsonElement> observer = new ConsumerSingleObserver<JsonElement>(element -> BaseCommentsThreadView.this.onShareAccessGranted(comment, element),
                BaseCommentsThreadView.this::onShareError);
        mCommentsService.checkAccessForSharing(mService, mCommentsThread.getArticleId(), comment.getCommentKey(), comment.getUserAccountNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscription.add(observer);
    }

    /**
     * The check's JSON result is not inspected; a successful emission alone lets the link request
     * start.
     */
    private void onShareAccessGranted(Comment comment, JsonElement ignored) {
        dismissProgressDialog();

        ConsumerSingleObserver<String> observer = new ConsumerSingleObserver<String>(this::onShareLinkReady,
                BaseCommentsThreadView::showShareError);
        mCommentsService.getShareLink(mService,
                        mCommentsThread.getArticleId(), comment.getCommentKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscription.add(observer);
    }

    /**
     * Opens the platform share flow from the hosting activity, then records a comment share keyed
     * by the article slug.
     */
    private void onShareLinkReady(String articleLink) {
        ServiceLocator.getInstance().getSharingRepository()
                .share(NavigationController.getActivity(getContext()), "", articleLink);

        ServiceLocator.getInstance().getAnalyticsTracker()
                .PR_Shared(AnalyticsTracker.SharedContent.Comment, mArticle.getSlug());
    }

    /**
     * Maps the error message to a string resource through BookmarkExceptionMessage, so the user
     * sees a localized text instead of the raw message.
     */
    private void onShareError(Throwable throwable) {
        dismissProgressDialog();

        Resources res = ServiceLocator.getInstance().getContext().getResources();
        String message =
                res.getString(
                        BookmarkExceptionMessage.Companion.parseForResourceId(throwable.getMessage()));
        Toast.makeText(ServiceLocator.getInstance().getContext().getApplicationContext(), message,
                Toast.LENGTH_LONG).show();
    }

    private static void showShareError(Throwable throwable) {
        Toast.makeText(ServiceLocator.getInstance().getContext().getApplicationContext(), throwable.getMessage(),
                Toast.LENGTH_LONG).show();
    }

    /**
     * The order of these five items matters because the chosen index, 0 to 4, is sent as the
     * report reason.
     */
    private void showReportDialog(final Comment comment) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
        dlg.setTitle(R.string.report_reason);
        CharSequence[] items = new CharSequence[]{
                getString(R.string.report_spam),
                getString(R.string.report_unlawful),
                getString(R.string.report_harassment),
                getString(R.string.report_indecent),
                getString(R.string.report_irrelevant)
        };
        dlg.setItems(items,
                (dialog, item) ->
                        onReportReasonSelected(comment, dialog, item)
        );
        dlg.setNegativeButton(R.string.btn_cancel, BaseCommentsThreadView::dismissDialog)
                .create().show();
    }

    private void onReportReasonSelected(Comment comment, DialogInterface dialog,
            int selectedReason) {
        dialog.dismiss();
        // The index of the chosen item is sent as the report reason
        CallbackCompletableObserver observer = new CallbackCompletableObserver(this::showErrorToast,
                BaseCommentsThreadView::doNothing);
        report(comment.getPostId(), selectedReason)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscription.add(observer);
    }

    private static void doNothing() {
    }

    private Completable report(String id, int reason) {
        return mCommentsService.report(mService, mCommentsThread.getArticleId(), id, reason);
    }

    /**
     * Reads from the application-wide context held by ServiceLocator, not from this view's
     * context.
     */
    private String getString(int textResId) {
        return ServiceLocator.getInstance().getContext().getResources().getString(textResId);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onProgressDialogCancelled(DialogInterface dialog) {
        // Dropping the reference lets the next showProgress create a fresh dialog instead of
        // reusing the cancelled one.
        mProgressDialog = null;
    }

    /** TrialDialogCancelListener kind 3: the progress dialog was cancelled. */
    public static void onCommentsDialogCancel(BaseCommentsThreadView view, DialogInterface dialog) {
        // Static entry point that forwards a progress-dialog cancel to the given view.
        view.onProgressDialogCancelled(dialog);
    }

    /**
     * Creates a dialog only if none is tracked or the tracked one is hidden, so repeated posts do
     * not stack dialogs.
     */
    private void showProgress() {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(getContext(), "",
                    com.google.android.libraries.places.internal.a_2.c().getString(R.string.dlg_processing),
                    true, true, null);
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setOnCancelListener(
                    this::onProgressDialogCancelled);
        }
    }

    private void confirmDeletePost(final CommentThreadAdapter.CommentInfo commentInfo) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(getContext(), R.style.Theme_Dravino_Info_Dialog_Alert);
        dlg.setTitle(R.string.confirmation);
        dlg.setMessage(R.string.dialogs_dlg_confirm_delete_comment);
        dlg.setNegativeButton(R.string.btn_no, BaseCommentsThreadView::cancelDeleteConfirmation)
                .setPositiveButton(R.string.btn_yes, (dialog, which) -> onDeleteConfirmed(commentInfo, dialog, which))
                .show();
    }

    private void onDeleteConfirmed(CommentThreadAdapter.CommentInfo commentInfo, DialogInterface dialog, int which) {
        dialog.dismiss();
        deletePost(commentInfo);
    }

    private static void cancelDeleteConfirmation(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows progress, sends the delete and closes progress in both the response and the error
     * path.
     */
    private void deletePost(CommentThreadAdapter.CommentInfo commentInfo) {
        initProgressDialog();

        ConsumerSingleObserver<JsonElement> observer = new ConsumerSingleObserver<JsonElement>(element -> onDeleteResponse(commentInfo, element),
                this::onDeleteError);
        doDeletePost(commentInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscription.add(observer);
    }

    /**
     * Only a JSON object whose "ok" field is true removes the comment; a null result or false
     * leaves thread and article unchanged. The article count is copied from the thread after
     * removal, so deleting from 5 comments stores 4, before the subclass refreshes.
     */
    private void onDeleteResponse(CommentThreadAdapter.CommentInfo commentInfo, JsonElement element) {
        dismissProgressDialog();

        if (element != null && element.getAsJsonObject().get("ok").getAsBoolean()) {
            mCommentsThread.removeComment(commentInfo.comment);
            mArticle.setCommentsCount(mCommentsThread.commentCount());
            onCommentDeleted();
        }
    }

    private void onDeleteError(Throwable ex) {
        Timber.e(ex);
        dismissProgressDialog();
    }

    private Single doDeletePost(CommentThreadAdapter.CommentInfo commentInfo) {
        return mCommentsService.deletePost(mService,
                mCommentsThread.getIssueId(), mCommentsThread.getArticleId(), commentInfo.comment);
    }

    public abstract void onCommentDeleted();

    /**
     * The service replies with an int array that replaces the comment's vote counts before the
     * subclass redraws that row.
     */
    private void voteForPost(final CommentThreadAdapter.CommentInfo commentInfo) {
        initProgressDialog();
        ConsumerSingleObserver<int[]> observer = new ConsumerSingleObserver<int[]>(votes -> onVoteCompleted(commentInfo, votes),
                this::onVoteError);
        doVote(commentInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscription.add(observer);
    }

    private void onVoteCompleted(CommentThreadAdapter.CommentInfo commentInfo, int[] votes) {
        dismissProgressDialog();
        commentInfo.comment.updateVotes(votes);
        notifyItemChanged(commentInfo);
    }

    private void onVoteError(Throwable ex) {
        Timber.e(ex);
        dismissProgressDialog();
    }

    private Single doVote(CommentThreadAdapter.CommentInfo commentInfo) {
        return mCommentsService.voteForPost(mService, mCommentsThread.getIssueId(), commentInfo);
    }

    public abstract void notifyItemChanged(CommentThreadAdapter.CommentInfo info);

    private void showErrorAlert(Exception msg) {
        ServiceLocator.getInstance().getUserNotification().createAlertDialog(getContext(),
                getContext().getString(R.string.error_dialog_title),
                msg.getMessage())
                .show();
    }

    private void showErrorToast(Throwable throwable) {
        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing when no dialog is tracked; otherwise dismisses a showing dialog and always
     * clears the field.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    public abstract void onCommentsThreadReady();

    /**
     * clear disposes every subscription but leaves the container usable, so later calls can still
     * add new ones.
     */
    public void destroy() {
        if (mCommentThreadAdapter != null) {
            mCommentThreadAdapter.destroy();
        }
        mSubscription.clear();
    }

    /**
     * Requires a loaded thread, since the thread keeps its own service reference.
     */
    public void setService(Service service) {
        mService = service;
        mCommentsThread.setService(service);
    }

    /**
     * Fields are stored before onArticleInit runs so the subclass hook can read them; the load
     * result arrives on the main thread.
     */
    public void showArticle(Service service, Article article, String jumpToPostId) {
        mService = service;
        mArticle = article;
        mJumpToPostId = jumpToPostId;

        onArticleInit();

        ConsumerSingleObserver<CommentsThread> observer = new ConsumerSingleObserver<CommentsThread>(BaseCommentsThreadView.this::onCommentsThreadLoaded,
                BaseCommentsThreadView.this::onCommentsThreadError);
        mCommentsService.getArticleThread(service, article)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscription.add(observer);
    }

    public abstract void onArticleInit();

    /**
     * The adapter is rebuilt on every load, taking the external-links feature flag at that moment,
     * and is ready before onCommentsThreadReady runs.
     */
    private void onCommentsThreadLoaded(CommentsThread commentsThread) {
        mProgress.setVisibility(GONE);
        mCommentsThread = commentsThread;

        mCommentThreadAdapter = new CommentThreadAdapter(mCommentsThread, mHandler, mService,
                mAppConfiguration.getFeatures().isReaderExternalLinksEnable());

        onCommentsThreadReady();
    }

    /**
     * On failure the thread stays as before, possibly null, and only a toast reports the error.
     */
    private void onCommentsThreadError(Throwable ex) {
        mProgress.setVisibility(GONE);
        Toast.makeText(getContext(), ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Right-slide animations mark a move back; the title is refreshed because the compose-page
     * check depends on the current child.
     */
    public void showPrevious() {
        mViewSwitcher.setInAnimation(mSlideRightInAnimation);
        mViewSwitcher.setOutAnimation(mSlideRightOutAnimation);
        mViewSwitcher.showPrevious();
        updateTitle();
    }

    public void showNext() {
        mViewSwitcher.setInAnimation(mSlideLeftInAnimation);
        mViewSwitcher.setOutAnimation(mSlideLeftOutAnimation);
        mViewSwitcher.showNext();
        updateTitle();
    }

}
