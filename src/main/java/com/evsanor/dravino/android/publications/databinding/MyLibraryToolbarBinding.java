/*
 * Gives typed access to the my_library_toolbar layout, whose root is itself a Toolbar holding six
 * ImageViews and the selectionSize TextView. inflate builds the view tree and passes it to bind.
 * bind looks up each child by id in the order cancel_edit_mode, delete, lock, select_all,
 * selection_size, unlock, unselect_all, and builds an instance only when all seven are found.
 * Callers use the public fields for the controls and getRoot for the Toolbar.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

public final class MyLibraryToolbarBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it typed as Toolbar.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView cancelEditMode;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final TextView selectionSize;

  @NonNull
  public final ImageView unlock;

  @NonNull
  public final ImageView unselectAll;

  /**
   * Private, so instances exist only through bind, with all seven views present.
   */
  private MyLibraryToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView cancelEditMode,
      @NonNull ImageView delete, @NonNull ImageView lock, @NonNull ImageView selectAll,
      @NonNull TextView selectionSize, @NonNull ImageView unlock, @NonNull ImageView unselectAll) {
    this.rootView = rootView;
    this.cancelEditMode = cancelEditMode;
    this.delete = delete;
    this.lock = lock;
    this.selectAll = selectAll;
    this.selectionSize = selectionSize;
    this.unlock = unlock;
    this.unselectAll = unselectAll;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLibraryToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibraryToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the Toolbar root, not parent. bind relies on
    // that, and attachment is done separately below.
    View root = inflater.inflate(R.layout.my_library_toolbar, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibraryToolbarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // The first absent id ends the block. If lock and unlock are both missing, id is left at
    // R.id.lock, only lock is reported, and select_all through unselect_all are never looked up.
    missingId: {
      id = R.id.cancel_edit_mode;
      ImageView cancelEditMode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelEditMode == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.select_all;
      ImageView selectAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selection_size;
      TextView selectionSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectionSize == null) {
        break missingId;
      }

      id = R.id.unlock;
      ImageView unlock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.unselect_all;
      ImageView unselectAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unselectAll == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a Toolbar.
      return new MyLibraryToolbarBinding((Toolbar) rootView, cancelEditMode, delete, lock, selectAll,
          selectionSize, unlock, unselectAll);
    }
    // The resource name has package:type/entry form, so a missing select_all reads "Missing
    // required view with ID: …:id/select_all".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
