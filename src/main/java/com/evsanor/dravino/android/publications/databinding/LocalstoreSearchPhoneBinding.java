/*
 * Binds the localstore_search_phone layout, whose RelativeLayout root holds one child with id
 * search. inflate creates the tree and passes the root to bind, which finds that child or throws
 * with its resource name, then exposes it through the public search field.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.search.SearchView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for localstore_search_phone; search must be the com.evsanor SearchView, not
 * android.widget.SearchView, or the cast in bind fails.
 */
public final class LocalstoreSearchPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; cast from the inflated root in bind, so the layout's top element must be
   * a RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final SearchView search;

  private LocalstoreSearchPhoneBinding(RelativeLayout rootView,
      SearchView search) {
    this.rootView = rootView;
    this.search = search;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LocalstoreSearchPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalstoreSearchPhoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout params from parent and
    // returns the layout root itself; when attaching, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.localstore_search_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocalstoreSearchPhoneBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.search;
      // Only a null result, meaning no view with this id under rootView, reaches the exception
      // below; a view of the wrong class fails at the cast instead.
      SearchView search = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new LocalstoreSearchPhoneBinding((RelativeLayout) rootView, search);
    }
    // id still holds the search id here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
