/*
 * Binds the comment bar's close and send buttons after inflating post_comment_bottom_bar straight
 * into a caller's ViewGroup. That ViewGroup becomes the binding's root, so getRoot returns the
 * caller's own view rather than a newly inflated one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrevex.jalrevex.R;

/**
 * Binding for post_comment_bottom_bar, a merge layout: it is inflated into the given parent
 * (PostCommentBottomBar), which is its root.
 */
public final class PostCommentBottomBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageButton send;

  private PostCommentBottomBarBinding(@NonNull View rootView, @NonNull ImageButton close,
      @NonNull ImageButton send) {
    this.rootView = rootView;
    this.close = close;
    this.send = send;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PostCommentBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating, with a message naming the argument, because a merge layout can only
    // be inflated into a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's children to parent, so bind searches parent
    // itself for close and send.
    inflater.inflate(R.layout.post_comment_bottom_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static PostCommentBottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // There is no cast, so the root stays a plain View and matches whatever ViewGroup was passed
      // in.
      return new PostCommentBottomBarBinding(rootView, close, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
