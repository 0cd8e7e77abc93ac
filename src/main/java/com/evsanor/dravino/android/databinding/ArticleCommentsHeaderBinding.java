/*
 * Wraps the comments header layout, a LinearLayout root holding one TextView for the article
 * title. inflate creates the view and hands it to bind. bind looks up the title by id and, if it
 * is absent, throws a NullPointerException naming that id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleCommentsHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView articleTitle;

  private ArticleCommentsHeaderBinding(LinearLayout rootView, TextView articleTitle) {
    this.rootView = rootView;
    this.articleTitle = articleTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ArticleCommentsHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ArticleCommentsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.article_comments_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleCommentsHeaderBinding bind(View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.article_title;
      TextView articleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the view passed in is a LinearLayout.
      return new ArticleCommentsHeaderBinding((LinearLayout) rootView, articleTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
