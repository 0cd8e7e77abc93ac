/*
 * Gives typed access to the views of the article_flow_bookmarks_fragment layout: a placeholder
 * frame, a search tint frame and an empty-data text view under a CoordinatorLayout root. The
 * inflate overloads inflate the layout detached, optionally attach it to the parent, and delegate
 * to bind. bind looks up the three children in order and throws an exception naming the first
 * missing ID. The root is exposed both through getRoot and through the public root field.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.flow.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleFlowBookmarksFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout flPlaceholderContainer;

    /**
     * The same object as rootView, cast in bind, so root and getRoot() can be used
     * interchangeably.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final FrameLayout searchTintParent;

    @NonNull
    public final TextView tvEmptyDataPlaceholder;

    private ArticleFlowBookmarksFragmentBinding(@NonNull CoordinatorLayout rootView,
                                                @NonNull FrameLayout flPlaceholderContainer,
                                                @NonNull CoordinatorLayout root, @NonNull FrameLayout searchTintParent,
                                                @NonNull TextView tvEmptyDataPlaceholder) {
        this.rootView = rootView;
        this.flPlaceholderContainer = flPlaceholderContainer;
        this.root = root;
        this.searchTintParent = searchTintParent;
        this.tvEmptyDataPlaceholder = tvEmptyDataPlaceholder;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleFlowBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleFlowBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand, so the layout root rather than the parent
        // reaches bind. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.article_flow_bookmarks_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleFlowBookmarksFragmentBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so a null result reports that view's ID. The root cast
        // below runs only after flPlaceholderContainer is found.
        int id = R.id.flPlaceholderContainer;
        FrameLayout flPlaceholderContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (flPlaceholderContainer != null) {
            // This is not a lookup, so it cannot fail as missing; a root of another type throws
            // ClassCastException here, before the remaining lookups run.
            CoordinatorLayout root = (CoordinatorLayout) rootView;
            id = R.id.search_tint_parent;
            FrameLayout searchTintParent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchTintParent != null) {
                id = R.id.tv_empty_data_placeholder;
                TextView tvEmptyDataPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvEmptyDataPlaceholder != null) {
                    return new ArticleFlowBookmarksFragmentBinding((CoordinatorLayout) rootView,
                            flPlaceholderContainer, root, searchTintParent, tvEmptyDataPlaceholder);
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
