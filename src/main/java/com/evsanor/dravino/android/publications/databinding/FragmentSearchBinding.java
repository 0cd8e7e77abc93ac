/*
 * Inflates or binds the tabbed search layout and holds typed references to its five required child
 * views. Both inflate overloads lead to bind, which checks the container, tabs, search field,
 * suggestions and pager in that order and builds the binding only if every one exists; the first
 * absent id is reported by its resource name. bind casts the root to LinearLayout.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.SearchSuggestionsView;
import com.evsanor.dravino.android.view.FrameLayoutInterceptingTouches;
import com.evsanor.dravino.android.view.SearchView;

/**
 * The tabbed search screen: the search field, the results tabs and pager in a container that can
 * take touches from them, and the suggestions list over them, under a LinearLayout root.
 */
public final class FragmentSearchBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayoutInterceptingTouches searchResultsContainer;

  public final TabLayout searchResultsTabLayout;

  public final SearchView searchView;

  public final SearchSuggestionsView suggestionsView;

  public final ViewPager2 viewPager;

  private FragmentSearchBinding(LinearLayout rootView,
      FrameLayoutInterceptingTouches searchResultsContainer, TabLayout searchResultsTabLayout,
      SearchView searchView, SearchSuggestionsView suggestionsView, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.searchResultsContainer = searchResultsContainer;
    this.searchResultsTabLayout = searchResultsTabLayout;
    this.searchView = searchView;
    this.suggestionsView = suggestionsView;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchBinding inflate(LayoutInflater inflater) {
    // With no parent the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding afterwards hands bind the layout root instead of the parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchBinding bind(View rootView) {
    int id;
    // Each failed lookup jumps from this labelled block to the shared error path, with id left at
    // the failing id.
    missingId: {
      id = R.id.search_results_container;
      // findChildViewById searches the root's children at any depth, so these views need not be
      // its direct children.
      FrameLayoutInterceptingTouches searchResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsContainer == null) {
        break missingId;
      }

      id = R.id.search_results_tab_layout;
      TabLayout searchResultsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsTabLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.suggestions_view;
      SearchSuggestionsView suggestionsView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is another view type.
      return new FragmentSearchBinding((LinearLayout) rootView, searchResultsContainer,
          searchResultsTabLayout, searchView, suggestionsView, viewPager);
    }
    // Turns the numeric id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
