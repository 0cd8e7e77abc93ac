/*
 * Binds the publication_search_view layout: a RelativeLayout holding a search EditText, a loading
 * ProgressBar, back, close and magnifier icons, and the nested layouts around them. inflate
 * creates the view and defers to bind, which requires all seven child IDs to resolve before it
 * builds the binding. The searchRoot field is not looked up as a child; it is the root view
 * itself, so rootView and searchRoot always refer to the same object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PublicationSearchViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout editFrame;

  public final EditText etSearchView;

  public final ProgressBar loadingIndicator;

  public final ImageView searchBack;

  public final RelativeLayout searchBackParent;

  public final ImageView searchClose;

  public final ImageView searchMagIcon;

  public final RelativeLayout searchRoot;

  public static PublicationSearchViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PublicationSearchViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // As in the other overloads, passing false returns the new RelativeLayout rather than parent.
    // It is attached afterwards only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.publication_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PublicationSearchViewBinding(RelativeLayout rootView,
      RelativeLayout editFrame, EditText etSearchView,
      ProgressBar loadingIndicator, ImageView searchBack,
      RelativeLayout searchBackParent, ImageView searchClose,
      ImageView searchMagIcon, RelativeLayout searchRoot) {
    this.rootView = rootView;
    this.editFrame = editFrame;
    this.etSearchView = etSearchView;
    this.loadingIndicator = loadingIndicator;
    this.searchBack = searchBack;
    this.searchBackParent = searchBackParent;
    this.searchClose = searchClose;
    this.searchMagIcon = searchMagIcon;
    this.searchRoot = searchRoot;
  }

  public static PublicationSearchViewBinding bind(View rootView) {
    int id;
    // The seven lookups run in the order of the fields, and the first null breaks out with id set
    // to the ID that failed. The code after the block resolves that ID to a resource name for the
    // exception. A view of the wrong class fails at its cast rather than through this path.
    missingId: {
      id = R.id.editFrame;
      RelativeLayout editFrame = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (editFrame == null) {
        break missingId;
      }

      id = R.id.et_search_view;
      EditText etSearchView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearchView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.searchBack;
      ImageView searchBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.searchBackParent;
      RelativeLayout searchBackParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBackParent == null) {
        break missingId;
      }

      id = R.id.searchClose;
      ImageView searchClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.search_mag_icon;
      ImageView searchMagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchMagIcon == null) {
        break missingId;
      }

      // The root itself is used as searchRoot, so no lookup is made for it and it can never be the
      // missing ID reported below.
      RelativeLayout searchRoot = (RelativeLayout) rootView;

      return new PublicationSearchViewBinding((RelativeLayout) rootView, editFrame, etSearchView,
          loadingIndicator, searchBack, searchBackParent, searchClose, searchMagIcon, searchRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
