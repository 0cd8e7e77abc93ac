/*
 * Binds search_publication: a RelativeLayout holding a LinearLayout content view, an ImageView and
 * two TextViews. inflate builds the tree and passes it to bind. bind checks the four ids in field
 * order and throws on the first missing one, so a returned binding has no null fields.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchPublicationBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Same R.id.contentView as in search_list_item, but here the view is a LinearLayout. Each
   * binding's field type follows its own layout.
   */
  public final LinearLayout contentView;

  public final TextView description;

  public final ImageView image;

  public final TextView title;

  public static SearchPublicationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchPublicationBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // root only supplies layout params; attachment is done by addView and needs a non-null root.
    View root_ = inflater.inflate(R.layout.search_publication, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  private SearchPublicationBinding(RelativeLayout rootView, LinearLayout contentView,
      TextView description, ImageView image, TextView title) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in the order contentView, description, image, title. That order decides which id
   * the exception names.
   */
  public static SearchPublicationBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root last, so a non-RelativeLayout root fails with ClassCastException only after
      // all four lookups succeed.
      return new SearchPublicationBinding((RelativeLayout) rootView, contentView, description, image, title);
    }
    // Example: if only title is missing, the first three checks pass and id holds R.id.title at
    // the break, so the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
