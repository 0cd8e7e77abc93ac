/*
 * Binds the article_vote_control layout, a LinearLayout root with up and down vote controls plus a
 * separate vote bar. Each vote control is made of a container, an image and a count text, and the
 * vote bar has its own up and down images. The inflate overloads create the view tree and pass it
 * to bind, which finds each child by ID in a fixed order and builds the binding through the
 * private constructor. The first missing child stops the process with a NullPointerException
 * carrying that child's resource name.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleVoteControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout voteBar;

  @NonNull
  public final ImageView voteBarDown;

  @NonNull
  public final ImageView voteBarUp;

  @NonNull
  public final LinearLayout voteDown;

  @NonNull
  public final TextView voteDownCount;

  @NonNull
  public final ImageView voteDownImage;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root rather than by an ID
   * lookup.
   */
  @NonNull
  public final LinearLayout voteRootView;

  @NonNull
  public final LinearLayout voteUp;

  @NonNull
  public final TextView voteUpCount;

  @NonNull
  public final ImageView voteUpImage;

  private ArticleVoteControlBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout voteBar,
      @NonNull ImageView voteBarDown, @NonNull ImageView voteBarUp, @NonNull LinearLayout voteDown,
      @NonNull TextView voteDownCount, @NonNull ImageView voteDownImage,
      @NonNull LinearLayout voteRootView, @NonNull LinearLayout voteUp,
      @NonNull TextView voteUpCount, @NonNull ImageView voteUpImage) {
    this.rootView = rootView;
    this.voteBar = voteBar;
    this.voteBarDown = voteBarDown;
    this.voteBarUp = voteBarUp;
    this.voteDown = voteDown;
    this.voteDownCount = voteDownCount;
    this.voteDownImage = voteDownImage;
    this.voteRootView = voteRootView;
    this.voteUp = voteUp;
    this.voteUpCount = voteUpCount;
    this.voteUpImage = voteUpImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleVoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleVoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; passing true would make the inflater return the
    // parent, not the vote control root that bind needs.
    View root = inflater.inflate(R.layout.article_vote_control, parent, false);
    // A true flag with a null parent fails at this addView call, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and the first missing child is the one reported: with
   * vote_down and vote_up_image both absent, the message names vote_down. A wrong view class
   * surfaces as a ClassCastException rather than this NullPointerException.
   */
  @NonNull
  public static ArticleVoteControlBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing view is reported by its own ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the exception below.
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

      id = R.id.vote_bar_up;
      ImageView voteBarUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteBarUp == null) {
        break missingId;
      }

      id = R.id.vote_down;
      LinearLayout voteDown = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voteDown == null) {
        break missingId;
      }

      id = R.id.vote_down_count;
      TextView voteDownCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteDownCount == null) {
        break missingId;
      }

      id = R.id.vote_down_image;
      ImageView voteDownImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteDownImage == null) {
        break missingId;
      }

      // Taken from the root by cast, so it has no null check. A root that is not a LinearLayout
      // throws ClassCastException here, before vote_up is looked up.
      LinearLayout voteRootView = (LinearLayout) rootView;

      id = R.id.vote_up;
      LinearLayout voteUp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voteUp == null) {
        break missingId;
      }

      id = R.id.vote_up_count;
      TextView voteUpCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteUpCount == null) {
        break missingId;
      }

      id = R.id.vote_up_image;
      ImageView voteUpImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteUpImage == null) {
        break missingId;
      }

      return new ArticleVoteControlBinding((LinearLayout) rootView, voteBar, voteBarDown, voteBarUp,
          voteDown, voteDownCount, voteDownImage, voteRootView, voteUp, voteUpCount, voteUpImage);
    }
    // The message carries the full resource name of the ID whose lookup failed, not its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
