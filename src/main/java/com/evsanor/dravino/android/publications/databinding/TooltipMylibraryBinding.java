/*
 * Binds the tooltip_mylibrary layout, holding three ToolTipViews under a RelativeLayout root. Both
 * inflate overloads end in bind, which looks up tipsAdvice, tipsLeftPanel and tipsViewModes in
 * that order. It builds the binding only when all three are found, and otherwise throws
 * NullPointerException naming the first missing ID.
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

public final class TooltipMylibraryBinding implements ViewBinding {
    public final ToolTipView tipsAdvice;
    public final ToolTipView tipsLeftPanel;
    public final ToolTipView tipsViewModes;
    private final RelativeLayout rootView;

    public static TooltipMylibraryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TooltipMylibraryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached and added to viewGroup only when z is true; viewGroup must be
        // non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.tooltip_mylibrary, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * The constructor's argument order matches the lookup order in bind: advice, then left panel,
     * then view modes.
     */
    private TooltipMylibraryBinding(RelativeLayout relativeLayout, ToolTipView toolTipView, ToolTipView toolTipView2, ToolTipView toolTipView3) {
        this.rootView = relativeLayout;
        this.tipsAdvice = toolTipView;
        this.tipsLeftPanel = toolTipView2;
        this.tipsViewModes = toolTipView3;
    }

    public static TooltipMylibraryBinding bind(View view) {
        // i is reassigned before each lookup, so it holds the failing ID on exit; if tipsAdvice
        // and tipsLeftPanel exist but tipsViewModes does not, the message names tipsViewModes.
        int i = com.evsanor.dravino.android.publications.R.id.tipsAdvice;
        ToolTipView toolTipView = (ToolTipView) ViewBindings.findChildViewById(view, i);
        if (toolTipView != null) {
            i = com.evsanor.dravino.android.publications.R.id.tipsLeftPanel;
            ToolTipView toolTipView2 = (ToolTipView) ViewBindings.findChildViewById(view, i);
            if (toolTipView2 != null) {
                i = com.evsanor.dravino.android.publications.R.id.tipsViewModes;
                ToolTipView toolTipView3 = (ToolTipView) ViewBindings.findChildViewById(view, i);
                if (toolTipView3 != null) {
                    // The root cast happens only after all three tooltips are found, and it
                    // assumes a RelativeLayout root.
                    return new TooltipMylibraryBinding((RelativeLayout) view, toolTipView, toolTipView2, toolTipView3);
                }
            }
        }
        // Reached from whichever of the three checks failed first.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
