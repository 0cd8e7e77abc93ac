package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * One binding for the live-event cards and rows that share a five-view shape, kept by position:
 * a ranking card passes author header, pin, ranking list, description and title; a group results
 * card its content, pin, results list, description and title; a stats row (variant 4) its away and
 * home bars, away and home values and the stat name.
 */
public final class BannerBinding implements ViewBinding {
    public final ViewGroup root;
    public final View mainView;
    public final View pinnedIcon;
    public final View recyclerView;
    public final View headerText;
    public final View bodyText;
    public final int variant;

    public BannerBinding(ViewGroup root, View mainView, View pinnedIcon, View recyclerView, View headerText,
            View bodyText, int variant) {
        this.root = root;
        this.mainView = mainView;
        this.pinnedIcon = pinnedIcon;
        this.recyclerView = recyclerView;
        this.headerText = headerText;
        this.bodyText = bodyText;
        this.variant = variant;
    }

    public BannerBinding(ViewGroup root, View mainView, View pinnedIcon, View recyclerView, View headerText,
            View bodyText) {
        this(root, mainView, pinnedIcon, recyclerView, headerText, bodyText, 0);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The card's outer container, which is the root view. */
    public ViewGroup getContainer() {
        return root;
    }
}
