/*
 * Binds the pr_preference row layout: an icon, a checkbox, a group header, a group container, and
 * title and summary text, all under a LinearLayout root. bind looks up the six children in a fixed
 * order and builds the binding only when every one is present. Otherwise it throws
 * NullPointerException naming the first ID it could not find. inflate goes through bind, so both
 * ways of getting an instance enforce the same rule.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrPreferenceBinding implements ViewBinding {
    public final ImageView icon;
    public final CheckBox prefChk;
    public final TextView prefGroupHeader;
    public final LinearLayout prefGroupMain;
    public final TextView prefSummary;
    public final TextView prefTitle;
    private final LinearLayout rootView;

    public static PrPreferenceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated against parent for its layout params and attached only when
     * attachToParent is true. parent must then be non-null, since addView is called on it.
     */
    public static PrPreferenceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pr_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private PrPreferenceBinding(LinearLayout rootView, ImageView icon, CheckBox prefChk, TextView prefGroupHeader, LinearLayout prefGroupMain, TextView prefSummary, TextView prefTitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.prefChk = prefChk;
        this.prefGroupHeader = prefGroupHeader;
        this.prefGroupMain = prefGroupMain;
        this.prefSummary = prefSummary;
        this.prefTitle = prefTitle;
    }

    public static PrPreferenceBinding bind(View rootView) {
        // id is set before every lookup, so the failure branch below can name exactly the view
        // that was absent.
        int id = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.pref_chk;
            CheckBox prefChk = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (prefChk != null) {
                id = R.id.pref_group_header;
                TextView prefGroupHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (prefGroupHeader != null) {
                    id = R.id.pref_group_main;
                    LinearLayout prefGroupMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (prefGroupMain != null) {
                        id = R.id.pref_summary;
                        TextView prefSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (prefSummary != null) {
                            id = R.id.pref_title;
                            TextView prefTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (prefTitle != null) {
                                // The cast throws ClassCastException if the root is not a
                                // LinearLayout, even when all six children were found.
                                return new PrPreferenceBinding((LinearLayout) rootView, icon, prefChk, prefGroupHeader, prefGroupMain, prefSummary, prefTitle);
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is reported. If both pref_summary and pref_title are absent,
        // the chain stops at pref_summary and the message names that ID alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
