/*
 * Binds a HomeFlowArticleConstraintLayout root containing three article slots and a guideline. The
 * first slot is exposed as a right-big-image binding and the other two as no-image bindings.
 * Unlike the article slots, the guideline is kept as a plain Guideline reference rather than
 * wrapped in a binding. Every instance is created through bind, which checks article1, article2,
 * article3 and then guideline66 in that order and throws if any of them is missing.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column3articlesCenterImageBinding implements ViewBinding {

    private final HomeFlowArticleConstraintLayout rootView;
    public final ArticleNativeHomefeedFullRightBigImageBinding article1;
    public final ArticleNativeHomefeedNoImageBinding article2;
    public final ArticleNativeHomefeedNoImageBinding article3;
    public final Guideline guideline66;

    public static ArticleComposite3column3articlesCenterImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ArticleComposite3column3articlesCenterImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.article_composite_3column_3articles_center_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root narrowed to HomeFlowArticleConstraintLayout, so callers can use that
     * class's members without a cast.
     */
    @Override
    public HomeFlowArticleConstraintLayout getRoot() {
        return this.rootView;
    }

    private ArticleComposite3column3articlesCenterImageBinding(HomeFlowArticleConstraintLayout rootView, ArticleNativeHomefeedFullRightBigImageBinding article1, ArticleNativeHomefeedNoImageBinding article2, ArticleNativeHomefeedNoImageBinding article3, Guideline guideline66) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
        this.guideline66 = guideline66;
    }

    /**
     * Follows the same sequential lookup as the LinearLayout variants, extended by one step:
     * guideline66 is sought only after all three articles have been found and bound.
     */
    public static ArticleComposite3column3articlesCenterImageBinding bind(View rootView) {
        int id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            ArticleNativeHomefeedFullRightBigImageBinding binding0 = ArticleNativeHomefeedFullRightBigImageBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedNoImageBinding binding1 = ArticleNativeHomefeedNoImageBinding.bind(article2);
                id = R.id.article3;
                View article3 = ViewBindings.findChildViewById(rootView, id);
                if (article3 != null) {
                    ArticleNativeHomefeedNoImageBinding binding2 = ArticleNativeHomefeedNoImageBinding.bind(article3);
                    id = R.id.guideline66;
                    // The cast applies to whatever view carries this ID, so a non-Guideline view
                    // with ID guideline66 throws ClassCastException; a null result passes through
                    // the cast and is caught by the check below.
                    Guideline guideline66 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (guideline66 != null) {
                        // The root cast requires the top element of the inflated layout to be a
                        // HomeFlowArticleConstraintLayout.
                        return new ArticleComposite3column3articlesCenterImageBinding((HomeFlowArticleConstraintLayout) rootView, binding0, binding1, binding2, guideline66);
                    }
                }
            }
        }
        // If, for example, only guideline66 is absent, id was last set to R.id.guideline66, so the
        // message names the guideline rather than an article.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
