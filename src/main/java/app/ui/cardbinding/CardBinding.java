package app.ui.cardbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * One binding for the live-event cards and lineup rows that share a six-view shape; variant tells
 * which layout it was built for (1 audio card, 2 images card, 3 lineup player row). The views are
 * kept by position: an images card passes author header, pin, image list, date, description and
 * title; a player row passes card, change and goal icons, goal count, name and shirt number.
 */
public final class CardBinding implements ViewBinding {
    public final ViewGroup root;
    public final View header;
    public final View icon;
    public final View list;
    public final View titleView;
    public final View nameView;
    public final View subtitleView;
    public final int variant;

    public CardBinding(ViewGroup root, View header, View icon, View list, View titleView, View nameView,
            View subtitleView, int variant) {
        this.root = root;
        this.header = header;
        this.icon = icon;
        this.list = list;
        this.titleView = titleView;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
