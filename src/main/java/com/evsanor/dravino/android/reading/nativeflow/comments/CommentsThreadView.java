/*
 * Shows an article's comment thread full-screen as a RecyclerView list next to a compose page,
 * switched through the inherited view switcher, where child 0 is the list. Handler messages drive
 * the flow. Reply and edit requests open the compose page. A posted comment returns to the list
 * and pushes the new count to the Listener. A vote message sends the article vote and refreshes
 * the header row. showCommentReply loads the thread and then opens a reply form;
 * onCommentsThreadReady installs the adapter once a thread exists. setListener must run before any
 * back, post or authorization path, because those paths call mListener without a null check.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.net.SocialService;
import com.evsanor.dravino.android.core.utils.ArticleUtils;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;
import com.evsanor.dravino.android.view.RecyclerViewEx;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public class CommentsThreadView extends BaseCommentsThreadView {
    /**
     * Target of show(), which fades and slides this view in.
     */
    private final View mContent;
    private final RecyclerViewEx mRecyclerView;

    private Listener mListener;
    private View mBackButton;

    /**
     * Callbacks to the host: leaving the dialog, signing in, and syncing the article's comment
     * count after a post or delete.
     */
    public interface Listener {
        void dismiss();

        void requestAuthorization();

        void updateCommentsCount(Article article);
    }

    public CommentsThreadView(Context context, AttributeSet attr) {
        super(context, attr);
        mContent = findViewById(R.id.content);
        mRecyclerView = (RecyclerViewEx) findViewById(R.id.scroll_container);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mAddCommentView = (AddCommentView) findViewById(R.id.add_comment_view);
        mAddComment = (TextView) findViewById(R.id.add_comment);
        // One button does two things. On the compose page it posts the draft; on the list it opens
        // an empty compose page, or asks for authorization.
        mAddComment.setOnClickListener(view -> {
            if (isOnAddCommentPage()) {
                mAddCommentView.postComment();
            } else {
                showPostView();
            }
        });
        mBackButton = findViewById(R.id.dialog_back);
        mBackButton.setOnClickListener(view -> {
            // checkCommentChanged receives mBackAction. A true result means the press is consumed
            // and the action is handed over rather than run here.
            if (!checkCommentChanged(mBackAction)) {
                mBackAction.run();
            }
        });
        updateTitle();
    }

    /**
     * Steps back one page; from the first page (the list) it dismisses the whole dialog through
     * the Listener.
     */
    private Runnable mBackAction = new Runnable() {
        @Override
        public void run() {
            if (mViewSwitcher.getDisplayedChild() > 0) {
                showPrevious();
                // Hides the keyboard only on arriving at the list, so a keyboard opened for
                // composing does not stay over the comments.
                if (isOnCommentsListPage()) {
                    InputMethodManager imm = (InputMethodManager) ServiceLocator.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mRecyclerView.getWindowToken(), 0);
                }
            } else {
                mListener.dismiss();
            }
        }
    };

    private boolean isOnCommentsListPage() {
        return mViewSwitcher.getDisplayedChild() == 0;
    }

    @Override
    public void setService(Service service) {
        super.setService(service);
        // This dereferences mCommentThreadAdapter, so an adapter must already be set when the
        // service changes.
        mCommentThreadAdapter.setCurrentService(service);
    }

    @Override
    public int getContentView() {
        return R.layout.article_comments_layout;
    }

    public void uploadImage(Uri uri) {
        mAddCommentView.uploadImage(uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of picking an image to attach to the comment
        if (requestCode == AddCommentView.PICK_IMAGE_ATTACHMENT) {
            // A cancelled pick (null intent or null data) is ignored, and so is an image that
            // arrives after the user has left the compose page.
            if (data != null && data.getData() != null && isOnAddCommentPage()) {
                mAddCommentView.uploadImage(data.getData());
            }
        }
    }

    @Override
    public boolean handleIncomingMessage(Message msg) {
        // The inherited handler gets first pick; a true result ends handling here.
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
                showPostView((Comment) msg.obj);
                break;
            case MSG_POST_EDIT:
                showPostViewEdit((Comment) msg.obj);
                break;
            case MSG_COMMENT_POSTED:
                // The back button is hidden when a thread opens empty (see onCommentsThreadReady),
                // so it is restored once a comment exists.
                mBackButton.setVisibility(View.VISIBLE);
                showPrevious();
                mRecyclerView.getAdapter().notifyDataSetChanged();
                // The count comes from the refreshed thread and is written into the article before
                // the Listener receives it.
                mArticle.setCommentsCount(mCommentsThread.commentCount());
                mListener.updateCommentsCount(mArticle);
                break;
            case MSG_ARTICLE_VOTED:
                voteForArticle(msg.arg1);
                break;
        }
        return false;
    }

    private void showPostView(Comment comment) {
        mAddCommentView.preparePostView(comment);
        showNext();
    }

    private void showPostViewEdit(Comment comment) {
        mAddCommentView.prepareEditPostView(comment);
        showNext();
    }

    @Override
    public void notifyItemChanged(CommentThreadAdapter.CommentInfo comment) {
        // comment.position is an adapter position, so it is passed straight to the adapter.
        RecyclerViewAdapter.notifyItemChanged(mRecyclerView.getAdapter(), comment.position);
    }

    @Override
    public void onCommentDeleted() {
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mListener.updateCommentsCount(mArticle);
        updateTitle();
    }

    private void showPostView() {
        // Users without smart actions enabled get an authorization request instead of the compose
        // page.
        if (!ArticleUtils.isSmartActionEnabled(mService)) {
            mListener.requestAuthorization();
        } else {
            mAddCommentView.preparePostView();
            showNext();
        }
    }

    public void show() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mContent, "alpha", 0f, 1f);
        alpha.setDuration(350L).setInterpolator(new LinearInterpolator());

        // slide in from the bottom; fall back to the display height before layout
        int endValue = getHeight();
        // getHeight() is 0 before the first layout; the display height keeps the start point
        // off-screen. For example, on a 1920-pixel display the content slides from 1920 to 0 while
        // fading in over 350 ms.
        if (endValue==0){
            endValue = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }
        ObjectAnimator translateY = ObjectAnimator.ofFloat(mContent, "translationY", endValue, 0f);
        translateY.setDuration(350L).setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateY).with(alpha);
        animatorSet.start();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean handleBackClick() {
        if (!checkCommentChanged(mBackAction)) {
            // A true result means the press was consumed. Stepping back to the list counts as
            // handled only if the thread has comments. For example, a thread with 0 comments opens
            // on the compose page, and backing out of it returns false.
            if (mViewSwitcher.getDisplayedChild() > 0) {
                showPrevious();
                if (mViewSwitcher.getDisplayedChild() == 0) {
                    return mCommentsThread != null && mCommentsThread.commentCount() != 0;
                } else {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        // The listener is dropped before destroy(), so nothing reaches the host after detaching.
        mListener = null;
        destroy();
        super.onDetachedFromWindow();
    }

    public void showCommentReply(Service service, Article article, Comment comment) {
        mService = service;
        mArticle = article;
        onArticleInit();
        // On success the progress indicator is hidden, the thread is stored and an adapter is
        // built for it, and then the list is set up before the reply form opens for the given
        // comment.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<CommentsThread>(commentsThread -> {
                    mProgress.setVisibility(View.GONE);
                    mCommentsThread = commentsThread;
                    mCommentThreadAdapter = new CommentThreadAdapter(mCommentsThread, mHandler, mService, mAppConfiguration.getFeatures().isReaderExternalLinksEnable());
                    onCommentsThreadReady();
                    showPostView(comment);
                },
                error -> {
                    mProgress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                });
        // The thread is delivered on the main thread because the callbacks touch views.
        mCommentsService.getArticleThread(service, article)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The observer is tracked in mSubscription with the view's other subscriptions.
        mSubscription.add(observer);
    }

    @Override
    public void onArticleInit() {
        mAddCommentView.init(mHandler);
    }

    @Override
    public void onCommentsThreadReady() {
        mAddCommentView.setCommentsThread(mCommentsThread);
        // An empty thread opens directly on the compose page with the back button hidden, so the
        // empty list cannot be reached by back; MSG_COMMENT_POSTED shows the button again.
        if (mCommentsThread.getTotalCommentCount() == 0) {
            showPostView();
            mBackButton.setVisibility(View.GONE);
        }
        updateTitle();
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(mCommentThreadAdapter);
        // The adapter row 0 is the header that applyVoteResult refreshes, so a thread index maps
        // to adapter position index + 1. For example, a post found at index 3 scrolls to row 4.
        mRecyclerView.scrollToPosition(mCommentsThread.findPostPosition(mJumpToPostId) + 1);
    }

    private void voteForArticle(int sentiment) {
        initProgressDialog();
        // The vote is sent through the primary service from ServiceLocator, not through mService.
        SocialService
                .articleVote(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), mCommentsThread.getArticleId(), sentiment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<int[]>(this::applyVoteResult, this::reportVoteError));
    }

    private void applyVoteResult(int[] vote) {
        // The progress dialog opened by voteForArticle is closed on both success and error.
        dismissProgressDialog();
        mCommentsThread.updateVotes(vote);
        // The vote totals are shown in adapter row 0, so only that row is refreshed.
        RecyclerViewAdapter.notifyItemChanged(mRecyclerView.getAdapter(), 0);
    }

    private void reportVoteError(Throwable error) {
        Timber.e(error);
        dismissProgressDialog();
    }
}
