/*
 * Binds search_header, whose RelativeLayout root holds one required title TextView. bind throws if
 * title is missing; otherwise it wraps the root and the title.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchHeaderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView title;

  public static SearchHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // root only supplies layout params here; attaching happens through addView and needs a
    // non-null root.
    View root_ = inflater.inflate(R.layout.search_header, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  private SearchHeaderBinding(RelativeLayout rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SearchHeaderBinding bind(View rootView) {
    // With a single required view, there is no labelled block; the missing-view message is built
    // directly in the null branch.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException if bind is given a root that is not a RelativeLayout.
    return new SearchHeaderBinding((RelativeLayout) rootView, title);
  }
}
