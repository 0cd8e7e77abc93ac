/*
 * Wraps the publications_filters layout, whose root is a FrameLayout, exposing the filter views
 * beneath it as typed fields. inflate builds the tree and calls bind. bind looks each child up by
 * id in a fixed order and throws on the first one missing; otherwise it hands them to the private
 * constructor. filtersContainer is not a separate child: it is the root, the same object getRoot
 * returns.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.FilterButtonView;
import com.evsanor.dravino.android.publications.view.FilterButtonsView;

import androidx.viewbinding.ViewBindings;

public final class PublicationsFiltersBinding implements ViewBinding {
  @NonNull
  public final FilterButtonView categories;

  @NonNull
  public final FilterButtonView countries;

  @NonNull
  public final FilterButtonView customCategories;

  @NonNull
  public final LinearLayout filters;

  /**
   * Alias of the root FrameLayout, filled by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final FrameLayout filtersContainer;

  @NonNull
  public final FilterButtonView genres;

  @NonNull
  public final FilterButtonView languages;

  @NonNull
  public final FilterButtonView regions;

  /**
   * Same object as filtersContainer and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as FilterButtonsView, a different class from the FilterButtonView used by the
   * single-filter fields.
   */
  @NonNull
  public final FilterButtonsView topLevelFilters;

  private PublicationsFiltersBinding(@NonNull FrameLayout rootView,
      @NonNull FilterButtonView categories, @NonNull FilterButtonView countries,
      @NonNull FilterButtonView customCategories, @NonNull LinearLayout filters,
      @NonNull FrameLayout filtersContainer, @NonNull FilterButtonView genres,
      @NonNull FilterButtonView languages, @NonNull FilterButtonView regions,
      @NonNull FilterButtonsView topLevelFilters) {
    this.rootView = rootView;
    this.categories = categories;
    this.countries = countries;
    this.customCategories = customCategories;
    this.filters = filters;
    this.filtersContainer = filtersContainer;
    this.genres = genres;
    this.languages = languages;
    this.regions = regions;
    this.topLevelFilters = topLevelFilters;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicationsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, so a true attachToParent with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.publications_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires every listed id beneath rootView. The first missing one ends the method with a
   * NullPointerException naming it, and a view of the wrong class throws a ClassCastException at
   * its cast.
   */
  @NonNull
  public static PublicationsFiltersBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.categories;
      FilterButtonView categories = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.countries;
      FilterButtonView countries = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
      if (countries == null) {
        break missingId;
      }

      id = R.id.custom_categories;
      FilterButtonView customCategories = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
      if (customCategories == null) {
        break missingId;
      }

      id = R.id.filters;
      LinearLayout filters = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      // Taken by casting the root because findChildViewById searches only below it. The cast
      // follows four successful lookups, so a root of another class fails at this point.
      FrameLayout filtersContainer = (FrameLayout) rootView;

      id = R.id.genres;
      FilterButtonView genres = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
      if (genres == null) {
        break missingId;
      }

      id = R.id.languages;
      FilterButtonView languages = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }

      id = R.id.regions;
      FilterButtonView regions = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
      if (regions == null) {
        break missingId;
      }

      id = R.id.top_level_filters;
      // The cast here is to the plural FilterButtonsView type. A FilterButtonView placed under
      // this id would throw a ClassCastException.
      FilterButtonsView topLevelFilters = (FilterButtonsView) ViewBindings.findChildViewById(rootView, id);
      if (topLevelFilters == null) {
        break missingId;
      }

      return new PublicationsFiltersBinding((FrameLayout) rootView, categories, countries,
          customCategories, filters, filtersContainer, genres, languages, regions,
          topLevelFilters);
    }
    // id holds the failing lookup. If genres is absent, for example, the message ends with the
    // resource name for R.id.genres in package:id/genres form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
