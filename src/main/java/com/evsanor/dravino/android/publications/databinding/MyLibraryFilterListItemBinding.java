/*
 * Binds the my_library_filter_list_item layout to typed fields, so callers reach its nine child
 * views without their own lookups. Both inflate overloads end in bind. bind finds each child by id
 * in a fixed order, casts it, and passes them all with the root to the private constructor. A
 * missing child makes bind throw instead of returning a partial object, so every public field of a
 * returned instance is non-null. The layout's root must be a LinearLayout, which getRoot returns
 * with that concrete type.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

public final class MyLibraryFilterListItemBinding implements ViewBinding {
  /**
   * Private and read only through getRoot, so callers get the root already typed as the layout's
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  /**
   * Typed as a plain View, so bind casts nothing here and the layout may use any view class for
   * this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView titleSupplementIndicator;

  /**
   * Private, so the only instances are those bind builds after all nine lookups succeed.
   */
  private MyLibraryFilterListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull View divider, @NonNull ImageView image, @NonNull LinearLayout rightLayout,
      @NonNull LinearLayout section, @NonNull TextView sectionTitle, @NonNull TextView title,
      @NonNull RelativeLayout titleContainer, @NonNull TextView titleSupplementIndicator) {
    this.rootView = rootView;
    this.count = count;
    this.divider = divider;
    this.image = image;
    this.rightLayout = rightLayout;
    this.section = section;
    this.sectionTitle = sectionTitle;
    this.title = title;
    this.titleContainer = titleContainer;
    this.titleSupplementIndicator = titleSupplementIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLibraryFilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached to anything and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibraryFilterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent. The parent then only supplies layout params,
    // and the inflater returns the inflated view rather than the parent, which is what bind needs
    // as its root.
    View root = inflater.inflate(R.layout.my_library_filter_list_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibraryFilterListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Lookups run in field order and stop at the first miss. If both count and title are absent,
    // id still holds R.id.count when the block is left, so only count is reported.
    missingId: {
      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.section;
      LinearLayout section = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleSupplementIndicator;
      TextView titleSupplementIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleSupplementIndicator == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a LinearLayout.
      return new MyLibraryFilterListItemBinding((LinearLayout) rootView, count, divider, image,
          rightLayout, section, sectionTitle, title, titleContainer, titleSupplementIndicator);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing divider is
    // reported as "Missing required view with ID: …:id/divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
