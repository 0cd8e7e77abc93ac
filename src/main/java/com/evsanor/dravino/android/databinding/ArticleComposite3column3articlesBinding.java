/*
 * Gives typed access to a LinearLayout root and three article slots that all use the top-image
 * binding. inflate produces the view and then delegates to bind, so both entry points share the
 * same checks. bind finds each child by ID beneath the root, wraps it, and builds the object only
 * once all three children are present.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column3articlesBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ArticleNativeHomefeedFullTopImageBinding article1;
    public final ArticleNativeHomefeedFullTopImageBinding article2;
    public final ArticleNativeHomefeedFullTopImageBinding article3;

    /**
     * Convenience form for callers with no container: the root is inflated standalone and never
     * attached.
     */
    public static ArticleComposite3column3articlesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ArticleComposite3column3articlesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.article_composite_3column_3articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ArticleComposite3column3articlesBinding(LinearLayout rootView, ArticleNativeHomefeedFullTopImageBinding article1, ArticleNativeHomefeedFullTopImageBinding article2, ArticleNativeHomefeedFullTopImageBinding article3) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
    }

    /**
     * findChildViewById searches beneath rootView and skips rootView itself, so the root's own ID
     * plays no part in these lookups.
     */
    public static ArticleComposite3column3articlesBinding bind(View rootView) {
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
                    ArticleNativeHomefeedFullTopImageBinding binding2 = ArticleNativeHomefeedFullTopImageBinding.bind(article3);
                    return new ArticleComposite3column3articlesBinding((LinearLayout) rootView, binding0, binding1, binding2);
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message, and it throws its own exception if these resources do not
        // know the id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
