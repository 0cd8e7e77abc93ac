/*
 * Covers R.layout.page_slider_section, whose top view is a RelativeLayout, exposing a nested
 * layout and two text views. inflate inflates the layout and hands it to bind. bind resolves the
 * three children in order and builds the binding only when all of them exist.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class PageSliderSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Separate from rootView: getRoot returns the view given to bind, while this field holds
   * whatever view bind finds under R.id.root.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textPhone;

  private PageSliderSectionBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root,
      @NonNull TextView text, @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.root = root;
    this.text = text;
    this.textPhone = textPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout rather than LinearLayout because bind casts its argument to that
    // type, so the layout's top view must be a RelativeLayout.
    return rootView;
  }

  @NonNull
  public static PageSliderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_slider_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Checks root, then text, then textPhone. A layout lacking only textPhone passes two lookups
    // and breaks on the third, so the message names textPhone.
    missingId: {
      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      return new PageSliderSectionBinding((RelativeLayout) rootView, root, text, textPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
