/*
 * Binds the book_purchase_popup layout, which holds a close image, a picture, title and content
 * texts and an OK MaterialButton. The inflate overloads create the tree and hand it to bind, which
 * looks up the five children by ID in a fixed order and passes them with the root to the private
 * constructor. The root is kept as a plain View with no cast, so any root view type is accepted as
 * long as the children are found. A missing child raises a NullPointerException naming its ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BookPurchasePopupBinding implements ViewBinding {
  /**
   * Declared as View, so getRoot gives callers no layout-specific root type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final AppCompatTextView contentTextView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final AppCompatTextView titleTextView;

  private BookPurchasePopupBinding(@NonNull View rootView,
      @NonNull AppCompatImageView closeImageView, @NonNull AppCompatTextView contentTextView,
      @NonNull AppCompatImageView imageView, @NonNull MaterialButton okButton,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.contentTextView = contentTextView;
    this.imageView = imageView;
    this.okButton = okButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookPurchasePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookPurchasePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attach left false the inflater returns the
    // popup root that bind searches.
    View root = inflater.inflate(R.layout.book_purchase_popup, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and the first missing one is reported: with content_text_view and
   * ok_button both absent, the message names content_text_view.
   */
  @NonNull
  public static BookPurchasePopupBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing view is reported by its own ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the exception below.
    missingId: {
      id = R.id.closeImageView;
      AppCompatImageView closeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      AppCompatTextView contentTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      MaterialButton okButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is passed through uncast, so once the five lookups succeed the construction
      // cannot fail on the root's type.
      return new BookPurchasePopupBinding(rootView, closeImageView, contentTextView, imageView,
          okButton, titleTextView);
    }
    // getResourceName turns the failing ID kept in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
