/*
 * Binds the page_slider_pages layout: a RelativeLayout holding two PageSliderPageView children,
 * left and right section views, and three section labels. The inflate overloads create the layout
 * and pass its root to bind. bind checks seven ids in a fixed order, builds the binding when all
 * are found, and otherwise throws with the first missing id. The views are final fields, so an
 * instance always refers to the tree it was bound to.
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
import com.evsanor.dravino.android.pageslider.PageSliderPageView;

import androidx.viewbinding.ViewBindings;

public final class PageSliderPagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared with the custom page view type, so bind's cast requires the view under this id to be
   * a PageSliderPageView.
   */
  @NonNull
  public final PageSliderPageView pageSliderPageView;

  @NonNull
  public final PageSliderPageView pageViewRight;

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
   * Private; bind calls it only after every lookup has returned non-null.
   */
  private PageSliderPagesBinding(@NonNull RelativeLayout rootView,
      @NonNull PageSliderPageView pageSliderPageView, @NonNull PageSliderPageView pageViewRight,
      @NonNull View sectionLeft, @NonNull View sectionRight, @NonNull TextView txtSection,
      @NonNull TextView txtSectionDouble, @NonNull TextView txtSectionRight) {
    this.rootView = rootView;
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
  public static PageSliderPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the inflated root that bind must
    // receive; attaching, when asked, happens on the next line.
    View root = inflater.inflate(R.layout.page_slider_pages, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent, since addView is called on it unconditionally.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderPagesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the throw below.
    int id;
    // Any break jumps past the return to the throw, and id records which lookup failed.
    missingId: {
      id = R.id.page_slider_page_view;
      // A view with this id that is not a PageSliderPageView fails the cast with
      // ClassCastException, not the missing-view exception.
      PageSliderPageView pageSliderPageView = (PageSliderPageView) ViewBindings.findChildViewById(rootView, id);
      if (pageSliderPageView == null) {
        break missingId;
      }

      id = R.id.page_view_right;
      PageSliderPageView pageViewRight = (PageSliderPageView) ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast to RelativeLayout, so bind also requires that root type.
      return new PageSliderPagesBinding((RelativeLayout) rootView, pageSliderPageView, pageViewRight,
          sectionLeft, sectionRight, txtSection, txtSectionDouble, txtSectionRight);
    }
    // Example: when section_left is absent, the two page view lookups succeed, the third breaks
    // with id equal to R.id.section_left, and that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
