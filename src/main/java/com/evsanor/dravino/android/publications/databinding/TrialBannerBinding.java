/*
 * Holds typed references to the views of the trial_banner layout: a CardView with two images, two
 * text views and a material button. Both inflate overloads end in bind, and bind can also be
 * called directly on an existing view tree. bind looks up each child by id and either returns a
 * fully populated binding or throws, so no field is null afterwards.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

public final class TrialBannerBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final ImageView trialCloseButton;

    @NonNull
    public final MaterialButton trialLearnMoreButton;

    private TrialBannerBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
            @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull ImageView trialCloseButton, @NonNull MaterialButton trialLearnMoreButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.trialCloseButton = trialCloseButton;
        this.trialLearnMoreButton = trialLearnMoreButton;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TrialBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrialBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params.
        // Attaching is done by hand below, and when attachToParent is true parent must be non-null
        // or addView fails.
        View root = inflater.inflate(R.layout.trial_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrialBannerBinding bind(@NonNull View rootView) {
        // id keeps the last id looked up, so after a break it names the first view, in this order,
        // that was not found.
        int id;
        missingId: {
            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.trial_close_button;
            ImageView trialCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (trialCloseButton == null) {
                break missingId;
            }

            id = R.id.trial_learn_more_button;
            MaterialButton trialLearnMoreButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (trialLearnMoreButton == null) {
                break missingId;
            }

            // The root is cast without a check, so binding a tree whose root is not a CardView
            // throws ClassCastException instead of the missing-id error.
            return new TrialBannerBinding((CardView) rootView, imageView, textView3, textView4,
                    trialCloseButton, trialLearnMoreButton);
        }
        // Reached only by a break. For example, if the close button is absent, id holds
        // R.id.trial_close_button and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
