/*
 * Lets the user write a new comment, a reply or an edit of an existing comment, and attach images
 * and videos to it before sending. The owner calls init with a Handler, then setCommentsThread,
 * then one of the prepare methods. Text changes, uploads and the post all report back through that
 * Handler. Images are uploaded from a content Uri on an IO thread, and videos from a URL entered
 * in a dialog. Each upload reply becomes a CommentAttachment in mAttachments, which postComment
 * sends along with the text. Pending requests share one CompositeDisposable and are dropped when
 * the view leaves the window.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.net.CommentsService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.dialogs.AddVideoDialog;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentAttachment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.videohosting.VideoResolver;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.multipart.MultipartUtility;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import timber.log.Timber;

/**
 * Comment editor for a comments thread. It reports its state to the Handler given to init() as
 * empty messages. MSG_SHOW_PROGRESS is sent when a post or video upload starts, and
 * MSG_HIDE_PROGRESS when it finishes or fails. MSG_COMMENT_POSTED follows a successful post, and
 * MSG_ERROR carries the post error as obj.
 */
public class AddCommentView extends FrameLayout {

    /**
     * Request code for the image picker started in requestPickPhoto; the activity's result arrives
     * under this code.
     */
    public static final int PICK_IMAGE_ATTACHMENT = 30001;

    CommentDataService mCommentService;

    private TextView mCommentText;
    private LinearLayout mAttachmentList;
    private ProgressBar mUploadProgress;

    /**
     * Attachments to send with the comment. In edit mode it is filled from the parent comment's
     * list into this view's own list, so removing a preview here leaves that list as it was.
     */
    private ArrayList<CommentAttachment> mAttachments = new ArrayList<>();
    private boolean mIsEditMode;
    private Handler mHandler;
    private CommentsThread mCommentsThread;
    /**
     * The comment being replied to, or in edit mode the comment being edited; null for a top-level
     * post.
     */
    private Comment mParentComment;
    private CompositeDisposable mSubscritions = new CompositeDisposable();

    public AddCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection has to run first, because postComment relies on mCommentService.
        ServiceLocator.getInstance().getServiceComponent().inject(this);
        LayoutInflater.from(context).inflate(R.layout.article_comments_add_view, this);

        View bottomPanel = findViewById(R.id.bottom_panel);
        View addPhoto = findViewById(R.id.comment_add_photo);
        View addVideo = findViewById(R.id.comment_add_video);
        mAttachmentList = findViewById(R.id.attachment_list);
        mCommentText = findViewById(R.id.comment_text);
        mUploadProgress = findViewById(R.id.upload_progress);
        // Progress is a percentage; uploadImageFile computes it.
        mUploadProgress.setMax(100);

        mCommentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text changes before init() are not reported. preparePostView's setText("") also
                // fires this, and sends the disabled message once a handler is set.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(s.length() > 0 ? BaseCommentsThreadView.MSG_COMMENT_POST_ENABLED : BaseCommentsThreadView.MSG_COMMENT_POST_DISABLED);
                }
            }
        });

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        addPhoto.setVisibility(ServiceLocator.getInstance().getAppConfiguration().getFeatures().getCommentsImageAttachmentEnabled() ? View.VISIBLE : View.INVISIBLE);
        addPhoto.setOnClickListener(v -> pickPhoto());

        addVideo.setVisibility(ServiceLocator.getInstance().getAppConfiguration().getFeatures().getCommentsVideoAttachmentEnabled() ? View.VISIBLE : View.INVISIBLE);
        addVideo.setOnClickListener(this::pickVideo);

        // The panel shows when either attachment type is enabled and is hidden only when both are
        // off.
        bottomPanel.setVisibility(ServiceLocator.getInstance().getAppConfiguration().getFeatures().getCommentsImageAttachmentEnabled() || ServiceLocator.getInstance().getAppConfiguration().getFeatures().getCommentsVideoAttachmentEnabled() ? View.VISIBLE : View.INVISIBLE);
        // consumes clicks on the panel
        findViewById(R.id.bottom_panel).setOnClickListener(v -> {
        });
    }

    public void init(Handler handler) {
        mHandler = handler;
    }

    /**
     * Only text counts here, so attachments without text do not enable posting.
     */
    public boolean isPostEnabled() {
        return !Extensions.isNullOrEmpty(mCommentText.getText().toString());
    }

    public boolean isCommentChanged() {
        if (mIsEditMode) {
            // Edit mode needs mParentComment to be set; prepareEditPostView sets it. An edit
            // counts as changed if the text differs from the parent's or the attachment set
            // differs.
            return !mParentComment.getCommentText().equals(mCommentText.getText().toString()) || isAttachmentsChanged();
        }
        return !mCommentText.getText().toString().isEmpty() || !mAttachments.isEmpty();
    }

    public void preparePostView() {
        preparePostView(null);
    }

    /**
     * Resets everything for a new post. parent is the comment to reply to, or null for a top-level
     * post.
     */
    public void preparePostView(Comment parent) {
        mIsEditMode = false;
        mParentComment = parent;
        mAttachments.clear();
        mAttachmentList.removeAllViews();
        mCommentText.setText("");
    }

    /**
     * parent must not be null, because its text and attachments are read straight away.
     */
    public void prepareEditPostView(Comment parent) {
        mParentComment = parent;
        mIsEditMode = true;
        mAttachments.clear();
        if (mParentComment.getAttachments() != null) {
            mAttachments.addAll(mParentComment.getAttachments());
        }
        updateAttachmentList();
        mCommentText.setText(mParentComment.getCommentText());
    }

    public void setCommentsThread(CommentsThread commentsThread) {
        mCommentsThread = commentsThread;
    }

    /**
     * Rebuilds every preview from mAttachments and loads each image from its remote preview URL.
     */
    public void updateAttachmentList() {
        mAttachmentList.removeAllViews();
        mAttachmentList.setVisibility(mAttachments.size() > 0 ? View.VISIBLE : View.GONE);
        for (CommentAttachment attachment : mAttachments) {
            ImageView previewView = createPreview(attachment, mAttachmentList);
            addAttachmentView(previewView);
            Glide.with(previewView.getContext()).load(attachment.getAdjustedPreviewImageUrl()).into(previewView);
        }
    }

    /**
     * The keyboard is hidden even when no thread is set. init() must come first, because mHandler
     * is used without a null check.
     */
    public void postComment() {
        InputMethodManager imm = (InputMethodManager) ServiceLocator.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mCommentText.getWindowToken(), 0);

        if (mCommentsThread == null) {
            return;
        }

        mHandler.sendEmptyMessage(BaseCommentsThreadView.MSG_SHOW_PROGRESS);
        ConsumerSingleObserver<CommentsThread> observer = new ConsumerSingleObserver<>(article -> handleCommentPosted(article), error -> handlePostCommentError(error));
        // mIsEditMode and mParentComment tell the service whether this is a new post, a reply or
        // an edit.
        mCommentService.postComment(mCommentsThread.getService(), mIsEditMode, mCommentsThread, mParentComment, mCommentText.getText().toString(), mAttachments)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Kept in mSubscritions so that detaching the view stops the result from being delivered.
        mSubscritions.add(observer);
    }

    /**
     * Removes both the preview and its attachment, so the list and the views stay in step.
     */
    private void removeAttachment(View preview, CommentAttachment attachment) {
        mAttachmentList.removeView(preview);
        mAttachments.remove(attachment);
    }

    private ImageView createPreview(CommentAttachment attachment, ViewGroup viewToDelete) {
        // Inflated without attaching to the parent; addAttachmentView later adds this root layout,
        // which is the ImageView's parent.
        View previewLayout = LayoutInflater.from(mAttachmentList.getContext()).inflate(R.layout.add_comment_attachment_preview, viewToDelete, false);
        ImageView preview = previewLayout.findViewById(R.id.preview);
        // Tapping a preview removes its attachment.
        preview.setOnClickListener(v -> removeAttachment(previewLayout, attachment));
        return preview;
    }

    private boolean isAttachmentsChanged() {
        if (mParentComment == null) {
            // Reached when the comment has no parent, which means a new top-level post.
            return !mAttachments.isEmpty();
        } else {
            for (CommentAttachment attachment : mAttachments) {
                if (!mParentComment.hasAttachment(attachment.getFileId())) {
                    return true;
                }
            }
        }

        // Catches removals that the loop cannot see. Example: the parent has A and B and only A
        // remains, so no id is new but 1 != 2 and the result is true.
        return mAttachments.size() != mParentComment.getAttachmentCount();
    }


    private void pickPhoto() {
        if (checkInternet()) {
            requestPickPhoto();
        }
    }

    private void pickVideo(View view) {
        if (checkInternet()) {
            AddVideoDialog.show(getContext(), videoUrl -> uploadVideo(videoUrl));
        }
    }

    /**
     * Shows a long toast and returns false when there is no network.
     */
    private boolean checkInternet() {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            Toast.makeText(getContext(), ServiceLocator.getInstance().getContext().getString(R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public void uploadImage(Uri imageUri) {
        mUploadProgress.setVisibility(View.VISIBLE);
        ConsumerSingleObserver<JsonObject> observer = new ConsumerSingleObserver<>(data -> handleImageUploaded(imageUri, data),
                error -> handleImageUploadError(error));
        // The upload runs on an IO thread. A FileNotFoundException from openInputStream goes to
        // handleImageUploadError.
        Single.fromCallable(() -> uploadImageFile(imageUri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscritions.add(observer);
    }

    private JsonObject uploadImageFile(Uri uri) throws FileNotFoundException {
        return CommentsService.uploadImage(mCommentsThread.getService(),
                getContext().getContentResolver().openInputStream(uri),
                new MultipartUtility.UploadListener() {
                    // Running total of the bytes written so far in this upload.
                    private int mTransferred;

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        mTransferred += bytesWritten;
                        // The fraction is worked out in float before the cast. Example: totalSize
                        // 2000 with writes of 500 and then 1000 gives 25 and then 75.
                        mUploadProgress.setProgress((int) (100f * mTransferred / totalSize));
                    }
                }
        );
    }

    public void uploadVideo(String uri) {
        // Progress for a video goes through the Handler rather than the inline bar used for
        // images.
        mHandler.sendEmptyMessage(BaseCommentsThreadView.MSG_SHOW_PROGRESS);
        ConsumerSingleObserver<JsonElement> observer = new ConsumerSingleObserver<>(data -> handleVideoUploaded(uri, data), error -> handleVideoUploadError(error));
        CommentsService.uploadVideo(mCommentsThread.getService(), uri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscritions.add(observer);
    }

    private void handleImageUploaded(Uri imageUri, JsonObject data) {
        mUploadProgress.setVisibility(View.GONE);
        // A null reply adds nothing.
        if (data != null) {
            CommentAttachment attachment = new CommentAttachment(data, imageUri);
            mAttachments.add(attachment);
            mAttachmentList.setVisibility(mAttachments.size() > 0 ? View.VISIBLE : View.GONE);

            ImageView preview = createPreview(attachment, mAttachmentList);
            addAttachmentView(preview);
            // The new preview shows the local image from the picked Uri, with no network load.
            preview.setImageURI(imageUri);
        }
    }

    private void handleImageUploadError(Throwable e) {
        Timber.e(e);
        mUploadProgress.setVisibility(View.GONE);
    }

    private void handleVideoUploaded(String uri, JsonElement data) {
        mHandler.sendEmptyMessage(BaseCommentsThreadView.MSG_HIDE_PROGRESS);
        // The reply must be a JSON object, or getAsJsonObject throws.
        CommentAttachment attachment = new CommentAttachment(data.getAsJsonObject());
        mAttachments.add(attachment);
        mAttachmentList.setVisibility(mAttachments.size() > 0 ? View.VISIBLE : View.GONE);

        ImageView preview = createPreview(attachment, mAttachmentList);
        addAttachmentView(preview);
        // The preview image comes from resolving the entered video URL, not from the upload reply.
        Glide.with(preview.getContext())
                .load(VideoResolver.fastResolve(uri).previewUrl)
                .into(preview);
    }

    private void handleVideoUploadError(Throwable e) {
        Timber.e(e);
        mHandler.sendEmptyMessage(BaseCommentsThreadView.MSG_HIDE_PROGRESS);
    }

    private void addAttachmentView(ImageView preview) {
        // Adds the inflated root layout that holds the ImageView, not the ImageView itself.
        mAttachmentList.addView((View) preview.getParent());
    }

    private void handlePostCommentError(Throwable e) {
        Timber.e(e);
        mHandler.sendEmptyMessage(BaseCommentsThreadView.MSG_HIDE_PROGRESS);
        // The error goes in obj so the receiver can show it.
        Message message = new Message();
        message.what = BaseCommentsThreadView.MSG_ERROR;
        message.obj = e;
        mHandler.sendMessage(message);
    }

    private void handleCommentPosted(CommentsThread article) {
        mHandler.sendEmptyMessage(BaseCommentsThreadView.MSG_HIDE_PROGRESS);

        // The thread is updated from the server reply before MSG_COMMENT_POSTED is sent, so the
        // receiver sees the new state.
        mCommentsThread.init(article);
        mHandler.sendEmptyMessage(BaseCommentsThreadView.MSG_COMMENT_POSTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() disposes the pending requests but keeps the container usable if the view is
        // attached again.
        mSubscritions.clear();
        super.onDetachedFromWindow();
    }

    private void requestPickPhoto() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_PICK);
        i.putExtra("return-data", true);
        try {
            NavigationController.getActivity(getContext()).startActivityForResult(i, PICK_IMAGE_ATTACHMENT);
        } catch (ActivityNotFoundException | NullPointerException e) {
            Timber.e(e);
            Toast.makeText(getContext(), R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
        }
    }

    /** The image upload's work (uploadImage's source): uploads the file at [uri] and returns the reply. */
    public static JsonObject loadImage(AddCommentView view, Uri uri) throws FileNotFoundException {
        // Calls the private upload for the given view on the caller's own thread.
        return view.uploadImageFile(uri);
    }
}
