/*
 * Binds the list_more layout, a LinearLayout whose only required child is the TextView text.
 * inflate creates the tree, and bind checks for that child before building the binding.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListMoreBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView text;

  public static ListMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListMoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListMoreBinding.bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ListMoreBinding(LinearLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  public static ListMoreBinding bind(View rootView) {
    // With one required view, a plain null check takes the place of the labeled block used by the
    // other bindings. A missing text view throws NullPointerException naming its resource ID.
    int id = R.id.text;
    TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new ListMoreBinding((LinearLayout) rootView, text);
  }
}
