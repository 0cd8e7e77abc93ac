/*
 * Wraps the publications_header layout, whose root is a ConstraintLayout, exposing a Barrier and
 * four text views beneath it as typed fields. inflate builds the tree and calls bind. bind looks
 * each child up by id, throws on the first one missing, and otherwise passes them to the private
 * constructor. headerContainer and getRoot both give back the root itself.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

public final class PublicationsHeaderBinding implements ViewBinding {
  /**
   * Looked up by id and cast like the text views, so the layout must hold a Barrier under this id.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Alias of the root ConstraintLayout, filled by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView newTextView;

  @NonNull
  public final TextView sectionDescription;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final TextView seeAll;

  /**
   * Same object as headerContainer and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private PublicationsHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout headerContainer, @NonNull TextView newTextView,
      @NonNull TextView sectionDescription, @NonNull TextView sectionName, @NonNull TextView seeAll) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.headerContainer = headerContainer;
    this.newTextView = newTextView;
    this.sectionDescription = sectionDescription;
    this.sectionName = sectionName;
    this.seeAll = seeAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicationsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation via addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.publications_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first absent id and reports only that one. A wrong class under a known id throws
   * a ClassCastException instead.
   */
  @NonNull
  public static PublicationsHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root is cast instead of searched for because findChildViewById looks only beneath it.
      // Only the barrier lookup precedes this cast.
      ConstraintLayout headerContainer = (ConstraintLayout) rootView;

      id = R.id.new_text_view;
      TextView newTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newTextView == null) {
        break missingId;
      }

      id = R.id.section_description;
      TextView sectionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionDescription == null) {
        break missingId;
      }

      id = R.id.section_name;
      TextView sectionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      return new PublicationsHeaderBinding((ConstraintLayout) rootView, barrier, headerContainer,
          newTextView, sectionDescription, sectionName, seeAll);
    }
    // For example, if see_all is missing, id still holds R.id.see_all and the message gets its
    // resource name in package:id/see_all form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
