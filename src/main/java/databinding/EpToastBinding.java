/*
 * Binds the ep_toast layout, a FrameLayout root holding a LinearLayout background, a description
 * text and an action text. inflate creates the view and bind looks up all three children by id, in
 * that order. bind builds the binding only when all three are present. Otherwise it throws a
 * NullPointerException naming the first absent id, so every field of a returned binding is set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;

/** Binding for ep_toast: the views the code looks up. */
public final class EpToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout toastBackground;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView toastAction;

  private EpToastBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout toastBackground, @NonNull TextView description, @NonNull TextView toastAction) {
    this.rootView = rootView;
    this.toastBackground = toastBackground;
    this.description = description;
    this.toastAction = toastAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the new root because attach is false. A given parent still shapes its
    // layout params, and adding to parent requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ep_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpToastBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before looking up, so a break leaves id pointing at the view not
    // found.
    missingId: {
      id = R.id.toast_background;
      LinearLayout toastBackground = ViewBindings.findChildViewById(rootView, id);
      if (toastBackground == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.toast_action;
      TextView toastAction = ViewBindings.findChildViewById(rootView, id);
      if (toastAction == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a different root type throws
      // ClassCastException here.
      return new EpToastBinding((FrameLayout) rootView, toastBackground, description, toastAction);
    }
    // For example, if toast_action is missing, the first two lookups pass and the message ends in
    // id/toast_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
