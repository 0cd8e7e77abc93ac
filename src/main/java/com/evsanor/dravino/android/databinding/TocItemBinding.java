/*
 * Wraps the toc_item layout, a LinearLayout root holding two TextViews, so callers reach pages and
 * title as typed fields instead of repeated lookups. Callers either inflate, which inflates the
 * layout and then hands the root to bind, or call bind on a view they already inflated; bind is
 * where each child is checked and the instance is built.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class TocItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pages;

  @NonNull
  public final TextView title;

  @NonNull
  public static TocItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TocItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not passed through: the parent only supplies layout params here, and the
    // view is added by hand below, so a true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.toc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private TocItemBinding(@NonNull LinearLayout rootView, @NonNull TextView pages,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.pages = pages;
    this.title = title;
  }

  @NonNull
  public static TocItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pages;
      TextView pages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TocItemBinding((LinearLayout) rootView, pages, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
