/*
 * Binds a layout with a translated-into label, a show-original label and an info icon, all inside
 * one RelativeLayout root. bind looks up the three children by ID. The translationDisclaimer field
 * refers to the root itself, so getRoot and translationDisclaimer return the same object. A
 * missing child stops binding with an exception naming its ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ShowOriginalViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivTranslatedInfo;

    /**
     * Same instance as rootView, so changes made through either field act on the one root view.
     */
    @NonNull
    public final RelativeLayout translationDisclaimer;

    @NonNull
    public final TextView tvShowOriginal;

    @NonNull
    public final TextView tvTranslatedInto;

    @NonNull
    public static ShowOriginalViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShowOriginalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, then attaches by hand if requested, so bind
        // receives the inflated root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.show_original_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ShowOriginalViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTranslatedInfo,
            @NonNull RelativeLayout translationDisclaimer, @NonNull TextView tvShowOriginal,
            @NonNull TextView tvTranslatedInto) {
        this.rootView = rootView;
        this.ivTranslatedInfo = ivTranslatedInfo;
        this.translationDisclaimer = translationDisclaimer;
        this.tvShowOriginal = tvShowOriginal;
        this.tvTranslatedInto = tvTranslatedInto;
    }

    @NonNull
    public static ShowOriginalViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_translated_info;
            ImageView ivTranslatedInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            // After the icon is found, translationDisclaimer comes from the root by a cast rather
            // than an ID lookup, so it can never be the missing view. The cast throws
            // ClassCastException if the root is not a RelativeLayout.
            if (ivTranslatedInfo != null) {
                // The root view itself is 'translationDisclaimer'.
                RelativeLayout translationDisclaimer = (RelativeLayout) rootView;
                id = R.id.tv_show_original;
                TextView tvShowOriginal = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvShowOriginal != null) {
                    id = R.id.tv_translated_into;
                    TextView tvTranslatedInto = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTranslatedInto != null) {
                        // The root is passed twice, once as rootView and once as
                        // translationDisclaimer.
                        return new ShowOriginalViewBinding(translationDisclaimer, ivTranslatedInfo,
                                translationDisclaimer, tvShowOriginal, tvTranslatedInto);
                    }
                }
            }
            break missingId;
        }
        // id holds the first ID that was not found: iv_translated_info, tv_show_original or
        // tv_translated_into.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
