/*
 * Binds the premium_confirmation layout to typed fields: an action button, an image card holding
 * an OrderImageView, top and bottom containers, and title, subtitle, warning and not-now texts.
 * bind checks nine children by ID in a fixed order and returns an instance only when all are
 * found. Otherwise it throws NullPointerException naming the first absent ID. The LinearLayout
 * root fills both the private rootView and the public root field, so both always refer to the same
 * object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.OrderImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PremiumConfirmationBinding implements ViewBinding {
    public final MaterialButton btnAction;
    public final CardView cvImageContainer;
    public final FrameLayout flTopContainer;
    public final OrderImageView ivOrder;
    public final LinearLayout rlBottomContainer;
    private final LinearLayout rootView;
    /**
     * Holds the same object as rootView, because bind passes the cast root for both parameters.
     */
    public final LinearLayout root;
    public final TextView tvNotNowButton;
    public final TextView tvSubtitle;
    public final TextView tvSubtitleWarning;
    public final TextView tvTitle;

    public static PremiumConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with parent so layout params are built from it, and attached by hand
     * only when attachToParent is true. That case needs a non-null parent, since addView is called
     * on it.
     */
    public static PremiumConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.premium_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private PremiumConfirmationBinding(LinearLayout rootView, MaterialButton btnAction, CardView cvImageContainer, FrameLayout flTopContainer, OrderImageView ivOrder, LinearLayout rlBottomContainer, LinearLayout root, TextView tvNotNowButton, TextView tvSubtitle, TextView tvSubtitleWarning, TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.cvImageContainer = cvImageContainer;
        this.flTopContainer = flTopContainer;
        this.ivOrder = ivOrder;
        this.rlBottomContainer = rlBottomContainer;
        this.root = root;
        this.tvNotNowButton = tvNotNowButton;
        this.tvSubtitle = tvSubtitle;
        this.tvSubtitleWarning = tvSubtitleWarning;
        this.tvTitle = tvTitle;
    }

    public static PremiumConfirmationBinding bind(View rootView) {
        // id is overwritten before each lookup, so when one fails, the failure branch can report
        // exactly that view's ID.
        int id = R.id.btn_action;
        MaterialButton btnAction = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (btnAction != null) {
            id = R.id.cv_image_container;
            CardView cvImageContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvImageContainer != null) {
                id = R.id.fl_top_container;
                FrameLayout flTopContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (flTopContainer != null) {
                    id = R.id.iv_order;
                    // The view under iv_order must be an OrderImageView. Any other class makes
                    // this cast throw ClassCastException instead of the missing-view exception.
                    OrderImageView ivOrder = (OrderImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivOrder != null) {
                        id = R.id.rl_bottom_container;
                        LinearLayout rlBottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (rlBottomContainer != null) {
                            // The root is cast only after the first five lookups succeed. A
                            // missing earlier view therefore throws NullPointerException first,
                            // and a root that is not a LinearLayout throws ClassCastException
                            // here.
                            LinearLayout root = (LinearLayout) rootView;
                            // id is not reassigned for the root cast above, so the next ID tracked
                            // is tv_not_now_button.
                            id = R.id.tv_not_now_button;
                            TextView tvNotNowButton = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvNotNowButton != null) {
                                id = R.id.tv_subtitle;
                                TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvSubtitle != null) {
                                    id = R.id.tv_subtitle_warning;
                                    TextView tvSubtitleWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvSubtitleWarning != null) {
                                        id = R.id.tv_title;
                                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvTitle != null) {
                                            // root is passed twice, filling both rootView and the
                                            // public root field.
                                            return new PremiumConfirmationBinding(root, btnAction, cvImageContainer, flTopContainer, ivOrder, rlBottomContainer, root, tvNotNowButton, tvSubtitle, tvSubtitleWarning, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is named. If tv_subtitle and tv_title are both absent, the
        // chain stops at tv_subtitle, so the message names tv_subtitle and tv_title is never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
