/*
 * Wraps the publications_issues_item layout, a LinearLayout root holding a PublicationsHeaderView
 * and a PublicationsSectionView, exposing both as typed fields. inflate builds the tree and calls
 * bind. bind finds the two children by id in order, throws on the first one missing, and otherwise
 * stores both together with the root.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView;
import com.evsanor.dravino.android.publications.view.PublicationsSectionView;

import androidx.viewbinding.ViewBindings;

public final class PublicationsIssuesItemBinding implements ViewBinding {
  @NonNull
  public final PublicationsHeaderView publicationsIssuesItemHeader;

  @NonNull
  public final PublicationsSectionView publicationsIssuesItemSection;

  /**
   * Returned by getRoot. No public field aliases the root in this layout.
   */
  @NonNull
  private final LinearLayout rootView;

  private PublicationsIssuesItemBinding(@NonNull LinearLayout rootView,
      @NonNull PublicationsHeaderView publicationsIssuesItemHeader,
      @NonNull PublicationsSectionView publicationsIssuesItemSection) {
    this.rootView = rootView;
    this.publicationsIssuesItemHeader = publicationsIssuesItemHeader;
    this.publicationsIssuesItemSection = publicationsIssuesItemSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicationsIssuesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params or attachment come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationsIssuesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation. A true attachToParent with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.publications_issues_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both children must exist beneath rootView with the cast classes. The header is checked first,
   * so when both are absent only the header id is reported.
   */
  @NonNull
  public static PublicationsIssuesItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.publications_issues_item_header;
      PublicationsHeaderView publicationsIssuesItemHeader = (PublicationsHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (publicationsIssuesItemHeader == null) {
        break missingId;
      }

      id = R.id.publications_issues_item_section;
      PublicationsSectionView publicationsIssuesItemSection = (PublicationsSectionView) ViewBindings.findChildViewById(rootView, id);
      if (publicationsIssuesItemSection == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a root that is not a LinearLayout
      // throws a ClassCastException at this point.
      return new PublicationsIssuesItemBinding((LinearLayout) rootView,
          publicationsIssuesItemHeader, publicationsIssuesItemSection);
    }
    // For example, if only the section view is missing, id holds
    // R.id.publications_issues_item_section and the message carries its
    // package:id/publications_issues_item_section name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
