/*
 * Binds the key_moment_item layout, a LinearLayout root with two TextViews, text and time. inflate
 * creates the view and bind looks both up by id, text first. bind returns the binding only if both
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;

/** Binding for key_moment_item: the views the code looks up. */
public final class KeyMomentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  private KeyMomentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView text, @NonNull TextView time) {
    this.rootView = rootView;
    this.text = text;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyMomentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root then gets no layout params from a parent
    // until whoever adds it to one sets them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyMomentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach false returns the new root instead of parent. When attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.key_moment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyMomentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new KeyMomentItemBinding((LinearLayout) rootView, text, time);
    }
    // If text is missing, time is not checked and the message ends in id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
