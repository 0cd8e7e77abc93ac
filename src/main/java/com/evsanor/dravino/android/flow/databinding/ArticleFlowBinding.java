/*
 * Gives typed access to the views of the article_flow layout: two buttons, two fragment
 * containers, a popup, a progress view and a tint view, all under a CoordinatorLayout root. Both
 * inflate overloads inflate the layout detached, optionally add it to the given parent, and then
 * pass the root to bind. bind finds each child by ID in a fixed order and builds the binding only
 * when all seven exist. The first missing child stops the search and is named in the thrown
 * exception.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.flow.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleFlowBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton btnNo;

    @NonNull
    public final MaterialButton btnYes;

    @NonNull
    public final FragmentContainerView childFragmentContainer;

    @NonNull
    public final LinearLayout popup;

    @NonNull
    public final View progressBar;

    @NonNull
    public final View tint;

    @NonNull
    public final FragmentContainerView webview;

    /**
     * Private, so instances come only from bind, and bind passes every argument only after its
     * null check.
     */
    private ArticleFlowBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton btnNo,
                               @NonNull MaterialButton btnYes, @NonNull FragmentContainerView childFragmentContainer,
                               @NonNull LinearLayout popup, @NonNull View progressBar, @NonNull View tint,
                               @NonNull FragmentContainerView webview) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.childFragmentContainer = childFragmentContainer;
        this.popup = popup;
        this.progressBar = progressBar;
        this.tint = tint;
        this.webview = webview;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleFlowBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attaching returns the view detached, and its root layout params
        // are not built against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, because with true LayoutInflater returns the
        // parent instead of the layout root, and bind needs the layout root. The parent is still
        // used to build the root's layout params, and it must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.article_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleFlowBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null, control drops out of
        // the nesting with id still naming that view. For example, if btn_no is found but btn_yes
        // is not, the message names btn_yes.
        int id = R.id.btn_no;
        MaterialButton btnNo = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (btnNo != null) {
            id = R.id.btn_yes;
            MaterialButton btnYes = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnYes != null) {
                id = R.id.child_fragment_container;
                FragmentContainerView childFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                if (childFragmentContainer != null) {
                    id = R.id.popup;
                    LinearLayout popup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (popup != null) {
                        id = R.id.progress_bar;
                        View progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.tint;
                            View tint = ViewBindings.findChildViewById(rootView, id);
                            if (tint != null) {
                                id = R.id.webview;
                                FragmentContainerView webview = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                                if (webview != null) {
                                    // The cast requires the layout root to be a CoordinatorLayout;
                                    // any other type throws ClassCastException here, even after
                                    // all seven children were found.
                                    return new ArticleFlowBinding((CoordinatorLayout) rootView, btnNo, btnYes,
                                            childFragmentContainer, popup, progressBar, tint, webview);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message, and
        // the failure surfaces as a NullPointerException.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
