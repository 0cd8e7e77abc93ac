/*
 * Wraps a layout whose root is a CardView. inflate builds the view tree from its layout resource
 * and passes it to bind. bind looks up five required child views by ID and stores them, with the
 * root, in final public fields. The constructor is private, so each instance comes from bind, and
 * every field of a returned binding is non-null.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutBrazeBannerBinding implements ViewBinding {
  /**
   * The CardView returned by getRoot. It is a different view from the public field root, which is
   * the child with ID root.
   */
  private final CardView rootView;

  public final ImageView ivBanner;

  public final LinearLayout llTextContainer;

  public final ConstraintLayout root;

  public final TextView tvDescription;

  public final TextView tvTitle;

  public static LayoutBrazeBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutBrazeBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the inflated card rather than parent, and a non-null
    // parent still supplies layout params. Attaching happens below, so attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_braze_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutBrazeBannerBinding.bind(root);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  private LayoutBrazeBannerBinding(CardView rootView, ImageView ivBanner,
      LinearLayout llTextContainer, ConstraintLayout root, TextView tvDescription,
      TextView tvTitle) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.llTextContainer = llTextContainer;
    this.root = root;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  public static LayoutBrazeBannerBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the first missing ID in it. For
    // example, if ivBanner and llTextContainer are found but root is not, id is R.id.root, and
    // tvDescription and tvTitle are never looked up.
    missingId: {
      id = R.id.ivBanner;
      ImageView ivBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.llTextContainer;
      LinearLayout llTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTextContainer == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a CardView; the child casts above fail
      // the same way on a type mismatch.
      return new LayoutBrazeBannerBinding((CardView) rootView, ivBanner, llTextContainer, root,
          tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
