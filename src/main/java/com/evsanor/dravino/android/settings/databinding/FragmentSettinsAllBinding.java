/*
 * Binds the combined settings screen, whose ConstraintLayout root includes six section layouts.
 * bind() finds each section's view by ID in a fixed order and at once builds that section's own
 * binding from it, so the result holds nested bindings rather than raw views. The first missing
 * section stops the process with an exception that names its ID.
 */
package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.settings.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentSettinsAllBinding implements ViewBinding {
    @NonNull
    public final LayoutDebugSettingsSectionBinding sectionDebug;
    @NonNull
    public final LayoutGeneralSettingsSectionBinding sectionGeneral;
    @NonNull
    public final LayoutHotspotSettingsSectionBinding sectionHotspot;
    @NonNull
    public final LayoutInfoSettingsSectionBinding sectionInfo;
    @NonNull
    public final LayoutPublishersSettingsSectionBinding sectionPublishers;
    @NonNull
    public final LayoutReadingSettingsSectionBinding sectionReading;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Inflates without a parent, so the XML root's layout params are dropped and nothing is
     * attached.
     */
    @NonNull
    public static FragmentSettinsAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FragmentSettinsAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root rather than the parent; attaching is done
        // by hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_settins_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, but its type is checked only by the cast in the final
     * constructor call, after all six sections have been bound.
     */
    @NonNull
    public static FragmentSettinsAllBinding bind(@NonNull View rootView) {
        // id tracks the section being sought so the error below can name it. For example, if
        // sectionHotspot is missing, the debug and general sections are already bound and the
        // message names sectionHotspot.
        int id = R.id.sectionDebug;
        View sectionDebugView = ViewBindings.findChildViewById(rootView, id);
        if (sectionDebugView != null) {
            // A section that is present but incomplete fails inside its own bind().
            // LayoutDebugSettingsSectionBinding.bind throws with the inner child's ID, so the
            // message then names that child, not sectionDebug.
            LayoutDebugSettingsSectionBinding sectionDebug = LayoutDebugSettingsSectionBinding.bind(sectionDebugView);
            id = R.id.sectionGeneral;
            View sectionGeneralView = ViewBindings.findChildViewById(rootView, id);

            if (sectionGeneralView != null) {
                LayoutGeneralSettingsSectionBinding sectionGeneral = LayoutGeneralSettingsSectionBinding.bind(sectionGeneralView);
                id = R.id.sectionHotspot;
                View sectionHotspotView = ViewBindings.findChildViewById(rootView, id);
                if (sectionHotspotView != null) {
                    LayoutHotspotSettingsSectionBinding sectionHotspot = LayoutHotspotSettingsSectionBinding.bind(sectionHotspotView);
                    id = R.id.sectionInfo;
                    View sectionInfoView = ViewBindings.findChildViewById(rootView, id);

                    if (sectionInfoView != null) {
                        LayoutInfoSettingsSectionBinding sectionInfo = LayoutInfoSettingsSectionBinding.bind(sectionInfoView);
                        id = R.id.sectionPublishers;
                        View sectionPublishersView = ViewBindings.findChildViewById(rootView, id);
                        if (sectionPublishersView != null) {
                            LayoutPublishersSettingsSectionBinding sectionPublishers = LayoutPublishersSettingsSectionBinding.bind(sectionPublishersView);
                            id = R.id.sectionReading;
                            View sectionReadingView = ViewBindings.findChildViewById(rootView, id);
                            if (sectionReadingView != null) {
                                LayoutReadingSettingsSectionBinding sectionReading = LayoutReadingSettingsSectionBinding.bind(sectionReadingView);
                                return new FragmentSettinsAllBinding(
                                        (ConstraintLayout) rootView,
                                        sectionDebug,
                                        sectionGeneral,
                                        sectionHotspot,
                                        sectionInfo,
                                        sectionPublishers,
                                        sectionReading);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a section view itself is missing from the root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Private, so instances come only from bind(), with all six nested bindings already built.
     */
    private FragmentSettinsAllBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutDebugSettingsSectionBinding sectionDebug, @NonNull LayoutGeneralSettingsSectionBinding sectionGeneral, @NonNull LayoutHotspotSettingsSectionBinding sectionHotspot, @NonNull LayoutInfoSettingsSectionBinding sectionInfo, @NonNull LayoutPublishersSettingsSectionBinding sectionPublishers, @NonNull LayoutReadingSettingsSectionBinding sectionReading) {
        this.rootView = rootView;
        this.sectionDebug = sectionDebug;
        this.sectionGeneral = sectionGeneral;
        this.sectionHotspot = sectionHotspot;
        this.sectionInfo = sectionInfo;
        this.sectionPublishers = sectionPublishers;
        this.sectionReading = sectionReading;
    }

    /**
     * Returns the root cast in bind().
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
