/*
 * Holds typed references to a LinearLayout root and the two article sub-bindings inside it. It is
 * built either by inflating the layout or by binding a view that is already inflated. Both inflate
 * overloads end in bind, which resolves article1 and then article2 by ID and wraps each one in its
 * own binding. If either view is absent, construction fails with an exception naming the missing
 * ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column2articlesNoImageBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ArticleNativeHomefeedFullBigBinding article1;
    public final ArticleNativeHomefeedNoImageBinding article2;

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ArticleComposite3column2articlesNoImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ArticleComposite3column2articlesNoImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it only supplies layout params and
        // attaching is done separately below; this means attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.article_composite_3column_2articles_no_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ArticleComposite3column2articlesNoImageBinding(LinearLayout rootView, ArticleNativeHomefeedFullBigBinding article1, ArticleNativeHomefeedNoImageBinding article2) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
    }

    public static ArticleComposite3column2articlesNoImageBinding bind(View rootView) {
        int id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            ArticleNativeHomefeedFullBigBinding binding0 = ArticleNativeHomefeedFullBigBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedNoImageBinding binding1 = ArticleNativeHomefeedNoImageBinding.bind(article2);
                return new ArticleComposite3column2articlesNoImageBinding((LinearLayout) rootView, binding0, binding1);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
