/*
 * Maps the pr_button_ex layout to typed fields: two Buttons, an ImageView, a ProgressBar and a
 * TextView inside a RelativeLayout root. The inflate overloads only create the view tree and hand
 * its root to bind. bind does all the validation, looking up the five children in a fixed order
 * and throwing as soon as one is missing.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrButtonExBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final Button btnGreen;
    public final Button btnWhite;
    public final ImageView icon;
    public final ProgressBar statusProgress;
    public final TextView text;

    public static PrButtonExBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static PrButtonExBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here lets the parent shape the root's layout parameters without adding the
        // root to it; any adding is left to the check that follows.
        View root = inflater.inflate(R.layout.pr_button_ex, parent, false);
        // The parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private PrButtonExBinding(RelativeLayout rootView, Button btnGreen, Button btnWhite, ImageView icon, ProgressBar statusProgress, TextView text) {
        this.rootView = rootView;
        this.btnGreen = btnGreen;
        this.btnWhite = btnWhite;
        this.icon = icon;
        this.statusProgress = statusProgress;
        this.text = text;
    }

    public static PrButtonExBinding bind(View view) {
        // The order of these nested checks decides which ID is reported when several children are
        // missing: the first one in this sequence wins.
        int id = R.id.btnGreen;
        Button btnGreen = (Button) ViewBindings.findChildViewById(view, id);
        if (btnGreen != null) {
            id = R.id.btnWhite;
            Button btnWhite = (Button) ViewBindings.findChildViewById(view, id);
            if (btnWhite != null) {
                id = R.id.icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (icon != null) {
                    id = R.id.status_progress;
                    ProgressBar statusProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (statusProgress != null) {
                        id = R.id.text;
                        TextView text = (TextView) ViewBindings.findChildViewById(view, id);
                        if (text != null) {
                            // A root that is not a RelativeLayout passes every child check and
                            // then throws ClassCastException at this cast.
                            return new PrButtonExBinding((RelativeLayout) view, btnGreen, btnWhite, icon, statusProgress, text);
                        }
                    }
                }
            }
        }
        // If btnGreen and btnWhite exist but icon is absent, id is R.id.icon, so the message names
        // icon and not any later missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
