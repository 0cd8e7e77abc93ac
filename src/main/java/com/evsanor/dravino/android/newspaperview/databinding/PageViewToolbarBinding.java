/*
 * Holds typed references to the views of the page_view_toolbar layout, so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind searches the root's descendants for each child ID, casts each match to its expected widget
 * type and passes the whole set to the private constructor. Fifteen children are required; the
 * first one found missing stops binding with a NullPointerException that names its ID. The other
 * twelve are stored as null when absent, and no field changes after construction.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.pageslider.PageSliderCompact;
import com.evsanor.dravino.android.search.SearchView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * a binding stays tied to the one view tree it was built from.
 */
public final class PageViewToolbarBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the incoming view to RelativeLayout, so binding a root of
     * another class fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RelativeLayout bottom;

    @NonNull
    public final ImageView favourite;

    @Nullable
    public final ImageView icHome;

    @Nullable
    public final ImageView icMore;

    /**
     * Typed as plain View because bind looks it up without a cast, so a widget of any class with
     * this ID is accepted; searchIcon, statusBarSpacer and both dividers work the same way.
     */
    @NonNull
    public final View icPageMode;

    @Nullable
    public final ImageView icPageSlider;

    @Nullable
    public final LinearLayout icons;

    @NonNull
    public final ImageView ivToolsListen;

    @NonNull
    public final PageSliderCompact pageSliderCompact;

    @NonNull
    public final RelativeLayout pageViewToolbarTop;

    @Nullable
    public final LinearLayout pageViewToolbarTopRight;

    @Nullable
    public final View searchIcon;

    @Nullable
    public final SearchView searchView;

    @NonNull
    public final View statusBarSpacer;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleCurrentPosition;

    @NonNull
    public final ImageView titleMasthead;

    @NonNull
    public final LinearLayout titleParent;

    @Nullable
    public final View toolbarBottomDivider;

    @Nullable
    public final View toolbarTopDivider;

    @Nullable
    public final ImageView toolsBookmark;

    @NonNull
    public final ImageView toolsMore;

    @Nullable
    public final ImageView toolsShare;

    @NonNull
    public final ImageView toolsSwitchToSf;

    @NonNull
    public final FrameLayout toolsSwitchToSfBlankSpace;

    @Nullable
    public final ImageView toolsToc;

    private PageViewToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull RelativeLayout bottom, @NonNull ImageView favourite, @Nullable ImageView icHome,
            @Nullable ImageView icMore, @NonNull View icPageMode, @Nullable ImageView icPageSlider,
            @Nullable LinearLayout icons, @NonNull ImageView ivToolsListen,
            @NonNull PageSliderCompact pageSliderCompact, @NonNull RelativeLayout pageViewToolbarTop,
            @Nullable LinearLayout pageViewToolbarTopRight, @Nullable View searchIcon,
            @Nullable SearchView searchView, @NonNull View statusBarSpacer, @NonNull TextView title,
            @NonNull TextView titleCurrentPosition, @NonNull ImageView titleMasthead,
            @NonNull LinearLayout titleParent, @Nullable View toolbarBottomDivider,
            @Nullable View toolbarTopDivider, @Nullable ImageView toolsBookmark,
            @NonNull ImageView toolsMore, @Nullable ImageView toolsShare,
            @NonNull ImageView toolsSwitchToSf, @NonNull FrameLayout toolsSwitchToSfBlankSpace,
            @Nullable ImageView toolsToc) {
        this.rootView = rootView;
        this.back = back;
        this.bottom = bottom;
        this.favourite = favourite;
        this.icHome = icHome;
        this.icMore = icMore;
        this.icPageMode = icPageMode;
        this.icPageSlider = icPageSlider;
        this.icons = icons;
        this.ivToolsListen = ivToolsListen;
        this.pageSliderCompact = pageSliderCompact;
        this.pageViewToolbarTop = pageViewToolbarTop;
        this.pageViewToolbarTopRight = pageViewToolbarTopRight;
        this.searchIcon = searchIcon;
        this.searchView = searchView;
        this.statusBarSpacer = statusBarSpacer;
        this.title = title;
        this.titleCurrentPosition = titleCurrentPosition;
        this.titleMasthead = titleMasthead;
        this.titleParent = titleParent;
        this.toolbarBottomDivider = toolbarBottomDivider;
        this.toolbarTopDivider = toolbarTopDivider;
        this.toolsBookmark = toolsBookmark;
        this.toolsMore = toolsMore;
        this.toolsShare = toolsShare;
        this.toolsSwitchToSf = toolsSwitchToSf;
        this.toolsSwitchToSfBlankSpace = toolsSwitchToSfBlankSpace;
        this.toolsToc = toolsToc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater ignores the root element's layout params and the returned root
     * is left detached until the caller adds it somewhere.
     */
    @NonNull
    public static PageViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false lets the inflater build layout params for the root
        // from parent without attaching it; attaching is done by hand just below.
        View root = inflater.inflate(R.layout.page_view_toolbar, parent, false);
        // When attachToParent is true the parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the attach, so if a required view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Also accepts a tree inflated elsewhere, as long as its root is a RelativeLayout; lookups
     * search the children of rootView and their descendants, not rootView itself, and take the
     * first match in child order.
     */
    @NonNull
    public static PageViewToolbarBinding bind(@NonNull View rootView) {
        // Only some views are required; the optional ones may be absent in certain layout variants.
        int id;
        // The only way out of this labelled block without returning is a break, which skips the
        // constructor and falls through to the exception below.
        missingId: {
            // Each required lookup writes its ID into id before searching, so id names the view
            // that caused the break; checks run top to bottom, so if both back and title are
            // missing, only back is reported.
            id = R.id.back;
            ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bottom;
            RelativeLayout bottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.favourite;
            ImageView favourite = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (favourite == null) {
                break missingId;
            }

            // Optional lookups pass the ID straight in and never break, leaving id unchanged; a
            // null result simply goes on to the constructor.
            ImageView icHome = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icHome);

            ImageView icMore = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icMore);

            id = R.id.icPageMode;
            View icPageMode = ViewBindings.findChildViewById(rootView, id);
            if (icPageMode == null) {
                break missingId;
            }

            ImageView icPageSlider = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icPageSlider);

            LinearLayout icons = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.icons);

            id = R.id.iv_tools_listen;
            ImageView ivToolsListen = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivToolsListen == null) {
                break missingId;
            }

            id = R.id.pageSliderCompact;
            // The cast applies to found views: a view with this ID but of another class throws
            // ClassCastException instead of taking the missing-ID path.
            PageSliderCompact pageSliderCompact = (PageSliderCompact) ViewBindings.findChildViewById(rootView, id);
            if (pageSliderCompact == null) {
                break missingId;
            }

            id = R.id.pageViewToolbarTop;
            RelativeLayout pageViewToolbarTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (pageViewToolbarTop == null) {
                break missingId;
            }

            LinearLayout pageViewToolbarTopRight = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.pageViewToolbarTopRight);

            View searchIcon = ViewBindings.findChildViewById(rootView, R.id.searchIcon);

            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, R.id.searchView);

            id = R.id.statusBarSpacer;
            View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
            if (statusBarSpacer == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_current_position;
            TextView titleCurrentPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleCurrentPosition == null) {
                break missingId;
            }

            id = R.id.title_masthead;
            ImageView titleMasthead = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (titleMasthead == null) {
                break missingId;
            }

            id = R.id.titleParent;
            LinearLayout titleParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleParent == null) {
                break missingId;
            }

            View toolbarBottomDivider = ViewBindings.findChildViewById(rootView, R.id.toolbarBottomDivider);

            View toolbarTopDivider = ViewBindings.findChildViewById(rootView, R.id.toolbarTopDivider);

            ImageView toolsBookmark = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tools_bookmark);

            id = R.id.tools_more;
            ImageView toolsMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolsMore == null) {
                break missingId;
            }

            ImageView toolsShare = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tools_share);

            id = R.id.tools_switch_to_sf;
            ImageView toolsSwitchToSf = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolsSwitchToSf == null) {
                break missingId;
            }

            id = R.id.tools_switch_to_sf_blank_space;
            FrameLayout toolsSwitchToSfBlankSpace = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolsSwitchToSfBlankSpace == null) {
                break missingId;
            }

            ImageView toolsToc = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tools_toc);

            // The root is cast only after every lookup succeeds, so a root that is not a
            // RelativeLayout fails here with ClassCastException rather than with the missing-view
            // message.
            return new PageViewToolbarBinding((RelativeLayout) rootView, back, bottom, favourite,
                    icHome, icMore, icPageMode, icPageSlider, icons, ivToolsListen, pageSliderCompact,
                    pageViewToolbarTop, pageViewToolbarTopRight, searchIcon, searchView,
                    statusBarSpacer, title, titleCurrentPosition, titleMasthead, titleParent,
                    toolbarBottomDivider, toolbarTopDivider, toolsBookmark, toolsMore, toolsShare,
                    toolsSwitchToSf, toolsSwitchToSfBlankSpace, toolsToc);
        }
        // Turns the numeric ID into its package:type/entry resource name, so the message names the
        // view rather than printing an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that bind a layout variant lacking one of the required IDs get this
        // NullPointerException instead of a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
