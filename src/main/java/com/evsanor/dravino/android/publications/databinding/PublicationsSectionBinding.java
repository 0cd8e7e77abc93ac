/*
 * Binds the publications_section layout, a LinearLayout root holding a CategoriesView and two
 * TextViews. inflate loads the layout and defers to bind, which looks up each required child
 * through ViewFinder in a fixed order and builds the binding only if all three lookups return
 * non-null. The first missing child stops the lookup and is reported by resource name.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.CategoriesView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import util.ViewFinder;

public final class PublicationsSectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CategoriesView categoriesView;

  public final TextView subTitle;

  public final TextView title;

  public static PublicationsSectionBinding inflate(LayoutInflater
      inflater) {
    return inflate(inflater, null, false);
  }

  public static PublicationsSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.publications_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private PublicationsSectionBinding(LinearLayout rootView,
      CategoriesView categoriesView, TextView subTitle,
      TextView title) {
    this.rootView = rootView;
    this.categoriesView = categoriesView;
    this.subTitle = subTitle;
    this.title = title;
  }

  public static PublicationsSectionBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the ID
    // being searched for; for example, if sub_title is missing, id equals R.id.sub_title and the
    // message names that resource.
    missingId: {
      id = R.id.categories_view;
      CategoriesView categoriesView = (CategoriesView) ViewFinder.findViewById(
          id, rootView);
      if (categoriesView == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) ViewFinder.findViewById(
          id, rootView);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findViewById(
          id, rootView);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new PublicationsSectionBinding((LinearLayout) rootView, categoriesView,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
