/*
 * Holds typed references to the views of R.layout.fragment_auto_translate_settings. inflate()
 * builds the layout and hands its root to bind(), which looks up each required child by ID in a
 * fixed order and stops at the first one that is absent. Only when all eight are found does it
 * call the private constructor.
 */
package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.settings.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentAutoTranslateSettingsBinding implements ViewBinding {
    @NonNull
    public final AppCompatCheckBox autoTranslateCheckBox;
    @NonNull
    public final AppCompatCheckBox autoTranslatePromptCheckBox;
    @NonNull
    public final AppCompatTextView autoTranslatePromptTextView;
    @NonNull
    public final AppCompatTextView autoTranslateTextView;
    /**
     * Not looked up by ID: bind() casts the root view itself, so this field and getRoot() return
     * the same object.
     */
    @NonNull
    public final ConstraintLayout backgroundView;
    @NonNull
    public final AppCompatTextView disclaimerTextView;
    @NonNull
    public final LinearLayoutCompat optionsContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView translateAutoTextView;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Inflates without a parent, so layout params from the XML root are not applied and the view
     * is attached nowhere.
     */
    @NonNull
    public static FragmentAutoTranslateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FragmentAutoTranslateSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so inflate returns the layout root rather than the
        // parent, and the parent still supplies layout params; the attach is done by hand below.
        View root = inflater.inflate(R.layout.fragment_auto_translate_settings, parent, false);
        // A null parent with attachToParent true fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs a ConstraintLayout root holding all eight child IDs. A missing child throws a
     * NullPointerException naming it. A root of another type throws a ClassCastException, but only
     * once the first four children have been found.
     */
    @NonNull
    public static FragmentAutoTranslateSettingsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed check it holds the ID that was
        // missing. For example, if auto_translate_check_box is found but
        // auto_translate_prompt_check_box is not, the message names the prompt check box.
        int id = R.id.auto_translate_check_box;
        // findChildViewById searches below the root, not the root itself. A view of another class
        // under this ID throws a ClassCastException here instead of failing the null check.
        AppCompatCheckBox autoTranslateCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
        if (autoTranslateCheckBox != null) {
            id = R.id.auto_translate_prompt_check_box;
            AppCompatCheckBox autoTranslatePromptCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);

            if (autoTranslatePromptCheckBox != null) {
                id = R.id.auto_translate_prompt_text_view;
                AppCompatTextView autoTranslatePromptTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                if (autoTranslatePromptTextView != null) {
                    id = R.id.auto_translate_text_view;
                    AppCompatTextView autoTranslateTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                    if (autoTranslateTextView != null) {
                        // The root is cast here, between the fourth and fifth lookups, and is
                        // passed below both as the root and as backgroundView.
                        ConstraintLayout backgroundView = (ConstraintLayout) rootView;
                        id = R.id.disclaimer_text_view;
                        AppCompatTextView disclaimerTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (disclaimerTextView != null) {
                            id = R.id.options_container;
                            LinearLayoutCompat optionsContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);

                            if (optionsContainer != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    id = R.id.translate_auto_text_view;
                                    AppCompatTextView translateAutoTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                                    if (translateAutoTextView != null) {
                                        // The first two arguments are the same root reference,
                                        // since the constructor takes the root first and then the
                                        // fields.
                                        return new FragmentAutoTranslateSettingsBinding(
                                                backgroundView,
                                                autoTranslateCheckBox,
                                                autoTranslatePromptCheckBox,
                                                autoTranslatePromptTextView,
                                                autoTranslateTextView,
                                                backgroundView,
                                                disclaimerTextView,
                                                optionsContainer,
                                                toolbar,
                                                translateAutoTextView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null check fails; getResourceName turns the numeric ID into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private FragmentAutoTranslateSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox autoTranslateCheckBox, @NonNull AppCompatCheckBox autoTranslatePromptCheckBox, @NonNull AppCompatTextView autoTranslatePromptTextView, @NonNull AppCompatTextView autoTranslateTextView, @NonNull ConstraintLayout backgroundView, @NonNull AppCompatTextView disclaimerTextView, @NonNull LinearLayoutCompat optionsContainer, @NonNull Toolbar toolbar, @NonNull AppCompatTextView translateAutoTextView) {
        this.rootView = rootView;
        this.autoTranslateCheckBox = autoTranslateCheckBox;
        this.autoTranslatePromptCheckBox = autoTranslatePromptCheckBox;
        this.autoTranslatePromptTextView = autoTranslatePromptTextView;
        this.autoTranslateTextView = autoTranslateTextView;
        this.backgroundView = backgroundView;
        this.disclaimerTextView = disclaimerTextView;
        this.optionsContainer = optionsContainer;
        this.toolbar = toolbar;
        this.translateAutoTextView = translateAutoTextView;
    }

    /**
     * Returns the ConstraintLayout that bind() received, as the ViewBinding contract requires.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
