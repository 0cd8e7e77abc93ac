/*
 * Holds typed references to the views of the document reader layout, whose root is a
 * PRDrawerLayout. The inflate overloads build the layout and pass its root to bind. bind looks up
 * each required child by id in a fixed order and fails at the first one it cannot find, naming
 * that resource, and only when all are present does it call the private constructor. Callers then
 * reach the views through the public final fields, and getRoot returns the drawer layout itself.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.evsanor.dravino.android.newspaperview.NewspaperRenderView;
import com.evsanor.dravino.android.newspaperview.PageViewToolbar;
import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.pageslider.PageSliderView;
import com.evsanor.dravino.android.view.InsetsDispatchingCoordinatorLayout;
import com.evsanor.dravino.android.view.InsetsDispatchingViewSwitcher;
import com.evsanor.dravino.android.view.PRDrawerLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityDocumentReaderBinding implements ViewBinding {
    /**
     * Root of the inflated layout; the same object is also exposed as drawerLayout.
     */
    @NonNull
    private final PRDrawerLayout rootView;

    @NonNull
    public final FragmentContainerView dialogFragmentContainer;

    @NonNull
    public final NewspaperRenderView doublePageView;

    /**
     * Not looked up by id: bind casts the root itself, so this always equals the value getRoot
     * returns.
     */
    @NonNull
    public final PRDrawerLayout drawerLayout;

    @NonNull
    public final InsetsDispatchingViewSwitcher newspaperViewSwitcher;

    @NonNull
    public final CoordinatorLayout newspaperviewWindow;

    @NonNull
    public final InsetsDispatchingCoordinatorLayout newspaperviewWindowContent;

    @NonNull
    public final PageSliderView pageSlider;

    @NonNull
    public final PageViewToolbar pageViewToolbar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar progressBarDownload;

    @NonNull
    public final NewspaperRenderView singlePageView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Inflates with no parent and without attaching, so the returned root is detached and the
     * caller must place it.
     */
    @NonNull
    public static ActivityDocumentReaderBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(
            inflater,
            null,
            false);
    }

    @NonNull
    public static ActivityDocumentReaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup root,
            boolean attachToRoot
    ) {
        // Inflates with attachToRoot false even when attaching is wanted, because LayoutInflater
        // returns the parent instead of the new view when it attaches, and bind needs the layout's
        // own root. The root argument still supplies layout parameters.
        View root24 = inflater.inflate(
            R.layout.activity_document_reader,
            root,
            false);
        // When attachToRoot is true, root must be non-null because it is used directly; addView
        // puts the view after the parent's existing children.
        if (attachToRoot) {
            root.addView(root24);
        }
        // Can throw NullPointerException if the inflated layout lacks a required view.
        return bind(root24);
    }

    @NonNull
    @Override
    public PRDrawerLayout getRoot(
    ) {
        return rootView;
    }

    private ActivityDocumentReaderBinding(
            @NonNull PRDrawerLayout rootView,
            @NonNull FragmentContainerView dialogFragmentContainer,
            @NonNull NewspaperRenderView doublePageView,
            @NonNull PRDrawerLayout drawerLayout,
            @NonNull InsetsDispatchingViewSwitcher newspaperViewSwitcher,
            @NonNull CoordinatorLayout newspaperviewWindow,
            @NonNull InsetsDispatchingCoordinatorLayout newspaperviewWindowContent,
            @NonNull PageSliderView pageSlider,
            @NonNull PageViewToolbar pageViewToolbar,
            @NonNull ProgressBar progressBar,
            @NonNull ProgressBar progressBarDownload,
            @NonNull NewspaperRenderView singlePageView,
            @NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.dialogFragmentContainer = dialogFragmentContainer;
        this.doublePageView = doublePageView;
        this.drawerLayout = drawerLayout;
        this.newspaperViewSwitcher = newspaperViewSwitcher;
        this.newspaperviewWindow = newspaperviewWindow;
        this.newspaperviewWindowContent = newspaperviewWindowContent;
        this.pageSlider = pageSlider;
        this.pageViewToolbar = pageViewToolbar;
        this.progressBar = progressBar;
        this.progressBarDownload = progressBarDownload;
        this.singlePageView = singlePageView;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup casts to its declared type, so a view with the right id but a different class
     * throws ClassCastException rather than the missing-view error.
     */
    @NonNull
    public static ActivityDocumentReaderBinding bind(
            @NonNull View rootView
    ) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // For example, if only progress_bar is absent, the seven lookups before it succeed, the
        // break leaves id at R.id.progress_bar, and the thrown message names that resource; the
        // later views are never looked up.
        missingId: {
            id = R.id.dialog_fragment_container;
            FragmentContainerView dialogFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (dialogFragmentContainer == null) {
                break missingId;
            }

            id = R.id.double_page_view;
            NewspaperRenderView doublePageView = (NewspaperRenderView) ViewBindings.findChildViewById(rootView, id);
            if (doublePageView == null) {
                break missingId;
            }

            // The drawer layout is the root view itself, so it needs no lookup and cannot be
            // missing; the cast throws ClassCastException if the layout's root is of another type.
            PRDrawerLayout drawerLayout = (PRDrawerLayout) rootView;

            id = R.id.newspaper_view_switcher;
            InsetsDispatchingViewSwitcher newspaperViewSwitcher = (InsetsDispatchingViewSwitcher) ViewBindings.findChildViewById(rootView, id);
            if (newspaperViewSwitcher == null) {
                break missingId;
            }

            id = R.id.newspaperview_window;
            CoordinatorLayout newspaperviewWindow = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (newspaperviewWindow == null) {
                break missingId;
            }

            id = R.id.newspaperview_window_content;
            InsetsDispatchingCoordinatorLayout newspaperviewWindowContent = (InsetsDispatchingCoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (newspaperviewWindowContent == null) {
                break missingId;
            }

            id = R.id.pageSlider;
            PageSliderView pageSlider = (PageSliderView) ViewBindings.findChildViewById(rootView, id);
            if (pageSlider == null) {
                break missingId;
            }

            id = R.id.pageViewToolbar;
            PageViewToolbar pageViewToolbar = (PageViewToolbar) ViewBindings.findChildViewById(rootView, id);
            if (pageViewToolbar == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBarDownload;
            ProgressBar progressBarDownload = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBarDownload == null) {
                break missingId;
            }

            id = R.id.single_page_view;
            NewspaperRenderView singlePageView = (NewspaperRenderView) ViewBindings.findChildViewById(rootView, id);
            if (singlePageView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all eleven lookups have succeeded.
            return new ActivityDocumentReaderBinding((PRDrawerLayout) rootView, dialogFragmentContainer, doublePageView, drawerLayout, newspaperViewSwitcher, newspaperviewWindow, newspaperviewWindowContent, pageSlider, pageViewToolbar, progressBar, progressBarDownload, singlePageView, toolbar);
        }
        // getResourceName turns the numeric id into its full package:type/name form, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers that catch binding failures must catch that
        // type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
