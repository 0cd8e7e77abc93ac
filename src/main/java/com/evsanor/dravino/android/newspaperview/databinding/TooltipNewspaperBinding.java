/*
 * Binds the tooltip_newspaper layout. Either inflate overload inflates it and passes the root to
 * bind, which finds the single required ToolTipView child and stores it along with the
 * RelativeLayout root.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.tooltips.ToolTipView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class TooltipNewspaperBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ToolTipView tipsHighlight;

    private TooltipNewspaperBinding(@NonNull RelativeLayout rootView,
            @NonNull ToolTipView tipsHighlight) {
        this.rootView = rootView;
        this.tipsHighlight = tipsHighlight;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooltipNewspaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TooltipNewspaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params; the manual addView
        // below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.tooltip_newspaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TooltipNewspaperBinding bind(@NonNull View rootView) {
        int id;
        // If tipsHighlight is not found, the break leaves this block and leads to a
        // NullPointerException carrying its resource name.
        missingId: {
            id = R.id.tipsHighlight;
            ToolTipView tipsHighlight = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
            if (tipsHighlight == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, even though the
            // child was found.
            return new TooltipNewspaperBinding((RelativeLayout) rootView, tipsHighlight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
