/*
 * Binds a layout whose DrawerLayout root contains a FrameLayout content area and a toolbar, and
 * exposes both next to the root. inflate builds the view tree and hands it to bind. bind requires
 * both children and throws a NullPointerException naming the first absent ID.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentLocalStoreBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final FrameLayout contentFrame;

  public final Toolbar toolbar;

  public static FragmentLocalStoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLocalStoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets it supply layout params while attaching stays under
    // attachToParent; parent must be non-null when that flag is true.
    View root = inflater.inflate(R.layout.fragment_local_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  private FragmentLocalStoreBinding(DrawerLayout rootView, FrameLayout contentFrame,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  public static FragmentLocalStoreBinding bind(View rootView) {
    int id;
    // The content frame is checked before the toolbar, so when both are missing the message names
    // content_frame.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both lookups passed; the cast requires the root to be a DrawerLayout, otherwise it throws
      // ClassCastException.
      return new FragmentLocalStoreBinding((DrawerLayout) rootView, contentFrame, toolbar);
    }
    // getResourceName turns the integer ID into its package:type/name text so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
