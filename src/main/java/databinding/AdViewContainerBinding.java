/*
 * Exposes the ad_view_container layout's FrameLayout root and its two child views, the ad frame
 * and the close button, as fields instead of repeated id lookups. inflate builds the layout and
 * passes the new root to bind. bind looks up each view by id, in order, and throws if one is
 * absent. The constructor runs only from bind, so every field is set and non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrevex.jalrevex.R;

/**
 * Binding for ad_view_container: the ad's frame and its close button.
 */
public final class AdViewContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView closeButton;

  private AdViewContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it still takes layout params from parent but returns
    // the new root rather than parent; adding it by hand keeps bind working on the inflated root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new AdViewContainerBinding((FrameLayout) rootView, adContainer, closeButton);
    }
    // id still holds the lookup that failed. For example, without close_button the message ends in
    // id/close_button; the missing view is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
