/*
 * Binds a one-article composite whose LinearLayout root holds one included article view under the
 * article1 id. bind finds that child and throws a NullPointerException naming article1 if it is
 * missing. Otherwise it wraps the child in an ArticleNativeHomefeedFullRightImageBinding that this
 * binding keeps as its only public field.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite2column1articleRightImageBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A nested binding; reach the included article's views through its fields and its top view
   * through article1.getRoot().
   */
  public final ArticleNativeHomefeedFullRightImageBinding article1;

  private ArticleComposite2column1articleRightImageBinding(LinearLayout rootView,
      ArticleNativeHomefeedFullRightImageBinding article1) {
    this.rootView = rootView;
    this.article1 = article1;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ArticleComposite2column1articleRightImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ArticleComposite2column1articleRightImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.article_composite_2column_1article_right_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleComposite2column1articleRightImageBinding bind(View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // Any exception from the nested bind, such as for a child missing inside the article, passes
      // out of this bind uncaught.
      ArticleNativeHomefeedFullRightImageBinding binding_article1 = ArticleNativeHomefeedFullRightImageBinding.bind(article1);

      // Reached only after article1 is found and bound; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ArticleComposite2column1articleRightImageBinding((LinearLayout) rootView,
          binding_article1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
