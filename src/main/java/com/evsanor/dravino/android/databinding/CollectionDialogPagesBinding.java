/*
 * Binds the collection_dialog_pages layout: two text views, issue and pages, plus a PagesView, all
 * under a LinearLayout root. Both inflate overloads end in bind, which looks the three views up in
 * the order issue, page_set_view, pages and stops at the first one missing, throwing a
 * NullPointerException that names it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.PagesView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CollectionDialogPagesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView issue;

  /**
   * Looked up with R.id.page_set_view, the same id CreatePagesetContextViewBinding uses for its
   * PagesView.
   */
  public final PagesView pageSetView;

  public final TextView pages;

  private CollectionDialogPagesBinding(LinearLayout rootView, TextView issue,
      PagesView pageSetView, TextView pages) {
    this.rootView = rootView;
    this.issue = issue;
    this.pageSetView = pageSetView;
    this.pages = pages;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no layout params taken from a container.
   */
  public static CollectionDialogPagesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; otherwise parent.addView throws a
   * NullPointerException.
   */
  public static CollectionDialogPagesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root; attaching, when requested, happens in the
    // next step.
    View root = inflater.inflate(R.layout.collection_dialog_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollectionDialogPagesBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Example: if only pages is missing, issue and page_set_view are found, the break leaves id at
    // R.id.pages, and the message names pages.
    missingId: {
      id = R.id.issue;
      TextView issue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issue == null) {
        break missingId;
      }

      id = R.id.page_set_view;
      PagesView pageSetView = (PagesView) ViewBindings.findChildViewById(rootView, id);
      if (pageSetView == null) {
        break missingId;
      }

      id = R.id.pages;
      TextView pages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here.
      return new CollectionDialogPagesBinding((LinearLayout) rootView, issue, pageSetView, pages);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
