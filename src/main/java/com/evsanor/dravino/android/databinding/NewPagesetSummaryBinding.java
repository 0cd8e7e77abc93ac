/*
 * Binds the new_pageset_summary layout, whose root is a CardView, to date, pages, thumbnail and
 * title views. inflate builds the tree from the layout and hands its root to bind. bind looks up
 * each child by id and throws NullPointerException carrying the resource name of the first one
 * missing. getRoot returns the CardView.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class NewPagesetSummaryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView pages;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  private NewPagesetSummaryBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull TextView pages, @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.pages = pages;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPagesetSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPagesetSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params. Adding is done below, and attachToParent true
    // with a null parent throws NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.new_pageset_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPagesetSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Children are checked as date, pages, thumbnail, title. If pages and title are both absent,
    // id ends as R.id.pages, because the first break stops the search.
    missingId: {
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.pages;
      TextView pages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // The thumbnail must be an ImageView, and the three text views must be TextViews. A type
      // mismatch throws ClassCastException rather than a missing-view error.
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The CardView cast runs only after every child was found, so a root of another type fails
      // last.
      return new NewPagesetSummaryBinding((CardView) rootView, date, pages, thumbnail, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
