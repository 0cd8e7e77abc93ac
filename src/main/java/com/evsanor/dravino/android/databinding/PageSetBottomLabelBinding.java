/*
 * Maps R.layout.page_set_bottom_label, a LinearLayout root with two text children, onto typed
 * fields. inflate builds the view tree and passes it to bind. bind resolves both children and
 * either returns the binding or throws naming the first one missing.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class PageSetBottomLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView issue;

  /**
   * Resolved from R.id.issue_date. It is checked after issue, so it is looked up only when issue
   * was found.
   */
  @NonNull
  public final TextView issueDate;

  private PageSetBottomLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView issue,
      @NonNull TextView issueDate) {
    this.rootView = rootView;
    this.issue = issue;
    this.issueDate = issueDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSetBottomLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSetBottomLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the returned binding's root is detached, and the caller must add
    // it to a container.
    View root = inflater.inflate(R.layout.page_set_bottom_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSetBottomLabelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // If issue exists and issue_date does not, the block breaks at the second check and the
    // message names issue_date. With both present the constructor runs and nothing below the block
    // executes.
    missingId: {
      id = R.id.issue;
      TextView issue = ViewBindings.findChildViewById(rootView, id);
      if (issue == null) {
        break missingId;
      }

      id = R.id.issue_date;
      TextView issueDate = ViewBindings.findChildViewById(rootView, id);
      if (issueDate == null) {
        break missingId;
      }

      return new PageSetBottomLabelBinding((LinearLayout) rootView, issue, issueDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
