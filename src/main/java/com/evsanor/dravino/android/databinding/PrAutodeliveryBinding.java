/*
 * Wraps the pr_autodelivery layout: a CoordinatorLayout root with a RecyclerView, a
 * LoadingStatusView and a Toolbar. Inflation always goes through bind, which checks for the three
 * children in order and builds the binding only when every one of them exists.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrAutodeliveryBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final RecyclerView autodeliveryList;
    public final LoadingStatusView autodeliveryStatusView;
    public final Toolbar toolbar;

    public static PrAutodeliveryBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent, so the inflated root is neither attached nor given parent
        // layout parameters.
        return inflate(inflater, null, false);
    }

    public static PrAutodeliveryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation; when attachToParent is true, the addView
        // call below attaches it instead and needs a non-null parent.
        View root = inflater.inflate(R.layout.pr_autodelivery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    private PrAutodeliveryBinding(CoordinatorLayout rootView, RecyclerView autodeliveryList, LoadingStatusView autodeliveryStatusView, Toolbar toolbar) {
        this.rootView = rootView;
        this.autodeliveryList = autodeliveryList;
        this.autodeliveryStatusView = autodeliveryStatusView;
        this.toolbar = toolbar;
    }

    public static PrAutodeliveryBinding bind(View view) {
        // Each lookup first stores its ID in id, so the failure path names the exact child that is
        // missing.
        int id = R.id.autodelivery_list;
        RecyclerView autodeliveryList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (autodeliveryList != null) {
            id = R.id.autodelivery_status_view;
            LoadingStatusView autodeliveryStatusView = (LoadingStatusView) ViewBindings.findChildViewById(view, id);
            if (autodeliveryStatusView != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                    // All three children are found before the root is cast, so a root that is not
                    // a CoordinatorLayout fails here with ClassCastException.
                    return new PrAutodeliveryBinding((CoordinatorLayout) view, autodeliveryList, autodeliveryStatusView, toolbar);
                }
            }
        }
        // If the list and status view are found but the toolbar is not, id equals R.id.toolbar and
        // the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
