/*
 * Binds a HomeFlowArticleConstraintLayout root containing four article slots and two guidelines.
 * The slots are two top-image bindings and two no-image bindings, and guideline33 and guideline66
 * are kept as raw Guideline views. inflate creates the view tree, and bind performs six dependent
 * lookups, wrapping each article as soon as it is found. An instance exists only if all six
 * lookups succeed, so every public field is non-null for callers.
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

public final class ArticleComposite3column4articles2imagesBinding implements ViewBinding {

    private final HomeFlowArticleConstraintLayout rootView;
    public final ArticleNativeHomefeedFullTopImageBinding article1;
    public final ArticleNativeHomefeedFullTopImageBinding article2;
    public final ArticleNativeHomefeedNoImageBinding article3;
    public final ArticleNativeHomefeedNoImageBinding article4;
    /**
     * The Guideline view itself is stored, so callers can read or adjust it directly; nothing in
     * this class changes it.
     */
    public final Guideline guideline33;
    public final Guideline guideline66;

    public static ArticleComposite3column4articles2imagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * The parent supplies layout params during inflation, and the root is added to it only when
     * attachToParent is true, after inflation and before bind runs.
     */
    public static ArticleComposite3column4articles2imagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.article_composite_3column_4articles_2images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public HomeFlowArticleConstraintLayout getRoot() {
        return this.rootView;
    }

    private ArticleComposite3column4articles2imagesBinding(HomeFlowArticleConstraintLayout rootView, ArticleNativeHomefeedFullTopImageBinding article1, ArticleNativeHomefeedFullTopImageBinding article2, ArticleNativeHomefeedNoImageBinding article3, ArticleNativeHomefeedNoImageBinding article4, Guideline guideline33, Guideline guideline66) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
        this.article4 = article4;
        this.guideline33 = guideline33;
        this.guideline66 = guideline66;
    }

    /**
     * Six lookups are nested in a fixed order: articles 1 to 4, then guideline33, then
     * guideline66, each guarded by the previous null check. The order of children in the layout
     * has no effect, but reordering these steps changes which ID is reported when several are
     * missing.
     */
    public static ArticleComposite3column4articles2imagesBinding bind(View rootView) {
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
                    id = R.id.article4;
                    View article4 = ViewBindings.findChildViewById(rootView, id);
                    if (article4 != null) {
                        ArticleNativeHomefeedNoImageBinding binding3 = ArticleNativeHomefeedNoImageBinding.bind(article4);
                        id = R.id.guideline33;
                        // If the view found under this ID is not a Guideline, the cast throws
                        // ClassCastException instead of the missing-view exception.
                        Guideline guideline33 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                        if (guideline33 != null) {
                            id = R.id.guideline66;
                            Guideline guideline66 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (guideline66 != null) {
                                // The root is cast only at this point, after every child has been
                                // found, so a root of the wrong type is reported only when the
                                // layout is otherwise complete.
                                return new ArticleComposite3column4articles2imagesBinding((HomeFlowArticleConstraintLayout) rootView, binding0, binding1, binding2, binding3, guideline33, guideline66);
                            }
                        }
                    }
                }
            }
        }
        // For example, if guideline33 exists but guideline66 does not, id was just set to
        // R.id.guideline66, so the NullPointerException message names that guideline.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
