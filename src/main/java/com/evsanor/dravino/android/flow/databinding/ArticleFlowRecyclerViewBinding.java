/*
 * Binds a layout whose only view is a RecyclerViewEx root, so bind does no child lookups and just
 * casts the given view, exposing it both through getRoot and through the list field.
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

public final class ArticleFlowRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewEx rootView;

  @NonNull
  public final RecyclerViewEx list;

  @NonNull
  public static ArticleFlowRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_flow_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RecyclerViewEx getRoot() {
    return rootView;
  }

  private ArticleFlowRecyclerViewBinding(RecyclerViewEx rootView, RecyclerViewEx list) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  public static ArticleFlowRecyclerViewBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds in Java, so without it a null
    // root would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // list and rootView are the same object; a root of any other type throws ClassCastException.
    RecyclerViewEx list = (RecyclerViewEx) rootView;

    return new ArticleFlowRecyclerViewBinding((RecyclerViewEx) rootView, list);
  }
}
