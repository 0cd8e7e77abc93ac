/*
 * Binds the tooltip_localstore_details layout, holding a single ToolTipView, tipsBreadcrumbs,
 * under a RelativeLayout root. Inflation delegates to bind, which finds the tooltip by ID and
 * throws NullPointerException naming that ID when it is absent.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.tooltips.ToolTipView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class TooltipLocalstoreDetailsBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ToolTipView tipsBreadcrumbs;

    public static TooltipLocalstoreDetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TooltipLocalstoreDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is inflated without attaching and added to viewGroup only when z is true;
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.tooltip_localstore_details, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private TooltipLocalstoreDetailsBinding(RelativeLayout relativeLayout, ToolTipView toolTipView) {
        this.rootView = relativeLayout;
        this.tipsBreadcrumbs = toolTipView;
    }

    public static TooltipLocalstoreDetailsBinding bind(View view) {
        int i = com.evsanor.dravino.android.publications.R.id.tipsBreadcrumbs;
        // findChildViewById searches the descendants of view; a null result means the layout lacks
        // this tooltip.
        ToolTipView toolTipView = (ToolTipView) ViewBindings.findChildViewById(view, i);
        if (toolTipView != null) {
            // The root is cast to RelativeLayout; any other root type raises ClassCastException.
            return new TooltipLocalstoreDetailsBinding((RelativeLayout) view, toolTipView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
