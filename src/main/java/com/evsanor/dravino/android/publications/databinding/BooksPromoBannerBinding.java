/*
 * Binds the books_promo_banner layout, a CardView root holding a ConstraintLayout, four image
 * views and a title text view. inflate creates the layout and hands its root to bind, and bind
 * looks up every child by id in field order, returning a binding only when all six are present and
 * throwing otherwise.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

public final class BooksPromoBannerBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the given root to that class; getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Holds the child with the booksCardRootRelativeLayout id, which bind casts to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout booksCardRootRelativeLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatTextView titleTextView;

  private BooksPromoBannerBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout booksCardRootRelativeLayout,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatImageView imageView3, @NonNull AppCompatImageView imageView4,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.booksCardRootRelativeLayout = booksCardRootRelativeLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BooksPromoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooksPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so that parent only supplies layout params; the explicit addView
    // then attaches when requested, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.books_promo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BooksPromoBannerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when one returns null and the block is left, the exception
    // names that id; with imageView3 absent, imageView and imageView2 pass, imageView3 is
    // reported, and imageView4 is never looked up.
    int id;
    missingId: {
      id = R.id.booksCardRootRelativeLayout;
      ConstraintLayout booksCardRootRelativeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (booksCardRootRelativeLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      AppCompatImageView imageView3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all six required lookups succeed; a root that is not a CardView fails
      // the cast here with ClassCastException.
      return new BooksPromoBannerBinding((CardView) rootView, booksCardRootRelativeLayout,
          imageView, imageView2, imageView3, imageView4, titleTextView);
    }
    // Converts the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
