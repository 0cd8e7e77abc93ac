/*
 * Binds a comment entry layout. inflate places post_comment_message's views into the given parent,
 * and bind finds seven views under it: the reply info text, the profile picture, the editable
 * content field, the line view, and the selected-image frame with its image and clear button. The
 * binding keeps the caller's parent as its root, so the host owns the view tree and the binding
 * only caches the lookups. Any absent id stops binding with an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.support.ui.customview.FontEditTextView;
import com.jalrevex.jalrevex.support.ui.customview.FontTextView;

/** Binding for post_comment_message, a merge layout inflated into the given parent, which is its root: the views the code looks up. */
public final class PostCommentMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FontTextView replyCommentInfo;

  @NonNull
  public final ImageView commentProfilePicture;

  @NonNull
  public final FontEditTextView commentContent;

  @NonNull
  public final View commentLine;

  @NonNull
  public final FrameLayout selectedImageContent;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final ImageView clearImage;

  private PostCommentMessageBinding(@NonNull View rootView, @NonNull FontTextView replyCommentInfo, @NonNull ImageView commentProfilePicture, @NonNull FontEditTextView commentContent, @NonNull View commentLine, @NonNull FrameLayout selectedImageContent, @NonNull ImageView commentImage, @NonNull ImageView clearImage) {
    this.rootView = rootView;
    this.replyCommentInfo = replyCommentInfo;
    this.commentProfilePicture = commentProfilePicture;
    this.commentContent = commentContent;
    this.commentLine = commentLine;
    this.selectedImageContent = selectedImageContent;
    this.commentImage = commentImage;
    this.clearImage = clearImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PostCommentMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches the inflated children to parent directly, which is why the next call binds parent
    // rather than a returned root; parent must not be null.
    inflater.inflate(R.layout.post_comment_message, parent);
    return bind(parent);
  }

  @NonNull
  public static PostCommentMessageBinding bind(@NonNull View rootView) {
    // Carries the current lookup's id out of the labeled block, so the throw can name the view
    // that was not found.
    int id;
    // Order matters only for the error: lookups run top to bottom, and the first absent view ends
    // the search. For example, with comment_image missing, the first five views resolve,
    // clear_image is never tried, and the message names comment_image.
    missingId: {
      id = R.id.reply_comment_info;
      FontTextView replyCommentInfo = ViewBindings.findChildViewById(rootView, id);
      if (replyCommentInfo == null) {
        break missingId;
      }

      id = R.id.comment_profile_picture;
      ImageView commentProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (commentProfilePicture == null) {
        break missingId;
      }

      id = R.id.comment_content;
      FontEditTextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_line;
      View commentLine = ViewBindings.findChildViewById(rootView, id);
      if (commentLine == null) {
        break missingId;
      }

      // commentImage and clearImage are looked up from the root, not from this frame, so they
      // resolve wherever they sit under the root.
      id = R.id.selected_image_content;
      FrameLayout selectedImageContent = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageContent == null) {
        break missingId;
      }

      id = R.id.comment_image;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.clear_image;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      return new PostCommentMessageBinding(rootView, replyCommentInfo, commentProfilePicture, commentContent, commentLine, selectedImageContent, commentImage, clearImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
