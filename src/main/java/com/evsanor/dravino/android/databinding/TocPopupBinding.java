/*
 * Binds the toc_popup layout, whose root is a CoordinatorLayout, to seven typed child references:
 * a close view, the mast head container with its date, logo and text, a RecyclerView and a
 * Toolbar. The inflate overloads produce the view tree and then defer to bind, so bind is the
 * single place that checks every required child exists before an instance can be built. All fields
 * are final and set only through the private constructor, which only bind calls after every lookup
 * succeeded, so a TocPopupBinding never holds a null child.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class TocPopupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View close;

  @NonNull
  public final LinearLayout mastHeadContainer;

  @NonNull
  public final TextView mastHeadDate;

  @NonNull
  public final ImageView mastHeadLogo;

  @NonNull
  public final TextView mastHeadText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static TocPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach; the caller is responsible
    // for placing the returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TocPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toc_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  private TocPopupBinding(@NonNull CoordinatorLayout rootView, @NonNull View close,
      @NonNull LinearLayout mastHeadContainer, @NonNull TextView mastHeadDate,
      @NonNull ImageView mastHeadLogo, @NonNull TextView mastHeadText,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.mastHeadContainer = mastHeadContainer;
    this.mastHeadDate = mastHeadDate;
    this.mastHeadLogo = mastHeadLogo;
    this.mastHeadText = mastHeadText;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @NonNull
  public static TocPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first that returns null breaks out with id still set to it,
    // so the error names only that first missing view even if later ones are also absent.
    missingId: {
      id = R.id.close;
      // close is kept as a plain View, so no cast is made and any widget type under that id is
      // accepted.
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.mast_head_container;
      LinearLayout mastHeadContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mastHeadContainer == null) {
        break missingId;
      }

      id = R.id.mast_head_date;
      TextView mastHeadDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mastHeadDate == null) {
        break missingId;
      }

      id = R.id.mast_head_logo;
      ImageView mastHeadLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mastHeadLogo == null) {
        break missingId;
      }

      id = R.id.mast_head_text;
      TextView mastHeadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mastHeadText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the bound root is a CoordinatorLayout; a root of another type fails here
      // with a ClassCastException, after every child was already found.
      return new TocPopupBinding((CoordinatorLayout) rootView, close, mastHeadContainer, mastHeadDate,
          mastHeadLogo, mastHeadText, recycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
