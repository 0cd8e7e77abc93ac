/*
 * Binds a LinearLayout layout that holds one CheckBox found by id. inflate creates the view tree
 * and passes it to bind, which resolves the checkbox and throws with the id's resource name if the
 * checkbox is absent.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout '@layout/download_using_wifi_only'.
 */
public final class DownloadUsingWifiOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the root by R.id.checkbox; bind does not build a binding without it.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public static DownloadUsingWifiOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadUsingWifiOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at inflation; addView attaches the view, and a null
    // parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.download_using_wifi_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DownloadUsingWifiOnlyBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @NonNull
  public static DownloadUsingWifiOnlyBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only come from R.id.checkbox, which id still holds for the
    // message.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DownloadUsingWifiOnlyBinding((LinearLayout) rootView, checkbox);
    }
    // Converts the missing int id to its resource name so the exception identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
