/*
 * Binds the article_homefeed_section layout: a LinearLayout root holding a title, a subtitle, a
 * title icon, and two elements kept only as plain View. The inflate overloads create the layout
 * and delegate to bind. bind finds the five children by id in order and builds the object only
 * when all of them exist.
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

public final class ArticleHomefeedSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind takes it without a cast and accepts any view class for this id;
   * titleStripe is handled the same way.
   */
  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final View titleStripe;

  private ArticleHomefeedSectionBinding(@NonNull LinearLayout rootView,
      @NonNull View paralaxPlaceholder, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull ImageView titleIcon, @NonNull View titleStripe) {
    this.rootView = rootView;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.subTitle = subTitle;
    this.title = title;
    this.titleIcon = titleIcon;
    this.titleStripe = titleStripe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHomefeedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The root is added afterwards, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.article_homefeed_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedSectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Lookups run paralax_placeholder, sub_title, title, title_icon, title_stripe. If sub_title is
    // absent, the block exits with id equal to R.id.sub_title, and the last three are never
    // searched.
    missingId: {
      id = R.id.paralax_placeholder;
      View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (paralaxPlaceholder == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.title_stripe;
      View titleStripe = ViewBindings.findChildViewById(rootView, id);
      if (titleStripe == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast requires the root to be a
      // LinearLayout.
      return new ArticleHomefeedSectionBinding((LinearLayout) rootView, paralaxPlaceholder,
          subTitle, title, titleIcon, titleStripe);
    }
    // id here is always one of the R.id values assigned inside the block, so getResourceName can
    // resolve it to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
