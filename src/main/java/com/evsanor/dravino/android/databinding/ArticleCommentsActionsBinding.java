/*
 * Binds article_comments_actions, a LinearLayout root holding reply and voting views together with
 * their count TextViews. bind resolves the seven children in a fixed order and gives up at the
 * first null. ArticleCommentsCommentBinding reuses this bind on its comment_action_frame child, so
 * a failure here also surfaces while binding a whole comment.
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
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleCommentsActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llVoteDown;

  @NonNull
  public final LinearLayout llVoteUp;

  @NonNull
  public final ImageView reply;

  @NonNull
  public final ImageView voteDown;

  @NonNull
  public final TextView voteDownCount;

  @NonNull
  public final ImageView voteUp;

  @NonNull
  public final TextView voteUpCount;

  /**
   * The constructor is private so that instances come only from bind, which first confirms every
   * argument was found.
   */
  private ArticleCommentsActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llVoteDown, @NonNull LinearLayout llVoteUp, @NonNull ImageView reply,
      @NonNull ImageView voteDown, @NonNull TextView voteDownCount, @NonNull ImageView voteUp,
      @NonNull TextView voteUpCount) {
    this.rootView = rootView;
    this.llVoteDown = llVoteDown;
    this.llVoteUp = llVoteUp;
    this.reply = reply;
    this.voteDown = voteDown;
    this.voteDownCount = voteDownCount;
    this.voteUp = voteUp;
    this.voteUpCount = voteUpCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentsActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides only layout params. Attachment happens afterwards with addView, so bind
    // gets the inflated LinearLayout; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.article_comments_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentsActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order. If both ll_vote_down and vote_up were absent, only ll_vote_down
      // would be named.
      id = R.id.ll_vote_down;
      LinearLayout llVoteDown = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVoteDown == null) {
        break missingId;
      }

      id = R.id.ll_vote_up;
      LinearLayout llVoteUp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVoteUp == null) {
        break missingId;
      }

      id = R.id.reply;
      ImageView reply = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.vote_down;
      ImageView voteDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteDown == null) {
        break missingId;
      }

      id = R.id.vote_down_count;
      TextView voteDownCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteDownCount == null) {
        break missingId;
      }

      id = R.id.vote_up;
      ImageView voteUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteUp == null) {
        break missingId;
      }

      id = R.id.vote_up_count;
      TextView voteUpCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteUpCount == null) {
        break missingId;
      }

      // All seven lookups succeeded to reach this point, so every public field of the result is
      // non-null, as the annotations state.
      return new ArticleCommentsActionsBinding((LinearLayout) rootView, llVoteDown, llVoteUp,
          reply, voteDown, voteDownCount, voteUp, voteUpCount);
    }
    // Only the first missing id is named; the lookups after it are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
