/*
 * Binds the tooltip_localstore layout, holding one ToolTipView, tipsFree, under a RelativeLayout
 * root. Both inflate overloads end in bind, which finds the tooltip by ID and throws
 * NullPointerException naming that ID if it is missing.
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

public final class TooltipLocalstoreBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ToolTipView tipsFree;

    public static TooltipLocalstoreBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TooltipLocalstoreBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached and added to viewGroup only if z is true; z true with a null
        // viewGroup fails.
        View inflate = layoutInflater.inflate(R.layout.tooltip_localstore, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private TooltipLocalstoreBinding(RelativeLayout relativeLayout, ToolTipView toolTipView) {
        this.rootView = relativeLayout;
        this.tipsFree = toolTipView;
    }

    public static TooltipLocalstoreBinding bind(View view) {
        int i = com.evsanor.dravino.android.publications.R.id.tipsFree;
        // The cast requires the view with this ID to be a ToolTipView; a null result leads to the
        // throw.
        ToolTipView toolTipView = (ToolTipView) ViewBindings.findChildViewById(view, i);
        if (toolTipView != null) {
            // The root must be a RelativeLayout for this cast to succeed.
            return new TooltipLocalstoreBinding((RelativeLayout) view, toolTipView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
