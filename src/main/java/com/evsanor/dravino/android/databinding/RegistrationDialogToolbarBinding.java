/*
 * Binds the registration_dialog_toolbar layout, whose root is an appcompat Toolbar, to its back
 * and close buttons, its confirm and title text, and an optional done button. inflate creates the
 * toolbar and defers to bind. bind requires four children, accepts the done button being absent,
 * and exposes the root twice, as rootView and as toolbar.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class RegistrationDialogToolbarBinding implements ViewBinding {
  private final Toolbar rootView;

  public final ImageButton dialogBack;

  public final ImageButton dialogClose;

  public final TextView dialogConfirm;

  public final TextView dialogTitle;

  /**
   * May be null when the inflated layout has no dialog_toolbar_done view, so callers must check it
   * before use.
   */
  public final ImageButton dialogToolbarDone;

  public final Toolbar toolbar;

  public static RegistrationDialogToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistrationDialogToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the Toolbar itself for bind to search. parent is added to only when
    // attachToParent is true and must then be non-null.
    View root = inflater.inflate(R.layout.registration_dialog_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public Toolbar getRoot() {
    return rootView;
  }

  private RegistrationDialogToolbarBinding(Toolbar rootView,
      ImageButton dialogBack, ImageButton dialogClose,
      TextView dialogConfirm, TextView dialogTitle,
      ImageButton dialogToolbarDone, Toolbar toolbar) {
    this.rootView = rootView;
    this.dialogBack = dialogBack;
    this.dialogClose = dialogClose;
    this.dialogConfirm = dialogConfirm;
    this.dialogTitle = dialogTitle;
    this.dialogToolbarDone = dialogToolbarDone;
    this.toolbar = toolbar;
  }

  public static RegistrationDialogToolbarBinding bind(View rootView) {
    int id;
    // The required lookups run dialog_back, dialog_close, dialog_confirm, then dialog_title. The
    // first null leaves id at that ID for the exception after the block.
    missingId: {
      id = R.id.dialog_back;
      ImageButton dialogBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageButton dialogClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      TextView dialogConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Optional view, may be null
      ImageButton dialogToolbarDone = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.dialog_toolbar_done);

      // This is the same object as rootView, cast again so the binding offers a Toolbar-typed
      // toolbar field. A root of any other class fails here.
      Toolbar toolbar = (Toolbar) rootView;

      return new RegistrationDialogToolbarBinding((Toolbar) rootView, dialogBack, dialogClose, dialogConfirm, dialogTitle, dialogToolbarDone, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
