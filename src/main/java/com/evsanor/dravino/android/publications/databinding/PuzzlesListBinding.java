/*
 * Binds the puzzles_list screen: a CoordinatorLayout root holding a toolbar, a search icon,
 * description text, a progress bar and the puzzle RecyclerView. inflate loads the layout without
 * attaching and calls bind, which fetches the five children with ViewBindings.findChildViewById in
 * a fixed order. Construction happens only when all five are found, so a binding never holds a
 * null field; otherwise a NullPointerException names the first missing ID.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PuzzlesListBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final TextView description;

  public final ProgressBar progress;

  public final RecyclerView puzzleList;

  public final ImageView searchIcon;

  public final Toolbar toolbar;

  public static PuzzlesListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation and binding are separate steps: bind works on any already inflated view with the
   * same IDs, while this overload also attaches to parent when attachToParent is true, so parent
   * must then be non-null.
   */
  public static PuzzlesListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.puzzles_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  private PuzzlesListBinding(CoordinatorLayout rootView, TextView description,
      ProgressBar progress, RecyclerView puzzleList,
      ImageView searchIcon, Toolbar toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.progress = progress;
    this.puzzleList = puzzleList;
    this.searchIcon = searchIcon;
    this.toolbar = toolbar;
  }

  public static PuzzlesListBinding bind(View rootView) {
    int id;
    // Each lookup casts its result to the expected widget type, so an ID bound to a different
    // class in the layout fails with ClassCastException rather than with the missing-ID error.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(
          rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(
          rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.puzzleList;
      RecyclerView puzzleList = (RecyclerView) ViewBindings.findChildViewById(
          rootView, id);
      if (puzzleList == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(
          rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(
          rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PuzzlesListBinding((CoordinatorLayout) rootView, description, progress,
          puzzleList, searchIcon, toolbar);
    }
    // The name comes from the root's Resources and resolves the ID that id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
