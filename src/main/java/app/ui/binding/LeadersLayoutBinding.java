/*
 * Binds a leaders card through three constructors, which set variant 0, 2 and 1 in declaration
 * order. inflate fills the variant 2 constructor from the leaders layout, checking each required
 * child in order and throwing with the name of the first one missing. Following that constructor's
 * parameter order, titleView receives tvLeaderDescription, descriptionView receives
 * tvLeaderHeaderTitle and tagView receives tvLeaderTitle. getRoot returns contentLayout for
 * variant 1 and otherwise casts headerView to CardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;
import com.nordetor.les.presentation.customviews.AuthorHeader;

import androidx.viewbinding.ViewBinding;

public final class LeadersLayoutBinding implements ViewBinding {
    /**
     * AppCompatImageView in variants 0 and 2, ProgressBar in variant 1.
     */
    public final View awayEmblemView;
    /**
     * 0, 1 or 2; the second constructor sets 2 and the third sets 1.
     */
    public final int variant;
    /**
     * The CardView root in variants 0 and 2; in variant 1 an ImageView that getRoot never returns.
     */
    public final View headerView;
    public final View emblemView;
    public final ConstraintLayout contentLayout;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView tagView;
    /**
     * A TextView in variants 0 and 1, the stats RecyclerView in variant 2.
     */
    public final View recyclerView;
    /**
     * AuthorHeader in variant 0, an ImageView in variants 1 and 2.
     */
    public final View pinnedView;
    /**
     * A plain View in variant 0, a TextView in variant 1, a LinearLayoutCompat in variant 2.
     */
    public final View headerContainer;

    @Override
    public final View getRoot() {
        // Variant 1 is the only layout rooted at a ConstraintLayout; every other value, including
        // 2, takes the CardView cast.
        switch (this.variant) {
            case 0: return (CardView)headerView;
            case 1: return contentLayout;
            default: return (CardView)headerView;
        }
    }

    /**
     * Variant 0: pinnedView is an AuthorHeader and recyclerView a TextView.
     */
    public LeadersLayoutBinding(CardView headerView, AuthorHeader pinnedView, ConstraintLayout contentLayout, AppCompatImageView emblemView, AppCompatImageView awayEmblemView, View headerContainer, TextView titleView, TextView descriptionView, TextView tagView, TextView recyclerView) {
        this.variant = 0;
        this.headerView = headerView;
        this.pinnedView = pinnedView;
        this.contentLayout = contentLayout;
        this.emblemView = emblemView;
        this.awayEmblemView = awayEmblemView;
        this.headerContainer = headerContainer;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.tagView = tagView;
        this.recyclerView = recyclerView;
    }

    /**
     * Variant 2, used by inflate; the trailing three TextViews fill titleView, descriptionView and
     * tagView in that order.
     */
    public LeadersLayoutBinding(CardView headerView, ConstraintLayout contentLayout, AppCompatImageView emblemView, ImageView pinnedView, AppCompatImageView awayEmblemView, LinearLayoutCompat headerContainer, RecyclerView recyclerView, TextView titleView, TextView descriptionView, TextView tagView) {
        this.variant = 2;
        this.headerView = headerView;
        this.contentLayout = contentLayout;
        this.emblemView = emblemView;
        this.pinnedView = pinnedView;
        this.awayEmblemView = awayEmblemView;
        this.headerContainer = headerContainer;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.tagView = tagView;
    }

    /**
     * Variant 1: contentLayout is the root, and both emblem slots hold ProgressBars.
     */
    public LeadersLayoutBinding(ConstraintLayout contentLayout, ImageView headerView, ImageView pinnedView, ProgressBar emblemView, ProgressBar awayEmblemView, TextView titleView, TextView descriptionView, TextView tagView, TextView recyclerView, TextView headerContainer) {
        this.variant = 1;
        this.contentLayout = contentLayout;
        this.headerView = headerView;
        this.pinnedView = pinnedView;
        this.emblemView = emblemView;
        this.awayEmblemView = awayEmblemView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.tagView = tagView;
        this.recyclerView = recyclerView;
        this.headerContainer = headerContainer;
    }

    public static LeadersLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent; the caller must add the returned root.
        View view = inflater.inflate(R.layout.leaders_les_layout, parent, false);
        // id tracks the lookup in progress so the failure message can name the missing view.
        int id = R.id.clLeaderContainer;
        // clLeaderContainer is required but not stored.
        if ((ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clLeaderContainer) != null) {
            id = R.id.clLeaderContent;
            ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clLeaderContent);
            if (contentLayout != null) {
                // The local emblem goes into emblemView and the pinned icon into pinnedView,
                // matching the constructor's parameter order.
                id = R.id.ivLeaderHeaderLocalEmblem;
                AppCompatImageView localEmblem = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.ivLeaderHeaderLocalEmblem);
                if (localEmblem != null) {
                    id = R.id.ivLeaderPinned;
                    ImageView pinned = (ImageView)ViewBindings.findChildViewById(view, R.id.ivLeaderPinned);
                    if (pinned != null) {
                        id = R.id.ivStatsHeaderAwayEmblem;
                        AppCompatImageView awayEmblem = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.ivStatsHeaderAwayEmblem);
                        if (awayEmblem != null) {
                            id = R.id.llLeaderHeaderContainer;
                            LinearLayoutCompat headerContainer = (LinearLayoutCompat)ViewBindings.findChildViewById(view, R.id.llLeaderHeaderContainer);
                            if (headerContainer != null) {
                                id = R.id.rvStatsLeader;
                                RecyclerView statsList = (RecyclerView)ViewBindings.findChildViewById(view, R.id.rvStatsLeader);
                                if (statsList != null) {
                                    id = R.id.tvLeaderDescription;
                                    TextView leaderDescription = (TextView)ViewBindings.findChildViewById(view, R.id.tvLeaderDescription);
                                    if (leaderDescription != null) {
                                        id = R.id.tvLeaderHeaderTitle;
                                        TextView headerTitle = (TextView)ViewBindings.findChildViewById(view, R.id.tvLeaderHeaderTitle);
                                        if (headerTitle != null) {
                                            id = R.id.tvLeaderTitle;
                                            TextView leaderTitle = (TextView)ViewBindings.findChildViewById(view, R.id.tvLeaderTitle);
                                            if (leaderTitle != null) {
                                                // The inflated root must be a CardView or this cast
                                                // throws ClassCastException.
                                                return new LeadersLayoutBinding((CardView)view, contentLayout, localEmblem, pinned, awayEmblem, headerContainer, statsList, leaderDescription, headerTitle, leaderTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, when only tvLeaderTitle is missing, every earlier lookup succeeds, id ends
        // as R.id.tvLeaderTitle and the message names it.
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

}
