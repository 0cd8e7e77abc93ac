/*
 * Binds the pull-to-refresh list layout, whose root is a SwipeRefreshLayoutEx holding a
 * RecyclerViewEx. The root is cast rather than looked up, so bind needs only one id lookup, for
 * the list, and throws a NullPointerException naming that id when it is absent.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.flow.R;
import com.evsanor.dravino.android.view.RecyclerViewEx;
import com.evsanor.dravino.android.view.SwipeRefreshLayoutEx;

import androidx.viewbinding.ViewBindings;

public final class ArticleFlowPullableRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayoutEx rootView;

  @NonNull
  public final RecyclerViewEx list;

  /**
   * Refers to the same object as rootView; bind casts the root once for each.
   */
  @NonNull
  public final SwipeRefreshLayoutEx swipeContainer;

  @NonNull
  public static ArticleFlowPullableRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowPullableRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_flow_pullable_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public SwipeRefreshLayoutEx getRoot() {
    return rootView;
  }

  private ArticleFlowPullableRecyclerViewBinding(SwipeRefreshLayoutEx rootView,
      RecyclerViewEx list, SwipeRefreshLayoutEx swipeContainer) {
    this.rootView = rootView;
    this.list = list;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public static ArticleFlowPullableRecyclerViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // A missing list breaks out of the block with id still set, and the code after the block turns
    // it into the resource name for the message.
    missingId: {
      id = R.id.list;
      RecyclerViewEx list = (RecyclerViewEx) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // swipeContainer needs no search because it is the root itself; a root of another type
      // throws ClassCastException here.
      SwipeRefreshLayoutEx swipeContainer = (SwipeRefreshLayoutEx) rootView;

      return new ArticleFlowPullableRecyclerViewBinding((SwipeRefreshLayoutEx) rootView, list, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
