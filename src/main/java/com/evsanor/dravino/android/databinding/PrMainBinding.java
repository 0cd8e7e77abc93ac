/*
 * Binds the pr_main layout, whose root is an InsetsDispatchingCoordinatorLayout, to typed fields
 * for two fragment containers, the navigation bar views and two dividers. inflate hands the root
 * to bind, which checks four required children in a fixed order and throws NullPointerException
 * naming the first absent one. The three remaining lookups may yield null and are stored as they
 * are. The root is exposed twice, through getRoot() and through mainRootView, and both refer to
 * the same object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.InsetsDispatchingCoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrMainBinding implements ViewBinding {
    public final FragmentContainerView dialogFragmentContainer;
    public final FragmentContainerView fragmentContainerView;
    /**
     * Holds the same object as rootView, because bind passes the cast root for both parameters.
     */
    public final InsetsDispatchingCoordinatorLayout mainRootView;
    public final LinearLayout navigationBar;
    public final RelativeLayout navigationBarContainer;
    /**
     * Null when the layout has no navigation_bar_top child, since bind stores the lookup result
     * without checking it.
     */
    public final LinearLayout navigationBarTop;
    /**
     * May be null, because bind does not check it.
     */
    public final View navigationDivider;
    private final InsetsDispatchingCoordinatorLayout rootView;
    /**
     * May be null, because bind does not check it.
     */
    public final View systemDivider;

    public static PrMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with parent so layout params come from it, and it is added only when
     * attachToParent is true. In that case parent must be non-null, or addView fails.
     */
    public static PrMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pr_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public InsetsDispatchingCoordinatorLayout getRoot() {
        return this.rootView;
    }

    private PrMainBinding(InsetsDispatchingCoordinatorLayout rootView, FragmentContainerView dialogFragmentContainer, FragmentContainerView fragmentContainerView, InsetsDispatchingCoordinatorLayout mainRootView, LinearLayout navigationBar, RelativeLayout navigationBarContainer, LinearLayout navigationBarTop, View navigationDivider, View systemDivider) {
        this.rootView = rootView;
        this.dialogFragmentContainer = dialogFragmentContainer;
        this.fragmentContainerView = fragmentContainerView;
        this.mainRootView = mainRootView;
        this.navigationBar = navigationBar;
        this.navigationBarContainer = navigationBarContainer;
        this.navigationBarTop = navigationBarTop;
        this.navigationDivider = navigationDivider;
        this.systemDivider = systemDivider;
    }

    public static PrMainBinding bind(View rootView) {
        // id is reassigned before each required lookup, so on failure it names the view that was
        // missing. For example, if dialog_fragment_container is found but fragment_container_view
        // is not, the message names fragment_container_view.
        int id = R.id.dialog_fragment_container;
        FragmentContainerView dialogFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (dialogFragmentContainer != null) {
            id = R.id.fragment_container_view;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView != null) {
                // The root itself serves as mainRootView and is not looked up by ID. The cast
                // throws ClassCastException if the root is another type, and this happens before
                // navigation_bar is searched.
                InsetsDispatchingCoordinatorLayout mainRootView = (InsetsDispatchingCoordinatorLayout) rootView;
                id = R.id.navigation_bar;
                LinearLayout navigationBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (navigationBar != null) {
                    id = R.id.navigation_bar_container;
                    RelativeLayout navigationBarContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (navigationBarContainer != null) {
                        // These views are optional and may be absent in some layout variants
                        LinearLayout navigationBarTop = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.navigation_bar_top);
                        View navigationDivider = ViewBindings.findChildViewById(rootView, R.id.navigation_divider);
                        View systemDivider = ViewBindings.findChildViewById(rootView, R.id.system_divider);
                        // mainRootView is passed twice, once for the private root and once for the
                        // public field of the same name.
                        return new PrMainBinding(mainRootView, dialogFragmentContainer, fragmentContainerView, mainRootView, navigationBar, navigationBarContainer, navigationBarTop, navigationDivider, systemDivider);
                    }
                }
            }
        }
        // This line is reached only when one of the four required lookups fails. id still holds
        // the failing ID, because the optional lookups above pass their IDs directly and never
        // overwrite it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
