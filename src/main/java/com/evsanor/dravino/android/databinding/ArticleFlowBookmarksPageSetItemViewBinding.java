/*
 * Binds the article_flow_bookmarks_page_set_item_view layout, rooted at a ConstraintLayout, to
 * typed references for a guideline, a context-menu image, a PageSetView, a placeholder view and
 * three text views. Callers either use one of the two inflate overloads or pass an existing view
 * to bind. bind resolves the seven ids in order and throws on the first missing one. Once built,
 * the binding only hands out the stored references.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.PageSetView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleFlowBookmarksPageSetItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageContextMenu;

  @NonNull
  public final PageSetView pagesFrame;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPagesAmount;

  /**
   * Private so that a binding exists only through bind, which supplies non-null views for all
   * seven ids.
   */
  private ArticleFlowBookmarksPageSetItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView imageContextMenu,
      @NonNull PageSetView pagesFrame, @NonNull View paralaxPlaceholder, @NonNull TextView status,
      @NonNull TextView tvDate, @NonNull TextView tvPagesAmount) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageContextMenu = imageContextMenu;
    this.pagesFrame = pagesFrame;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.status = status;
    this.tvDate = tvDate;
    this.tvPagesAmount = tvPagesAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowBookmarksPageSetItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowBookmarksPageSetItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because attaching through LayoutInflater would return the parent
    // rather than the ConstraintLayout; the view is added by hand instead. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.article_flow_bookmarks_page_set_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowBookmarksPageSetItemViewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.guideline;
      // Guideline is ConstraintLayout's helper view, so the id must be declared with that type or
      // the cast fails.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_contextMenu;
      ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContextMenu == null) {
        break missingId;
      }

      id = R.id.pages_frame;
      PageSetView pagesFrame = (PageSetView) ViewBindings.findChildViewById(rootView, id);
      if (pagesFrame == null) {
        break missingId;
      }

      id = R.id.paralax_placeholder;
      // Typed as View, so this id passes with any view class.
      View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (paralaxPlaceholder == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_pages_amount;
      TextView tvPagesAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPagesAmount == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ArticleFlowBookmarksPageSetItemViewBinding((ConstraintLayout) rootView, guideline,
          imageContextMenu, pagesFrame, paralaxPlaceholder, status, tvDate, tvPagesAmount);
    }
    // Example: a layout lacking tv_pages_amount passes the first six lookups and leaves id at
    // R.id.tv_pages_amount. It fails here with that name, because that check runs last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
