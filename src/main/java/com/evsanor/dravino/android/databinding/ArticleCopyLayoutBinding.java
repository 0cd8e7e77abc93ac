/*
 * Holds the three child views of the article_copy_layout LinearLayout: a content TextView, a
 * dialog_back ImageButton and a select_all TextView. The inflate methods inflate that layout and
 * pass the root to bind. bind finds each child by id, casts it to its expected type and throws,
 * naming the first id it cannot find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleCopyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageButton dialogBack;

  @NonNull
  public final TextView selectAll;

  /**
   * Only bind creates instances, after all three views were found.
   */
  private ArticleCopyLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageButton dialogBack, @NonNull TextView selectAll) {
    this.rootView = rootView;
    this.content = content;
    this.dialogBack = dialogBack;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCopyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCopyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters; attaching is the addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.article_copy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCopyLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.content;
      // The cast runs before the null check, so a view of another type under content fails with
      // ClassCastException.
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_back;
      ImageButton dialogBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      return new ArticleCopyLayoutBinding((LinearLayout) rootView, content, dialogBack, selectAll);
    }
    // Example: without select_all, content and dialog_back are found, id ends as R.id.select_all
    // and the message shows its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
