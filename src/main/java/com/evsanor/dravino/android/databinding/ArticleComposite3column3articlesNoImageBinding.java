/*
 * Binds a LinearLayout root with three article slots that all use the no-image binding, so every
 * slot exposes the same set of fields. The object does not change after construction: the private
 * constructor only stores the root and the three nested bindings that bind resolved.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column3articlesNoImageBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ArticleNativeHomefeedNoImageBinding article1;
    public final ArticleNativeHomefeedNoImageBinding article2;
    public final ArticleNativeHomefeedNoImageBinding article3;

    public static ArticleComposite3column3articlesNoImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it;
     * inflation itself accepts a null parent and simply gives the root no layout params from a
     * container.
     */
    public static ArticleComposite3column3articlesNoImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.article_composite_3column_3articles_no_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ArticleComposite3column3articlesNoImageBinding(LinearLayout rootView, ArticleNativeHomefeedNoImageBinding article1, ArticleNativeHomefeedNoImageBinding article2, ArticleNativeHomefeedNoImageBinding article3) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
    }

    /**
     * Fails fast: the first null lookup skips all later ones, so only one missing ID is reported
     * even if several are absent.
     */
    public static ArticleComposite3column3articlesNoImageBinding bind(View rootView) {
        int id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            // Each view is wrapped right after its lookup succeeds, so a failure inside a nested
            // bind escapes before the later slots are searched.
            ArticleNativeHomefeedNoImageBinding binding0 = ArticleNativeHomefeedNoImageBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedNoImageBinding binding1 = ArticleNativeHomefeedNoImageBinding.bind(article2);
                id = R.id.article3;
                View article3 = ViewBindings.findChildViewById(rootView, id);
                if (article3 != null) {
                    ArticleNativeHomefeedNoImageBinding binding2 = ArticleNativeHomefeedNoImageBinding.bind(article3);
                    return new ArticleComposite3column3articlesNoImageBinding((LinearLayout) rootView, binding0, binding1, binding2);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The NullPointerException is thrown explicitly here, not from a dereference, to signal a
        // layout that lacks a required child.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
