/*
 * Binds the fragment_articleview layout. Its root LinearLayout is exposed both through getRoot and
 * as backgroundView, and it holds one included sub-layout bound through
 * ArticleDetailsViewContentBinding. inflate builds the tree detached and adds it to the parent
 * only on request; bind then resolves the include.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentArticleviewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ArticleDetailsViewContentBinding articleContent;

  public final LinearLayout backgroundView;

  private FragmentArticleviewBinding(LinearLayout rootView,
      ArticleDetailsViewContentBinding articleContent, LinearLayout backgroundView) {
    this.rootView = rootView;
    this.articleContent = articleContent;
    this.backgroundView = backgroundView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentArticleviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentArticleviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_articleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentArticleviewBinding bind(View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Only article_content is looked up here. The view found is passed to
    // ArticleDetailsViewContentBinding.bind, which resolves the children inside the include, so
    // this block can report only the include itself as missing.
    missingId: {
      id = R.id.article_content;
      View articleContent = ViewBindings.findChildViewById(rootView, id);
      if (articleContent == null) {
        break missingId;
      }
      ArticleDetailsViewContentBinding binding_articleContent = ArticleDetailsViewContentBinding.bind(articleContent);

      // backgroundView needs no lookup because it is the root, cast a second time for the
      // constructor.
      LinearLayout backgroundView = (LinearLayout) rootView;

      return new FragmentArticleviewBinding((LinearLayout) rootView, binding_articleContent,
          backgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
