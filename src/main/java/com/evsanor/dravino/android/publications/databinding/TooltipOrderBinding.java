/*
 * Binds the tooltip_order layout, holding two ToolTipViews, tipsAutodelivery and tipsFavorites,
 * under a RelativeLayout root. Both inflate overloads pass the new view to bind. bind looks up the
 * two tooltips in order and throws NullPointerException naming the first missing ID.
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

public final class TooltipOrderBinding implements ViewBinding {
    public final ToolTipView tipsAutodelivery;
    public final ToolTipView tipsFavorites;
    private final RelativeLayout rootView;

    public static TooltipOrderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TooltipOrderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false and added to viewGroup afterwards only if z is true,
        // which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.tooltip_order, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private TooltipOrderBinding(RelativeLayout relativeLayout, ToolTipView toolTipView, ToolTipView toolTipView2) {
        this.rootView = relativeLayout;
        this.tipsAutodelivery = toolTipView;
        this.tipsFavorites = toolTipView2;
    }

    public static TooltipOrderBinding bind(View view) {
        // tipsAutodelivery is checked first, then tipsFavorites; i is reassigned between the
        // lookups so the message names whichever one was missing.
        int i = com.evsanor.dravino.android.publications.R.id.tipsAutodelivery;
        ToolTipView toolTipView = (ToolTipView) ViewBindings.findChildViewById(view, i);
        if (toolTipView != null) {
            i = com.evsanor.dravino.android.publications.R.id.tipsFavorites;
            ToolTipView toolTipView2 = (ToolTipView) ViewBindings.findChildViewById(view, i);
            if (toolTipView2 != null) {
                // The root is cast to RelativeLayout only once both tooltips are found.
                return new TooltipOrderBinding((RelativeLayout) view, toolTipView, toolTipView2);
            }
        }
        // getResourceName converts the failing ID in i into a readable name for the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
