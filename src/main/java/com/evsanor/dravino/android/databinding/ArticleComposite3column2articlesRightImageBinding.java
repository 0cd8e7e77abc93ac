/*
 * Wraps a LinearLayout root whose two article slots are bound to a big-layout binding and a
 * top-image binding, and gives callers direct field access to both. The constructor is private, so
 * instances come only from the static inflate or bind methods, and bind is the single place where
 * the child views are checked.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column2articlesRightImageBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ArticleNativeHomefeedFullBigBinding article1;
    public final ArticleNativeHomefeedFullTopImageBinding article2;

    public static ArticleComposite3column2articlesRightImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ArticleComposite3column2articlesRightImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.article_composite_3column_2articles_right_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ArticleComposite3column2articlesRightImageBinding(LinearLayout rootView, ArticleNativeHomefeedFullBigBinding article1, ArticleNativeHomefeedFullTopImageBinding article2) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
    }

    /**
     * Looks up article1 and binds it before looking for article2, so any exception from the first
     * nested bind surfaces before article2 is checked. The id variable holds the last ID tried:
     * with article1 present and article2 absent, control falls through with id equal to
     * R.id.article2, and the message names that resource.
     */
    public static ArticleComposite3column2articlesRightImageBinding bind(View rootView) {
        int id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            ArticleNativeHomefeedFullBigBinding binding0 = ArticleNativeHomefeedFullBigBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedFullTopImageBinding binding1 = ArticleNativeHomefeedFullTopImageBinding.bind(article2);
                return new ArticleComposite3column2articlesRightImageBinding((LinearLayout) rootView, binding0, binding1);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
