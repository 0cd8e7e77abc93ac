/*
 * Gives typed access to the eight child views of the labels_list_label layout under a FrameLayout
 * root: text, image, checkbox and container views, plus a divider kept as a plain View. The
 * inflate overloads build the tree and defer to bind, which resolves the children in a fixed order
 * and only then runs the private constructor. Any missing child aborts binding with a
 * NullPointerException naming that child, so each public field of an instance is non-null.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LabelsListLabelBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView amount;

  public final LinearLayout contentView;

  public final ImageView delete;

  /**
   * Typed as a plain View, so bind stores whatever view has this ID without a cast.
   */
  public final View divider;

  public final ImageView isSelected;

  public final TextView labelName;

  public final ImageView more;

  public final CheckBox selection;

  private LabelsListLabelBinding(FrameLayout rootView, TextView amount, LinearLayout contentView,
      ImageView delete, View divider, ImageView isSelected, TextView labelName, ImageView more,
      CheckBox selection) {
    this.rootView = rootView;
    this.amount = amount;
    this.contentView = contentView;
    this.delete = delete;
    this.divider = divider;
    this.isSelected = isSelected;
    this.labelName = labelName;
    this.more = more;
    this.selection = selection;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LabelsListLabelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LabelsListLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the inflated root, not parent, as
    // the view passed to bind. With attachToParent true, a null parent throws in addView.
    View root = inflater.inflate(R.layout.labels_list_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LabelsListLabelBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block and skips construction. id keeps the last ID tried,
    // which is the missing one.
    missingId: {
      id = com.evsanor.dravino.android.R.id.amount;
      TextView amount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.content_view;
      LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.delete;
      ImageView delete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.divider;
      // Unlike the other lookups there is no cast here, so any widget type under this ID is
      // accepted. Each of the other lookups throws ClassCastException if its view is not the
      // expected class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.is_selected;
      ImageView isSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (isSelected == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.label_name;
      TextView labelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.more;
      ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.selection;
      CheckBox selection = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout. Any other root type throws ClassCastException, and
      // this happens only after all children were found.
      return new LabelsListLabelBinding((FrameLayout) rootView, amount, contentView, delete, divider,
          isSelected, labelName, more, selection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
