/*
 * Binds the pr_search_view layout, a search bar made of an edit frame, a SearchAutoComplete input,
 * back, close and search icons, and a loading indicator. bind checks eight children by ID in a
 * fixed order and returns an instance only when all are found. Otherwise it throws
 * NullPointerException naming the first absent ID. The RelativeLayout root fills both the private
 * rootView and the public searchRoot, so the two fields always refer to the same object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.search.SearchAutoComplete;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrSearchViewBinding implements ViewBinding {
    public final RelativeLayout editFrame;
    public final ProgressBar loadingIndicator;
    public final ImageView searchBack;
    public final RelativeLayout searchBackParent;
    public final ImageView searchClose;
    public final SearchAutoComplete searchEdit;
    public final ImageView searchIcon;
    public final ImageView searchMagIcon;
    /**
     * Holds the same object as rootView, because bind passes the root for both parameters and
     * never looks this view up by ID.
     */
    public final RelativeLayout searchRoot;
    private final RelativeLayout rootView;

    public static PrSearchViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with parent so layout params come from it, and added by hand only
     * when attachToParent is true. That case needs a non-null parent.
     */
    public static PrSearchViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pr_search_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PrSearchViewBinding(RelativeLayout rootView, RelativeLayout editFrame, ProgressBar loadingIndicator, ImageView searchBack, RelativeLayout searchBackParent, ImageView searchClose, SearchAutoComplete searchEdit, ImageView searchIcon, ImageView searchMagIcon, RelativeLayout searchRoot) {
        this.rootView = rootView;
        this.editFrame = editFrame;
        this.loadingIndicator = loadingIndicator;
        this.searchBack = searchBack;
        this.searchBackParent = searchBackParent;
        this.searchClose = searchClose;
        this.searchEdit = searchEdit;
        this.searchIcon = searchIcon;
        this.searchMagIcon = searchMagIcon;
        this.searchRoot = searchRoot;
    }

    public static PrSearchViewBinding bind(View rootView) {
        // id is overwritten before each lookup, so a failure anywhere in the nested chain leaves
        // the failing view's ID here for the error message.
        int id = R.id.editFrame;
        RelativeLayout editFrame = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (editFrame != null) {
            id = R.id.loading_indicator;
            ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator != null) {
                id = R.id.searchBack;
                ImageView searchBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (searchBack != null) {
                    id = R.id.searchBackParent;
                    RelativeLayout searchBackParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (searchBackParent != null) {
                        id = R.id.searchClose;
                        ImageView searchClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (searchClose != null) {
                            id = R.id.searchEdit;
                            // The found view must be a SearchAutoComplete. A view of any other
                            // class under this ID makes the cast throw ClassCastException rather
                            // than the missing-view exception.
                            SearchAutoComplete searchEdit = (SearchAutoComplete) ViewBindings.findChildViewById(rootView, id);
                            if (searchEdit != null) {
                                id = R.id.searchIcon;
                                ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (searchIcon != null) {
                                    id = R.id.searchMagIcon;
                                    ImageView searchMagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (searchMagIcon != null) {
                                        // The root is cast twice, once for rootView and once for
                                        // searchRoot. Both casts throw ClassCastException if the
                                        // root is not a RelativeLayout.
                                        return new PrSearchViewBinding((RelativeLayout) rootView, editFrame, loadingIndicator, searchBack, searchBackParent, searchClose, searchEdit, searchIcon, searchMagIcon, (RelativeLayout) rootView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is named. If searchClose and searchIcon are both absent, the
        // chain stops at searchClose, so id holds searchClose's ID and searchIcon is never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
