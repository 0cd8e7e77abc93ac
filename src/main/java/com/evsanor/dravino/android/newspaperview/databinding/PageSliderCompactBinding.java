/*
 * Holds typed references to the views of the page_slider_compact layout so callers do not repeat
 * id lookups. Both inflate overloads create the layout and pass its root to bind. bind resolves
 * nine required children by id and hands them, with the root, to the private constructor. bind can
 * also be called directly on a root view that already exists. The fields are final and set once,
 * so a binding keeps pointing at the tree it was built from, and getRoot returns the LinearLayout
 * at the top of that tree.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.newspaperview.R;

import androidx.viewbinding.ViewBindings;

public final class PageSliderCompactBinding implements ViewBinding {
  @NonNull
  public final ImageView btnSectionNext;

  @NonNull
  public final ImageView btnSectionPrev;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View pageSliderTopDivider;

  @NonNull
  public final RecyclerView pageView;

  @NonNull
  public final RelativeLayout pageViewParent;

  @NonNull
  public final RecyclerView sectionView;

  @NonNull
  public final RelativeLayout sectionViewParent;

  @NonNull
  public final RecyclerView sectionViewPhone;

  @NonNull
  public final TextView txtSection;

  /**
   * Private, so instances come only from bind, which has already rejected any null child before
   * calling here.
   */
  private PageSliderCompactBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSectionNext,
      @NonNull ImageView btnSectionPrev, @NonNull View pageSliderTopDivider,
      @NonNull RecyclerView pageView, @NonNull RelativeLayout pageViewParent,
      @NonNull RecyclerView sectionView, @NonNull RelativeLayout sectionViewParent,
      @NonNull RecyclerView sectionViewPhone, @NonNull TextView txtSection) {
    this.rootView = rootView;
    this.btnSectionNext = btnSectionNext;
    this.btnSectionPrev = btnSectionPrev;
    this.pageSliderTopDivider = pageSliderTopDivider;
    this.pageView = pageView;
    this.pageViewParent = pageViewParent;
    this.sectionView = sectionView;
    this.sectionViewParent = sectionViewParent;
    this.sectionViewPhone = sectionViewPhone;
    this.txtSection = txtSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSliderCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params while still
    // returning the inflated root; with true the inflater would return the parent itself, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.page_slider_compact, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderCompactBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the throw below.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the throw, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.btnSectionNext;
      // The cast runs before the null check, so a view that has this id but is not an ImageView
      // fails with ClassCastException instead of the missing-view error.
      ImageView btnSectionNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSectionNext == null) {
        break missingId;
      }

      id = R.id.btnSectionPrev;
      ImageView btnSectionPrev = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSectionPrev == null) {
        break missingId;
      }

      id = R.id.page_slider_top_divider;
      View pageSliderTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (pageSliderTopDivider == null) {
        break missingId;
      }

      id = R.id.pageView;
      RecyclerView pageView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.pageViewParent;
      RelativeLayout pageViewParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageViewParent == null) {
        break missingId;
      }

      id = R.id.sectionView;
      RecyclerView sectionView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }

      id = R.id.sectionViewParent;
      RelativeLayout sectionViewParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionViewParent == null) {
        break missingId;
      }

      id = R.id.sectionViewPhone;
      RecyclerView sectionViewPhone = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sectionViewPhone == null) {
        break missingId;
      }

      id = R.id.txtSection;
      TextView txtSection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSection == null) {
        break missingId;
      }

      // The root itself is cast here, so bind also requires rootView to be a LinearLayout.
      return new PageSliderCompactBinding((LinearLayout) rootView, btnSectionNext, btnSectionPrev,
          pageSliderTopDivider, pageView, pageViewParent, sectionView, sectionViewParent,
          sectionViewPhone, txtSection);
    }
    // Example: if pageView is absent, the first three lookups succeed and the fourth breaks with
    // id equal to R.id.pageView, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
