/*
 * Binds the navigation_popup layout, whose RelativeLayout root holds two arrow images, a click
 * view, a content container and a RecyclerView list. inflate builds the tree from the layout and
 * passes its root to bind. bind resolves each child by id and throws with the name of the first
 * one missing. The root is exposed twice, through getRoot and through the public
 * navigationPopupRoot field, and both refer to one object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class NavigationPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowBottom;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final View clickView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout navigationPopupRoot;

  private NavigationPopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowBottom,
      @NonNull ImageView arrowLeft, @NonNull View clickView, @NonNull LinearLayout content,
      @NonNull RecyclerView list, @NonNull RelativeLayout navigationPopupRoot) {
    this.rootView = rootView;
    this.arrowBottom = arrowBottom;
    this.arrowLeft = arrowLeft;
    this.clickView = clickView;
    this.content = content;
    this.list = list;
    this.navigationPopupRoot = navigationPopupRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not delegated to the inflater. parent.addView below runs only when
    // attachToParent is true, and then a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.navigation_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order of checks is arrowBottom, arrowLeft, clickView, content, list. Only the first gap is
    // reported, so with clickView and list both missing, the message names R.id.clickView.
    missingId: {
      id = R.id.arrowBottom;
      ImageView arrowBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowBottom == null) {
        break missingId;
      }

      id = R.id.arrowLeft;
      ImageView arrowLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.clickView;
      // clickView is kept as plain View without a cast, so any view type with this id is accepted.
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list;
      // The view under R.id.list must be a RecyclerView, or the cast throws ClassCastException.
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast only after all five children were found. A root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout navigationPopupRoot = (RelativeLayout) rootView;

      // navigationPopupRoot is passed twice, filling both the private root and the public field
      // with the same view.
      return new NavigationPopupBinding(navigationPopupRoot, arrowBottom, arrowLeft, clickView,
          content, list, navigationPopupRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
