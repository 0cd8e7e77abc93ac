/*
 * Binds the edit-bookmark dialog layout, whose LinearLayout root holds fifteen child views:
 * several LinearLayout sections, a RecyclerView of bookmarks, a FrameLayout, two MaterialButtons,
 * a back ImageButton, a done TextView, a CheckBox, a TextInputLayout and a title TextView. inflate
 * builds the view tree and passes it to bind. bind looks up each child by id in a fixed order and
 * stops at the first one absent, throwing with its resource name. Only when all fifteen are found
 * does it call the private constructor, so every public field of an instance is non-null.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout '@layout/edit_bookmark_layout'.
 */
public final class EditBookmarkLayoutBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.bookmark_deletetion_view; the field name follows that id as written.
   */
  @NonNull
  public final LinearLayout bookmarkDeletetionView;

  /**
   * The RecyclerView found by R.id.bookmarks; it is only located here, so callers must attach an
   * adapter and layout manager themselves.
   */
  @NonNull
  public final RecyclerView bookmarks;

  @NonNull
  public final LinearLayout bookmarksContainer;

  /**
   * Found by R.id.content and cast to FrameLayout; the same id name is cast to LinearLayout in
   * DrawerProfileSmallBinding, because each cast follows its own layout.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout createLabel;

  @NonNull
  public final MaterialButton createLabelButton;

  @NonNull
  public final MaterialButton deleteLabelButton;

  @NonNull
  public final ImageButton dialogBack;

  @NonNull
  public final TextView dialogDone;

  @NonNull
  public final LinearLayout labelList;

  /**
   * The CheckBox found by R.id.label_make_public.
   */
  @NonNull
  public final CheckBox labelMakePublic;

  /**
   * A TextInputLayout, which wraps the text field rather than being one, so the entered text is
   * reached through the layout's edit text.
   */
  @NonNull
  public final TextInputLayout labelName;

  @NonNull
  public final LinearLayout progressMessage;

  /**
   * Found by R.id.remove_boormark; the field name follows that id as written.
   */
  @NonNull
  public final LinearLayout removeBoormark;

  @NonNull
  public final TextView title;

  @NonNull
  public static EditBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params; addView attaches the view
    // when asked, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.edit_bookmark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes seven LinearLayout arguments in a row, so arguments passed in the wrong order would
   * still compile and silently swap fields. The order here must match the single call in bind.
   */
  private EditBookmarkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookmarkDeletetionView, @NonNull RecyclerView bookmarks,
      @NonNull LinearLayout bookmarksContainer, @NonNull FrameLayout content,
      @NonNull LinearLayout createLabel, @NonNull MaterialButton createLabelButton,
      @NonNull MaterialButton deleteLabelButton, @NonNull ImageButton dialogBack,
      @NonNull TextView dialogDone, @NonNull LinearLayout labelList,
      @NonNull CheckBox labelMakePublic, @NonNull TextInputLayout labelName,
      @NonNull LinearLayout progressMessage, @NonNull LinearLayout removeBoormark,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bookmarkDeletetionView = bookmarkDeletetionView;
    this.bookmarks = bookmarks;
    this.bookmarksContainer = bookmarksContainer;
    this.content = content;
    this.createLabel = createLabel;
    this.createLabelButton = createLabelButton;
    this.deleteLabelButton = deleteLabelButton;
    this.dialogBack = dialogBack;
    this.dialogDone = dialogDone;
    this.labelList = labelList;
    this.labelMakePublic = labelMakePublic;
    this.labelName = labelName;
    this.progressMessage = progressMessage;
    this.removeBoormark = removeBoormark;
    this.title = title;
  }

  @NonNull
  public static EditBookmarkLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this fixed order, and each stores its id in id first, so a break leaves
    // id holding the first missing view. For example, if the first nine views are found but
    // label_list is absent, the message names label_list and the remaining five are never
    // searched.
    missingId: {
      id = R.id.bookmark_deletetion_view;
      LinearLayout bookmarkDeletetionView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkDeletetionView == null) {
        break missingId;
      }

      id = R.id.bookmarks;
      RecyclerView bookmarks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarks == null) {
        break missingId;
      }

      id = R.id.bookmarks_container;
      LinearLayout bookmarksContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookmarksContainer == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.create_label;
      LinearLayout createLabel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (createLabel == null) {
        break missingId;
      }

      id = R.id.create_label_button;
      MaterialButton createLabelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (createLabelButton == null) {
        break missingId;
      }

      id = R.id.delete_label_button;
      MaterialButton deleteLabelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteLabelButton == null) {
        break missingId;
      }

      id = R.id.dialog_back;
      ImageButton dialogBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.dialog_done;
      TextView dialogDone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogDone == null) {
        break missingId;
      }

      id = R.id.label_list;
      LinearLayout labelList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (labelList == null) {
        break missingId;
      }

      id = R.id.label_make_public;
      CheckBox labelMakePublic = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (labelMakePublic == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextInputLayout labelName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      // This id is camel case, unlike the snake-case ids around it, so the name must match the
      // layout exactly as written.
      id = R.id.progressMessage;
      LinearLayout progressMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = R.id.remove_boormark;
      LinearLayout removeBoormark = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (removeBoormark == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout. The argument order mirrors the constructor's parameter
      // list.
      return new EditBookmarkLayoutBinding((LinearLayout) rootView, bookmarkDeletetionView,
          bookmarks, bookmarksContainer, content, createLabel, createLabelButton, deleteLabelButton,
          dialogBack, dialogDone, labelList, labelMakePublic, labelName, progressMessage,
          removeBoormark, title);
    }
    // Converts the int id left by the break into its resource name, so the exception identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
