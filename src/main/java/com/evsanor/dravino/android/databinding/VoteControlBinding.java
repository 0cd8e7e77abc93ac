/*
 * Gives typed access to the vote_control layout. inflate builds the view tree and hands it to
 * bind, which looks up eight required child views by id and stores them, with the RelativeLayout
 * root, in a new instance. bind either returns a complete binding or throws, so every public field
 * is set once and is non-null. Callers keep the returned instance and use getRoot to place the
 * layout.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Holds view references only. Each bind call makes a new instance and changes none of the views.
 */
public final class VoteControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout voteBar;

  @NonNull
  public final ImageView voteBarDown;

  @NonNull
  public final TextView voteBarDownText;

  @NonNull
  public final LinearLayout voteBarTextLayout;

  @NonNull
  public final ImageView voteBarUp;

  @NonNull
  public final TextView voteBarUpText;

  @NonNull
  public final ImageView voteDown;

  @NonNull
  public final ImageView voteUp;

  private VoteControlBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout voteBar,
      @NonNull ImageView voteBarDown, @NonNull TextView voteBarDownText,
      @NonNull LinearLayout voteBarTextLayout, @NonNull ImageView voteBarUp,
      @NonNull TextView voteBarUpText, @NonNull ImageView voteDown, @NonNull ImageView voteUp) {
    this.rootView = rootView;
    this.voteBar = voteBar;
    this.voteBarDown = voteBarDown;
    this.voteBarDownText = voteBarDownText;
    this.voteBarTextLayout = voteBarTextLayout;
    this.voteBarUp = voteBarUp;
    this.voteBarUpText = voteBarUpText;
    this.voteDown = voteDown;
    this.voteUp = voteUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater make layout params for the root. Attach is always false
    // here, so the view is added at most once, below. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.vote_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id it was seeking,
    // skipping the constructor and falling through to the throw. Only a full set of eight views
    // reaches the return.
    missingId: {
      id = R.id.vote_bar;
      LinearLayout voteBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voteBar == null) {
        break missingId;
      }

      id = R.id.vote_bar_down;
      ImageView voteBarDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteBarDown == null) {
        break missingId;
      }

      id = R.id.vote_bar_down_text;
      TextView voteBarDownText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteBarDownText == null) {
        break missingId;
      }

      id = R.id.vote_bar_text_layout;
      LinearLayout voteBarTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voteBarTextLayout == null) {
        break missingId;
      }

      id = R.id.vote_bar_up;
      ImageView voteBarUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteBarUp == null) {
        break missingId;
      }

      id = R.id.vote_bar_up_text;
      TextView voteBarUpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteBarUpText == null) {
        break missingId;
      }

      id = R.id.vote_down;
      ImageView voteDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteDown == null) {
        break missingId;
      }

      id = R.id.vote_up;
      ImageView voteUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteUp == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of another type throws
      // ClassCastException, not the missing-view error.
      return new VoteControlBinding((RelativeLayout) rootView, voteBar, voteBarDown, voteBarDownText,
          voteBarTextLayout, voteBarUp, voteBarUpText, voteDown, voteUp);
    }
    // Turns the numeric id back into its resource name so the message names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
