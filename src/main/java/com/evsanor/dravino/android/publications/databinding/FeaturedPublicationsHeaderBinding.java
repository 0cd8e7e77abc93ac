/*
 * Wraps a layout whose ConstraintLayout root holds three TextViews in one object that exposes each
 * of them as a final field. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each child by ID and either builds the object or throws, naming the first ID it
 * could not find.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FeaturedPublicationsHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView featuredSectionName;

  public final TextView sectionName;

  public final TextView seeAll;

  public static FeaturedPublicationsHeaderBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static FeaturedPublicationsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; the explicit addView below means bind sees the same root either
    // way. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.featured_publications_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FeaturedPublicationsHeaderBinding(ConstraintLayout rootView,
      TextView featuredSectionName, TextView sectionName, TextView seeAll) {
    this.rootView = rootView;
    this.featuredSectionName = featuredSectionName;
    this.sectionName = sectionName;
    this.seeAll = seeAll;
  }

  public static FeaturedPublicationsHeaderBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves id holding the first
    // missing view's ID for the message below.
    missingId: {
      id = R.id.featured_section_name;
      TextView featuredSectionName = ViewBindings.findChildViewById(rootView, id);
      if (featuredSectionName == null) {
        break missingId;
      }

      id = R.id.section_name;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FeaturedPublicationsHeaderBinding((ConstraintLayout) rootView, featuredSectionName,
          sectionName, seeAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
