/*
 * Gives typed access to the pr_list_layout view tree: a RelativeLayout root and nine required
 * descendants, namely LinearLayouts, RelativeLayouts and TextViews. Both inflate overloads create
 * the tree and pass its root to bind. bind walks the nine IDs in a fixed order, and each lookup
 * runs only if the previous one succeeded. The result is either a fully populated binding or an
 * exception that names the first missing view, never a partial binding.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrListLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final LinearLayout header;
    public final LinearLayout headerParent;
    public final RelativeLayout stateParent;
    public final TextView title;
    public final LinearLayout toolbarTitle;
    public final RelativeLayout topView;
    public final TextView txtEmptyHint;
    public final TextView txtSeeAll;
    public final LinearLayout viewRoot;

    public static PrListLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, leaving the root unattached and without parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static PrListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps attaching under this method's control; the
        // parent, if present, still informs the root's layout parameters.
        View root = inflater.inflate(R.layout.pr_list_layout, parent, false);
        // A null parent combined with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private PrListLayoutBinding(RelativeLayout rootView, LinearLayout header, LinearLayout headerParent, RelativeLayout stateParent, TextView title, LinearLayout toolbarTitle, RelativeLayout topView, TextView txtEmptyHint, TextView txtSeeAll, LinearLayout viewRoot) {
        this.rootView = rootView;
        this.header = header;
        this.headerParent = headerParent;
        this.stateParent = stateParent;
        this.title = title;
        this.toolbarTitle = toolbarTitle;
        this.topView = topView;
        this.txtEmptyHint = txtEmptyHint;
        this.txtSeeAll = txtSeeAll;
        this.viewRoot = viewRoot;
    }

    public static PrListLayoutBinding bind(View view) {
        // id is updated before every lookup, so it always holds the ID whose absence ends the
        // chain.
        int id = R.id.header;
        // These lookups search the root's descendants, so header and the other views may sit at
        // any depth under the root.
        LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (header != null) {
            id = R.id.headerParent;
            LinearLayout headerParent = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (headerParent != null) {
                id = R.id.stateParent;
                RelativeLayout stateParent = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (stateParent != null) {
                    id = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        id = R.id.toolbarTitle;
                        LinearLayout toolbarTitle = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (toolbarTitle != null) {
                            id = R.id.topView;
                            RelativeLayout topView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (topView != null) {
                                id = R.id.txtEmptyHint;
                                TextView txtEmptyHint = (TextView) ViewBindings.findChildViewById(view, id);
                                if (txtEmptyHint != null) {
                                    id = R.id.txtSeeAll;
                                    TextView txtSeeAll = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (txtSeeAll != null) {
                                        id = R.id.viewRoot;
                                        // viewRoot is a descendant found by ID, not the binding's
                                        // root, which is the RelativeLayout passed to bind.
                                        LinearLayout viewRoot = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (viewRoot != null) {
                                            // The root is cast to RelativeLayout only here, after
                                            // all nine lookups succeed; a root of another type
                                            // throws ClassCastException.
                                            return new PrListLayoutBinding((RelativeLayout) view, header, headerParent, stateParent, title, toolbarTitle, topView, txtEmptyHint, txtSeeAll, viewRoot);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if header, headerParent and stateParent are found but title is not, id
        // remains R.id.title and the exception message ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
