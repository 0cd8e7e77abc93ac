/*
 * Binds a LinearLayout that holds three article slots, the first two as top-image bindings and the
 * third as a no-image binding. Callers get an instance from inflate, which inflates the layout and
 * optionally adds it to a parent, or from bind on a view they already hold. After that, the root
 * and the three sub-bindings are fixed for the life of the object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column3articles2imagesBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ArticleNativeHomefeedFullTopImageBinding article1;
    public final ArticleNativeHomefeedFullTopImageBinding article2;
    public final ArticleNativeHomefeedNoImageBinding article3;

    public static ArticleComposite3column3articles2imagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ArticleComposite3column3articles2imagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the parent's layout params on the
        // root, while the caller's flag decides whether the root is added to the parent.
        View root = inflater.inflate(R.layout.article_composite_3column_3articles_2images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ArticleComposite3column3articles2imagesBinding(LinearLayout rootView, ArticleNativeHomefeedFullTopImageBinding article1, ArticleNativeHomefeedFullTopImageBinding article2, ArticleNativeHomefeedNoImageBinding article3) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
    }

    /**
     * Each nested lookup runs only if the previous one succeeded, and id is reassigned just before
     * each lookup, so on failure the message names the first missing ID in the order article1,
     * article2, article3.
     */
    public static ArticleComposite3column3articles2imagesBinding bind(View rootView) {
        int id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            ArticleNativeHomefeedFullTopImageBinding binding0 = ArticleNativeHomefeedFullTopImageBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedFullTopImageBinding binding1 = ArticleNativeHomefeedFullTopImageBinding.bind(article2);
                id = R.id.article3;
                View article3 = ViewBindings.findChildViewById(rootView, id);
                if (article3 != null) {
                    ArticleNativeHomefeedNoImageBinding binding2 = ArticleNativeHomefeedNoImageBinding.bind(article3);
                    // The cast assumes the layout's root is a LinearLayout; any other root type
                    // throws ClassCastException here even when all three children were found.
                    return new ArticleComposite3column3articles2imagesBinding((LinearLayout) rootView, binding0, binding1, binding2);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
