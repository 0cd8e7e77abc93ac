/*
 * Binds a LinearLayout root with three article slots: the first uses the no-image-no-description
 * binding and the other two use the no-image binding. Both inflate overloads lead into bind, which
 * resolves the children by ID in order and either returns a fully populated instance or throws.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column3articlesNoImageFirstNoDescBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * Its type differs from that of article2 and article3, so code that reads the slots cannot
     * treat all three interchangeably.
     */
    public final ArticleNativeHomefeedNoImageNoDescBinding article1;
    public final ArticleNativeHomefeedNoImageBinding article2;
    public final ArticleNativeHomefeedNoImageBinding article3;

    /**
     * Shorthand for inflating without a container; it is equivalent to calling the three-argument
     * form with null and false.
     */
    public static ArticleComposite3column3articlesNoImageFirstNoDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ArticleComposite3column3articlesNoImageFirstNoDescBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.article_composite_3column_3articles_no_image_first_no_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ArticleComposite3column3articlesNoImageFirstNoDescBinding(LinearLayout rootView, ArticleNativeHomefeedNoImageNoDescBinding article1, ArticleNativeHomefeedNoImageBinding article2, ArticleNativeHomefeedNoImageBinding article3) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
    }

    /**
     * The binding class for each slot is fixed here, so changing the layout type of a slot means
     * changing both its field type and the bind call that wraps it.
     */
    public static ArticleComposite3column3articlesNoImageFirstNoDescBinding bind(View rootView) {
        int id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            ArticleNativeHomefeedNoImageNoDescBinding binding0 = ArticleNativeHomefeedNoImageNoDescBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedNoImageBinding binding1 = ArticleNativeHomefeedNoImageBinding.bind(article2);
                id = R.id.article3;
                View article3 = ViewBindings.findChildViewById(rootView, id);
                if (article3 != null) {
                    ArticleNativeHomefeedNoImageBinding binding2 = ArticleNativeHomefeedNoImageBinding.bind(article3);
                    return new ArticleComposite3column3articlesNoImageFirstNoDescBinding((LinearLayout) rootView, binding0, binding1, binding2);
                }
            }
        }
        // id holds the ID of the lookup that returned null; with article1 and article2 present but
        // article3 missing, the exception text ends with the resource name of R.id.article3.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
