/*
 * Embeds a comments preview below an article: a count title, a write button, and a LinearLayout
 * holding at most SHOW_MAX_COMMENTS comment rows built from CommentThreadAdapter view holders. Row
 * holders are created on a computation thread, then bound and attached on the main thread.
 * onCommentsReady tracks the running emission so that a rebuild or destroy() disposes it. Writing,
 * replying and editing are handed to the Listener. initAddCommentView then builds a separate
 * AddCommentViewFlow and repoints the inherited switcher, editor, post button and title at it, so
 * back and post handling act on that flow. A posted comment rebuilds the list and asks the
 * Listener to hide the flow.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.utils.ArticleUtils;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter;
import com.evsanor.dravino.android.view.AvatarView;

import io.reactivex.ObservableEmitter;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;

public class RawCommentsThreadView extends BaseCommentsThreadView {
    /**
     * Cap on inline rows; a longer thread gets a "show more" row after them.
     */
    private static final int SHOW_MAX_COMMENTS = 10;

    private TextView mCommentsTitle;
    private LinearLayout mCommentsList;
    private AvatarView avatar;

    private Listener mListener;
    /**
     * This class's own final service. It feeds the avatar, the row bindings and the authorization
     * check.
     */
    private final Service mService;

    public RawCommentsThreadView(Context context, AttributeSet attr, Listener listener, Service service) {
        super(context, attr);
        mCommentsTitle = (TextView) findViewById(R.id.raw_comments_title);
        mCommentsList = (LinearLayout) findViewById(R.id.comments_list);

        mListener = listener;
        avatar = (AvatarView) findViewById(R.id.avatar);
        mService = service;
        if (mService != null) {
            // Shows the user's full name, falling back to the logon name when the full name is
            // empty.
            avatar.load(TextUtils.isEmpty(mService.getUserFullName()) ? mService.getLogonName() : mService.getUserFullName(), mService.getProfilePhotoUrl());
        }
        findViewById(R.id.write_comment).setOnClickListener(view -> handleWriteCommentClick(view));
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing disposes any holder emission still running, so no rows are attached after
        // teardown.
        onCommentsReady.clear();
        PRLibraryGlideModule.clear(getContext(),avatar);
    }

    private void bindCommentToHolder(int pos, CommentThreadAdapter.BaseCommentViewHolder holder) {
        Comment comment = mCommentsThread.get(pos);
        // A position with no comment leaves the holder unbound.
        if (comment != null) {
            comment.setDefaultColor(R.color.grey_4);
            holder.bind(pos, comment, mHandler, mService);
        }
    }

    private CommentThreadAdapter.BaseCommentViewHolder createCommentViewHolder(int pos) {
        CommentThreadAdapter.BaseCommentViewHolder holder = createCommentViewHolderInstance();
        bindCommentToHolder(pos, holder);
        return holder;
    }

    private CommentThreadAdapter.BaseCommentViewHolder createCommentViewHolderInstance() {
        // Borrows the adapter's view-type 0 holder for a comment row, with mCommentsList as its
        // parent.
        return (CommentThreadAdapter.CommentViewHolder) mCommentThreadAdapter
                .onCreateViewHolder(mCommentsList, 0);
    }

    private CommentThreadAdapter.BaseCommentViewHolder createShowMoreHolderInstance() {
        return (CommentThreadAdapter.BaseCommentViewHolder) mCommentThreadAdapter
                .onCreateViewHolder(mCommentsList, 2);
    }

    @Override
    public int getContentView() {
        return R.layout.article_comments_layout_raw;
    }

    @Override
    public boolean handleBackClick() {
        if (!checkCommentChanged(mBackAction)) {
            // Unlike the full-screen view, any step back counts as handled, and nothing is
            // dismissed here.
            if (mViewSwitcher.getDisplayedChild() > 0) {
                showPrevious();
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean handleIncomingMessage(Message msg) {
        if (super.handleIncomingMessage(msg)) {
            return true;
        }
        switch (msg.what) {
            case MSG_COMMENT_POST_ENABLED:
                mAddComment.setEnabled(true);
                break;
            case MSG_COMMENT_POST_DISABLED:
                mAddComment.setEnabled(false);
                break;
            case MSG_POST_REPLY:
                // Reply and edit are not shown inline; the Listener receives the comment and the
                // message code. initAddCommentView takes the same code when it prepares the form.
                mListener.requestPostComment((Comment) msg.obj, MSG_POST_REPLY);
                break;
            case MSG_POST_EDIT:
                mListener.requestPostComment((Comment) msg.obj, MSG_POST_EDIT);
                break;
            case MSG_COMMENT_POSTED:
                // Rebuilds the preview so the new comment shows, then syncs the article's count
                // before the flow is hidden.
                onCommentsThreadReady();
                mArticle.setCommentsCount(mCommentsThread.commentCount());
                mListener.hidePostComment();
                break;
        }
        return false;
    }

    @Override
    public void notifyItemChanged(CommentThreadAdapter.CommentInfo comment) {
        // Adapter positions are one ahead of the list's child index. For example, position 3
        // rebinds a fresh holder for thread index 2 and swaps it into child slot 2.
        int index = comment.position - 1;
        CommentThreadAdapter.BaseCommentViewHolder holder = createCommentViewHolder(index);
        mCommentsList.removeViewAt(index);
        mCommentsList.addView(holder.getItemView(), index);
    }

    @Override
    public void onCommentDeleted() {
        // Rebuilds the whole preview, because removing a comment shifts every later row and can
        // change the show-more row.
        initCommentsSection();
        mListener.onCommentDeleted();
    }

    public AddCommentViewFlow initAddCommentView(Comment comment, int msg) {
        AddCommentViewFlow addCommentView = new AddCommentViewFlow(getContext(), this);

        // These reassignments move the inherited switcher, editor, post button and title onto the
        // new flow's views. Later showPrevious, postComment and setEnabled calls therefore act on
        // the flow, not on this view.
        mViewSwitcher = (ViewFlipper) addCommentView.findViewById(R.id.comments__view_switcher);
        mAddCommentView = (AddCommentView) addCommentView.findViewById(R.id.add_comment_view);
        mAddCommentView.init(mHandler);
        mAddCommentView.setCommentsThread(mCommentsThread);

        addCommentView.findViewById(R.id.dialog_back).setOnClickListener(view -> {
            if (!checkCommentChanged(mBackAction)) {
                mBackAction.run();
            }
        });
        mAddComment = (TextView) addCommentView.findViewById(R.id.add_comment);
        mAddComment.setText(getResources().getString(R.string.comment_post).toUpperCase());
        // The post button starts disabled and is enabled by MSG_COMMENT_POST_ENABLED.
        mAddComment.setEnabled(false);
        mToolbarTitle = (TextView) addCommentView.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText(getResources().getString(R.string.new_comment));
        mAddComment.setOnClickListener(view -> handlePostComment(view));
        // A null comment, or a code other than edit or reply, leaves the form prepared by init for
        // a fresh comment. handleWriteCommentClick passes (null, 0).
        if (comment != null) {
            if (msg == MSG_POST_EDIT) {
                mAddCommentView.prepareEditPostView(comment);
            } else if (msg == MSG_POST_REPLY) {
                mAddCommentView.preparePostView(comment);
            }
        }
        // slide the flow in from below the screen
        float start = GlobalConfiguration.getRealScreenSize(getContext()).y;
        // The start offset is set before the animator starts, so the flow sits below the screen
        // even before the first animation frame.
        addCommentView.setTranslationY(start);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(addCommentView, "translationY", start, 0f);
        translateY.setDuration(350L).setInterpolator(new AccelerateInterpolator());
        translateY.start();
        return addCommentView;
    }

    private Runnable mBackAction = new Runnable() {
        @Override
        public void run() {
            // Steps back inside the flow; from its first page it asks the Listener to hide the
            // flow.
            if (mViewSwitcher.getDisplayedChild() > 0) {
                showPrevious();
            } else {
                mListener.hidePostComment();
            }
        }
    };

    private void handlePostComment(View view) {
        // Posting only happens while the compose page is showing.
        if (isOnAddCommentPage()) {
            mAddCommentView.postComment();
        }
    }

    @Override
    public void onArticleInit() {
    }

    @Override
    public void onCommentsThreadReady() {
        // The comments section is revealed the first time a thread is ready.
        LinearLayout commentsView = (LinearLayout) findViewById(R.id.comments_view);
        commentsView.setVisibility(View.VISIBLE);
        initCommentsSection();
    }

    private void initCommentsSection() {
        updateCommentsCount();
        // Disposes any earlier emission before clearing the list, so rows from two builds never
        // interleave.
        onCommentsReady.clear();
        mCommentsList.removeAllViews();
        // holders are created in the background and attached on the main thread
        LambdaObserver<Pair<Integer, CommentThreadAdapter.BaseCommentViewHolder>> observer = new LambdaObserver<>(this::attachCommentHolder, Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // fillCommentHolders runs on the computation scheduler and only creates holder instances.
        // Binding and addView happen in attachCommentHolder on the main thread, in emission order.
        Observable.create(this::fillCommentHolders)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        onCommentsReady.add(observer);
    }

    private void attachCommentHolder(Pair<Integer, CommentThreadAdapter.BaseCommentViewHolder> pair) {
        // Every emitted pair, including the show-more and empty-state holders, goes through
        // bindCommentToHolder, which binds only when the thread has a comment at that position.
        bindCommentToHolder(pair.first, pair.second);
        mCommentsList.addView(pair.second.getItemView());
    }

    // Emits up to SHOW_MAX_COMMENTS comment holders, a "show more" holder when there are more,
    // or a single empty-state holder when there are none.
    private void fillCommentHolders(ObservableEmitter<Pair<Integer, CommentThreadAdapter.BaseCommentViewHolder>> emitter) {
        // The row count is the smaller of the total and the cap. For example, a total of 14 gives
        // rows 0–9 plus a show-more holder keyed 10; a total of 4 gives rows 0–3 and no show-more;
        // a total of 0 gives the single view-type 3 holder keyed 0.
        int size = mCommentsThread.getTotalCommentCount() > SHOW_MAX_COMMENTS ? SHOW_MAX_COMMENTS : mCommentsThread.getTotalCommentCount();
        if (size == 0) {
            CommentThreadAdapter.BaseCommentViewHolder holder = (CommentThreadAdapter.BaseCommentViewHolder) mCommentThreadAdapter
                    .onCreateViewHolder(mCommentsList, 3);
            emitter.onNext(new Pair<>(0, holder));
            return;
        }
        for (int i = 0; i < size; i++) {
            emitter.onNext(new Pair<>(i, createCommentViewHolderInstance()));
            // Stops creating holders once the subscriber has been disposed by a rebuild or
            // destroy().
            if (emitter.isDisposed()) {
                break;
            }
        }
        if (mCommentsThread.getTotalCommentCount() > SHOW_MAX_COMMENTS) {
            CommentThreadAdapter.BaseCommentViewHolder holder = createShowMoreHolderInstance();
            // The show-more link opens the full thread through the Listener.
            holder.getItemView().findViewById(R.id.show_more_comments).setOnClickListener(view -> handleShowFullThread(view));
            emitter.onNext(new Pair<>(SHOW_MAX_COMMENTS, holder));
        }
    }

    private void handleShowFullThread(View view) {
        mListener.showFullCommentThread();
    }

    /**
     * Callbacks to the host. requestPostComment receives null with 0 for a new comment, or a
     * comment with MSG_POST_REPLY or MSG_POST_EDIT.
     */
    public interface Listener {
        void onCommentDeleted();
        void requestPostComment(Comment comment, int msg);
        void requestAuthorization();
        void showFullCommentThread();
        void hidePostComment();
    }

    /**
     * Holds the observer of the current list build; clear() disposes it on rebuild and in
     * destroy().
     */
    private final CompositeDisposable onCommentsReady = new CompositeDisposable();

    private void handleWriteCommentClick(View view) {
        // Users without smart actions enabled are asked to authorize instead of opening the
        // composer.
        if (!ArticleUtils.isSmartActionEnabled(mService)) {
            mListener.requestAuthorization();
        } else {
            mListener.requestPostComment(null, 0);
        }
    }

    private void updateCommentsCount() {
        int visibility = View.VISIBLE;
        int count = mCommentsThread.commentCount();
        // The title is hidden when there are no comments, but its text is still updated with the
        // count.
        if (count <= 0) {
            visibility = View.GONE;
        }
        mCommentsTitle.setVisibility(visibility);
        mCommentsTitle.setText(getResources().getString(R.string.article_comments, count));
    }
}
