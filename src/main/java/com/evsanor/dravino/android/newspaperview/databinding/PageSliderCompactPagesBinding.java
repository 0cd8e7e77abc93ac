/*
 * Binds the page_slider_compact_pages layout, a RelativeLayout root holding two
 * PageSliderCompactPageView children plus dividers, section views and three section labels. Both
 * inflate overloads create the layout and pass its root to bind. bind finds nine required children
 * by id in a fixed order and builds the binding only if all of them are present. Otherwise it
 * throws an exception naming the first id that was not found. The references are final, so one
 * instance always describes the single view tree it was bound to.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.pageslider.PageSliderCompactPageView;

import androidx.viewbinding.ViewBindings;

public final class PageSliderCompactPagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  /**
   * Typed as the custom page view class, so the lookup in bind casts to that class and fails if
   * the layout puts a different view under this id.
   */
  @NonNull
  public final PageSliderCompactPageView pageSliderPageView;

  @NonNull
  public final PageSliderCompactPageView pageViewRight;

  @NonNull
  public final View sectionLeft;

  @NonNull
  public final View sectionRight;

  @NonNull
  public final TextView txtSection;

  @NonNull
  public final TextView txtSectionDouble;

  @NonNull
  public final TextView txtSectionRight;

  /**
   * Private so every instance passes through bind, where each argument has already been checked
   * for null.
   */
  private PageSliderCompactPagesBinding(@NonNull RelativeLayout rootView, @NonNull View dividerLeft,
      @NonNull View dividerRight, @NonNull PageSliderCompactPageView pageSliderPageView,
      @NonNull PageSliderCompactPageView pageViewRight, @NonNull View sectionLeft,
      @NonNull View sectionRight, @NonNull TextView txtSection,
      @NonNull TextView txtSectionDouble, @NonNull TextView txtSectionRight) {
    this.rootView = rootView;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.pageSliderPageView = pageSliderPageView;
    this.pageViewRight = pageViewRight;
    this.sectionLeft = sectionLeft;
    this.sectionRight = sectionRight;
    this.txtSection = txtSection;
    this.txtSectionDouble = txtSectionDouble;
    this.txtSectionRight = txtSectionRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSliderCompactPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must add the returned root to a container to display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderCompactPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params but returns
    // the new root rather than the parent, which is what bind needs to search.
    View root = inflater.inflate(R.layout.page_slider_compact_pages, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderCompactPagesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the throw below.
    int id;
    // A break from this labeled block leaves id set to the lookup that failed, and the code after
    // the block uses that value.
    missingId: {
      id = R.id.divider_left;
      View dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.divider_right;
      View dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.page_slider_page_view;
      // If a view with this id exists but is not a PageSliderCompactPageView, the cast throws
      // ClassCastException before the null check is reached.
      PageSliderCompactPageView pageSliderPageView = (PageSliderCompactPageView) ViewBindings.findChildViewById(rootView, id);
      if (pageSliderPageView == null) {
        break missingId;
      }

      id = R.id.page_view_right;
      PageSliderCompactPageView pageViewRight = (PageSliderCompactPageView) ViewBindings.findChildViewById(rootView, id);
      if (pageViewRight == null) {
        break missingId;
      }

      id = R.id.section_left;
      View sectionLeft = ViewBindings.findChildViewById(rootView, id);
      if (sectionLeft == null) {
        break missingId;
      }

      id = R.id.section_right;
      View sectionRight = ViewBindings.findChildViewById(rootView, id);
      if (sectionRight == null) {
        break missingId;
      }

      id = R.id.txt_section;
      TextView txtSection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSection == null) {
        break missingId;
      }

      id = R.id.txt_section_double;
      TextView txtSectionDouble = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSectionDouble == null) {
        break missingId;
      }

      id = R.id.txt_section_right;
      TextView txtSectionRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSectionRight == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast means bind also requires
      // rootView to be a RelativeLayout.
      return new PageSliderCompactPagesBinding((RelativeLayout) rootView, dividerLeft, dividerRight,
          pageSliderPageView, pageViewRight, sectionLeft, sectionRight, txtSection, txtSectionDouble,
          txtSectionRight);
    }
    // Example: with only txt_section_right missing, the first eight lookups pass, the last one
    // breaks with id equal to R.id.txt_section_right, and that id's resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
