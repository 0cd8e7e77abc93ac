/*
 * Inflates or wraps the article_homefeed_related_stories_view layout, exposing a horizontal scroll
 * view, a list container and a title found by id. The block field is the LinearLayout root itself
 * rather than a looked-up child. bind checks the three looked-up children in order and throws
 * naming the first missing one.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleHomefeedRelatedStoriesViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final HorizontalScrollView horizontalScrollView;

  public final LinearLayout relatedStoriesBlock;

  public final LinearLayout relatedStoriesList;

  public final TextView relatedStoriesTitle;

  private ArticleHomefeedRelatedStoriesViewBinding(LinearLayout rootView,
      HorizontalScrollView horizontalScrollView, LinearLayout relatedStoriesBlock,
      LinearLayout relatedStoriesList, TextView relatedStoriesTitle) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.relatedStoriesBlock = relatedStoriesBlock;
    this.relatedStoriesList = relatedStoriesList;
    this.relatedStoriesTitle = relatedStoriesTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ArticleHomefeedRelatedStoriesViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ArticleHomefeedRelatedStoriesViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; addView below does it on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.article_homefeed_related_stories_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleHomefeedRelatedStoriesViewBinding bind(View rootView) {
    int id;
    missingId: {
      HorizontalScrollView horizontalScrollView;
      // Setting id before the lookup lets a break report this view by name if it is absent.
      id = R.id.horizontalScrollView;
      horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      // The root layout itself serves as the related stories block.
      LinearLayout relatedStoriesBlock = (LinearLayout) rootView;

      id = R.id.related_stories_list;
      LinearLayout relatedStoriesList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (relatedStoriesList == null) {
        break missingId;
      }

      id = R.id.related_stories_title;
      TextView relatedStoriesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relatedStoriesTitle == null) {
        break missingId;
      }

      // relatedStoriesBlock is the same object as the root argument, so getRoot() and
      // relatedStoriesBlock return one view.
      return new ArticleHomefeedRelatedStoriesViewBinding((LinearLayout) rootView,
          horizontalScrollView, relatedStoriesBlock, relatedStoriesList, relatedStoriesTitle);
    }
    // Only a missing scroll view, list or title reaches here, because the block comes from
    // rootView and needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
