/*
 * Holds the key_moments_view layout's root and its moments container. inflate builds the view tree
 * and passes it to bind, which looks up moments and wraps both views in a binding. The
 * one-argument inflate inflates with no parent and attaches nothing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;

/** Binding for key_moments_view: the views the code looks up. */
public final class KeyMomentsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moments;

  private KeyMomentsViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout moments) {
    this.rootView = rootView;
    this.moments = moments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyMomentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyMomentsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the next step, so
    // attachToParent alone decides it, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.key_moments_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyMomentsViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the view not found and the thrown
    // message carries that view's full resource name.
    missingId: {
      id = R.id.moments;
      LinearLayout moments = ViewBindings.findChildViewById(rootView, id);
      if (moments == null) {
        break missingId;
      }

      return new KeyMomentsViewBinding((LinearLayout) rootView, moments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
