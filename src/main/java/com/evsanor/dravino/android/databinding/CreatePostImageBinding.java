/*
 * Binds the create_post_image layout under a RelativeLayout root. It holds two image views, a
 * progress bar, a selection frame with a delete image, an editable title, and a frame named view1.
 * Callers reach bind through inflate or with their own view, and bind checks seven ids in field
 * order, returning a binding only when all of them resolve.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CreatePostImageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView image;

  public final ImageView imageVideo;

  public final ProgressBar progress;

  public final FrameLayout selection;

  /**
   * Held as an ImageView, so the cast in bind accepts an ImageView or any subclass under this id.
   */
  public final ImageView selectionDeleteButton;

  /**
   * Typed as EditText, so the view under R.id.title in this layout must be an EditText; other
   * bindings here take the same id as a plain TextView, and a non-editable view fails the cast in
   * bind.
   */
  public final EditText title;

  /**
   * Looked up last, so it is reported as missing only when all six earlier views exist.
   */
  public final FrameLayout view1;

  /**
   * Reached only from bind after all seven lookups succeed.
   */
  private CreatePostImageBinding(RelativeLayout rootView, ImageView image,
      ImageView imageVideo, ProgressBar progress,
      FrameLayout selection, ImageView selectionDeleteButton,
      EditText title, FrameLayout view1) {
    this.rootView = rootView;
    this.image = image;
    this.imageVideo = imageVideo;
    this.progress = progress;
    this.selection = selection;
    this.selectionDeleteButton = selectionDeleteButton;
    this.title = title;
    this.view1 = view1;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root comes back detached, with no layout params from a container.
   */
  public static CreatePostImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, since addView is called on it
   * otherwise.
   */
  public static CreatePostImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate's return value as the layout root that bind must receive; with true, it
    // would be parent.
    View root = inflater.inflate(R.layout.create_post_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreatePostImageBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Example: with both image and title missing, the first lookup breaks out and the message
    // names image; title is never checked.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_video;
      ImageView imageVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageVideo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.selection;
      FrameLayout selection = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.selection_delete_button;
      ImageView selectionDeleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectionDeleteButton == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view1;
      FrameLayout view1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new CreatePostImageBinding((RelativeLayout) rootView, image, imageVideo, progress,
          selection, selectionDeleteButton, title, view1);
    }
    // id still holds the failed lookup, and getResourceName turns it into the name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
