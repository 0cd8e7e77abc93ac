/*
 * Binds the authorization_dialog_toolbar layout, whose root is itself a Toolbar holding back and
 * close image buttons, a confirm text, a title text and optionally a done button. The inflate
 * overloads build the tree and pass it to bind. bind requires the four buttons and texts, accepts
 * a missing done button, and reuses the root as the toolbar field. A missing required child stops
 * binding with a NullPointerException naming its ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AuthorizationDialogToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton dialogBack;

  @NonNull
  public final ImageButton dialogClose;

  @NonNull
  public final TextView dialogConfirm;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Null when the bound tree has no dialog_toolbar_done child; callers must check it before use.
   */
  @Nullable
  public final ImageButton dialogToolbarDone;

  /**
   * Same object as rootView, filled by casting the root rather than by lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  private AuthorizationDialogToolbarBinding(@NonNull Toolbar rootView,
      @NonNull ImageButton dialogBack, @NonNull ImageButton dialogClose,
      @NonNull TextView dialogConfirm, @NonNull TextView dialogTitle,
      @Nullable ImageButton dialogToolbarDone, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dialogBack = dialogBack;
    this.dialogClose = dialogClose;
    this.dialogConfirm = dialogConfirm;
    this.dialogTitle = dialogTitle;
    this.dialogToolbarDone = dialogToolbarDone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationDialogToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationDialogToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the Toolbar root as the returned view, while the parent still
    // provides its layout params.
    View root = inflater.inflate(R.layout.authorization_dialog_toolbar, parent, false);
    // attachToParent true requires a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only four lookups can end binding. The done-button lookup never assigns id and never breaks
   * out, so its absence is never reported.
   */
  @NonNull
  public static AuthorizationDialogToolbarBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing view is reported by its own ID.
    int id;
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

      // Optional view: it is not present in every layout variant.
      ImageButton dialogToolbarDone = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.dialog_toolbar_done);

      // A root that is not a Toolbar throws ClassCastException here rather than the missing-view
      // exception.
      Toolbar toolbar = (Toolbar) rootView;

      return new AuthorizationDialogToolbarBinding((Toolbar) rootView, dialogBack, dialogClose,
          dialogConfirm, dialogTitle, dialogToolbarDone, toolbar);
    }
    // Only one of the four required IDs can reach this point, whichever was looked up last before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
