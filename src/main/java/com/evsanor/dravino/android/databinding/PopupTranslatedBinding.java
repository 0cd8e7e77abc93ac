/*
 * Binds the nine child views of R.layout.popup_translated, whose root is a LinearLayoutCompat, to
 * typed public fields. An inflate overload builds the tree and passes its root to bind, or bind is
 * called on an existing root. bind checks each id in a fixed order and either returns a fully
 * populated binding or throws a NullPointerException naming the first id it could not find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evsanor.dravino.android.R;

import util.ViewFinder;

/**
 * Instances are created only by bind, after all nine lookups succeed, so none of the public fields
 * is null on a returned binding.
 */
public final class PopupTranslatedBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout autoTranslateContainer;

    @NonNull
    public final AppCompatTextView autoTranslateFromToTextView;

    /**
     * bind casts the view under auto_translate_switch to SwitchMaterial, so the layout must
     * declare that class or a subclass there.
     */
    @NonNull
    public final SwitchMaterial autoTranslateSwitch;

    @NonNull
    public final AppCompatTextView autoTranslateTextView;

    @NonNull
    public final AppCompatTextView disclaimerTextView;

    @NonNull
    public final ConstraintLayout translatedIntoContainer;

    @NonNull
    public final AppCompatImageView translatedIntoImageView;

    @NonNull
    public final AppCompatTextView translatedIntoLanguageTextView;

    @NonNull
    public final AppCompatTextView translatedIntoTextView;

    /**
     * Stores the references unchecked, because bind has already done the null checks before
     * calling this.
     */
    private PopupTranslatedBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ConstraintLayout autoTranslateContainer,
            @NonNull AppCompatTextView autoTranslateFromToTextView,
            @NonNull SwitchMaterial autoTranslateSwitch,
            @NonNull AppCompatTextView autoTranslateTextView,
            @NonNull AppCompatTextView disclaimerTextView,
            @NonNull ConstraintLayout translatedIntoContainer,
            @NonNull AppCompatImageView translatedIntoImageView,
            @NonNull AppCompatTextView translatedIntoLanguageTextView,
            @NonNull AppCompatTextView translatedIntoTextView) {
        this.rootView = rootView;
        this.autoTranslateContainer = autoTranslateContainer;
        this.autoTranslateFromToTextView = autoTranslateFromToTextView;
        this.autoTranslateSwitch = autoTranslateSwitch;
        this.autoTranslateTextView = autoTranslateTextView;
        this.disclaimerTextView = disclaimerTextView;
        this.translatedIntoContainer = translatedIntoContainer;
        this.translatedIntoImageView = translatedIntoImageView;
        this.translatedIntoLanguageTextView = translatedIntoLanguageTextView;
        this.translatedIntoTextView = translatedIntoTextView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root unattached, so the caller must add getRoot() to
     * a hierarchy.
     */
    @NonNull
    public static PopupTranslatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupTranslatedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root rather than parent,
        // which bind can then cast; parent only supplies the root's layout params. With
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.popup_translated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first null, so only the earliest missing id is
     * reported. A view of the wrong class fails at its cast with ClassCastException instead.
     */
    @NonNull
    public static PopupTranslatedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // A failed check breaks out of this block past the return, leaving id at the missing
        // lookup. Example: if translated_into_image_view is absent, the first six lookups succeed,
        // the seventh yields null, and id ends as R.id.translated_into_image_view.
        missingId: {
            id = R.id.auto_translate_container;
            ConstraintLayout autoTranslateContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (autoTranslateContainer == null) {
                break missingId;
            }

            id = R.id.auto_translate_from_to_text_view;
            AppCompatTextView autoTranslateFromToTextView = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (autoTranslateFromToTextView == null) {
                break missingId;
            }

            id = R.id.auto_translate_switch;
            SwitchMaterial autoTranslateSwitch = (SwitchMaterial) ViewFinder.findChildViewById(id, rootView);
            if (autoTranslateSwitch == null) {
                break missingId;
            }

            id = R.id.auto_translate_text_view;
            AppCompatTextView autoTranslateTextView = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (autoTranslateTextView == null) {
                break missingId;
            }

            id = R.id.disclaimer_text_view;
            AppCompatTextView disclaimerTextView = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (disclaimerTextView == null) {
                break missingId;
            }

            id = R.id.translated_into_container;
            ConstraintLayout translatedIntoContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (translatedIntoContainer == null) {
                break missingId;
            }

            id = R.id.translated_into_image_view;
            AppCompatImageView translatedIntoImageView = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (translatedIntoImageView == null) {
                break missingId;
            }

            id = R.id.translated_into_language_text_view;
            AppCompatTextView translatedIntoLanguageTextView = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (translatedIntoLanguageTextView == null) {
                break missingId;
            }

            id = R.id.translated_into_text_view;
            AppCompatTextView translatedIntoTextView = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (translatedIntoTextView == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat only here, so a root of another class fails
            // with ClassCastException after all nine children have been found.
            return new PopupTranslatedBinding((LinearLayoutCompat) rootView, autoTranslateContainer,
                    autoTranslateFromToTextView, autoTranslateSwitch, autoTranslateTextView,
                    disclaimerTextView, translatedIntoContainer, translatedIntoImageView,
                    translatedIntoLanguageTextView, translatedIntoTextView);
        }
        // Converts the id into its package:id/entry resource name, so the message names the layout
        // entry rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
