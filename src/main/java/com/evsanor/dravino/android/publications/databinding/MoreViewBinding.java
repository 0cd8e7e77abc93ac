/*
 * Binds the more_view layout, exposing a calendar ImageView and a thumbnail RelativeLayout. The
 * LinearLayout root is held twice: privately as rootView_, which getRoot returns, and publicly as
 * rootView. bind sets both from the same view. inflate creates the tree and passes its root to
 * bind, which throws if calendar or thumbnail is not found.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class MoreViewBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private field apart from the public rootView field, which
   * holds the same LinearLayout.
   */
  private final LinearLayout rootView_;

  public final ImageView calendar;

  public final LinearLayout rootView;

  public final RelativeLayout thumbnail;

  private MoreViewBinding(LinearLayout rootView_, ImageView calendar,
      LinearLayout rootView, RelativeLayout thumbnail) {
    this.rootView_ = rootView_;
    this.calendar = calendar;
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView_;
  }

  public static MoreViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MoreViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // returns the layout root for bind; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoreViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.calendar;
      ImageView calendar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it cannot be absent. A root that is not a
      // LinearLayout throws ClassCastException here, after calendar has been found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.thumbnail;
      RelativeLayout thumbnail = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The same root is passed twice, filling both rootView_ and the public rootView field.
      return new MoreViewBinding((LinearLayout) rootView, calendar, root, thumbnail);
    }
    // id holds the calendar or thumbnail id, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
