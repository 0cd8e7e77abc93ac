/*
 * Binds search_load_stories, a FrameLayout containing a single MaterialButton; inflate defers to
 * bind, which requires that button among the root's children.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchLoadStoriesBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Never null in a constructed binding, since bind throws before construction when the button is
   * absent.
   */
  public final MaterialButton loadStories;

  public static SearchLoadStoriesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchLoadStoriesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_load_stories, parent, false);
    // attachToParent true with a null parent would fail here, so parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private SearchLoadStoriesBinding(FrameLayout rootView,
      MaterialButton loadStories) {
    this.rootView = rootView;
    this.loadStories = loadStories;
  }

  public static SearchLoadStoriesBinding bind(View rootView) {
    int id;
    missingId: {
      // Only one ID is searched, so the missing-ID error can only name load_stories.
      id = R.id.load_stories;
      MaterialButton loadStories = (MaterialButton) ViewBindings.findChildViewById(
          rootView, id);
      if (loadStories == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new SearchLoadStoriesBinding((FrameLayout) rootView, loadStories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
