/*
 * Binds puzzle_view, a LinearLayout row with a title, a description, a thumbnail, a gameState
 * image and a plain View named tintOverlay. bind looks up all five children through ViewFinder in
 * declaration order, description first and title last, and constructs the binding only when every
 * lookup returns non-null. Otherwise it throws, naming the first ID that was not found.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import util.ViewFinder;

public final class PuzzleViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView description;

  public final ImageView gameState;

  public final ImageView thumbnail;

  /**
   * Held as a plain View, so no cast is applied when it is looked up.
   */
  public final View tintOverlay;

  public final TextView title;

  public static PuzzleViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PuzzleViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.puzzle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private PuzzleViewBinding(LinearLayout rootView, TextView description,
      ImageView gameState, ImageView thumbnail, View tintOverlay,
      TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.gameState = gameState;
    this.thumbnail = thumbnail;
    this.tintOverlay = tintOverlay;
    this.title = title;
  }

  public static PuzzleViewBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it identifies the failing child;
    // with description present but gameState absent, the exception names R.id.gameState, and
    // thumbnail, tintOverlay and title are never searched.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewFinder.findViewById(
          id, rootView);
      if (description == null) {
        break missingId;
      }

      id = R.id.gameState;
      ImageView gameState = (ImageView) ViewFinder.findViewById(
          id, rootView);
      if (gameState == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewFinder.findViewById(
          id, rootView);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tintOverlay;
      View tintOverlay = ViewFinder.findViewById(
          id, rootView);
      if (tintOverlay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findViewById(
          id, rootView);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast requires the layout root to be
      // a LinearLayout.
      return new PuzzleViewBinding((LinearLayout) rootView, description, gameState, thumbnail,
          tintOverlay, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
