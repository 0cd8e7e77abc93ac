/*
 * Holds the views of a CardView-rooted card built by one of three constructors, each setting
 * variant to 0, 1 or 2 for the layout it matches. Slots whose view type differs by layout, such as
 * bottomView, divider and actionView, are declared as View so every constructor can fill them. The
 * getters are aliases that return existing fields under the layout's own names, and getRoot
 * returns cardView whatever the variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetor.les.presentation.customviews.AuthorHeader;

import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    public final CardView cardView;
    /**
     * Holds a ConstraintLayout in variant 0, a TextView in variant 1 and an ImageView in variant
     * 2, so callers must check variant before casting it.
     */
    public final View bottomView;
    public final ConstraintLayout contentLayout;
    public final TextView subtitleView;
    public final TextView dateView;
    /**
     * A plain View in variants 0 and 1, a LinearLayoutCompat in variant 2.
     */
    public final View divider;
    /**
     * A TextView in variants 0 and 1 but a RecyclerView in variant 2, which is why getLabelView
     * returns it untyped.
     */
    public final View actionView;
    public final AuthorHeader authorHeader;
    public final TextView titleView;
    public final AppCompatImageView imageView;
    public final AppCompatImageView secondImage;
    /**
     * 0, 1 or 2, fixed by the constructor used; getRoot ignores it.
     */
    public final int variant;

    @Override
    public final View getRoot() {
        return cardView;
    }

    // The generic card layouts' views by their layout ids (variants 0 and 1: the jjoo and nfl
    // cards). tvTitle (jjoo) and tvRedZone (nfl) stand in actionView.
    public final View getLabelView() {
        return actionView;
    }

    /** tvMin. */
    public final TextView getMinuteView() {
        return dateView;
    }

    /** tvDescription. */
    public final TextView getDescriptionView() {
        return subtitleView;
    }

    /** ivPinned. */
    public final AppCompatImageView getPinIcon() {
        return secondImage;
    }

    /** ivIcon. */
    public final AppCompatImageView getIconView() {
        return imageView;
    }

    /** separator. */
    public final View getSeparator() {
        return divider;
    }

    /** clContent (jjoo, a ConstraintLayout) or tvTitle (nfl, a TextView). */
    public final View getContentView() {
        return bottomView;
    }

    /** clContainer (jjoo) or clContent (nfl). */
    public final ConstraintLayout getContainerLayout() {
        return contentLayout;
    }

    /**
     * Variant 0: bottomView gets a ConstraintLayout and actionView a TextView; the parameter order
     * differs from variant 1, so arguments must match this signature exactly.
     */
    public CardItemBinding(CardView cardView, AuthorHeader authorHeader, ConstraintLayout contentLayout, ConstraintLayout bottomView, AppCompatImageView imageView, AppCompatImageView secondImage, View divider, TextView titleView, TextView subtitleView, TextView dateView, TextView actionView) {
        this.variant = 0;
        this.cardView = cardView;
        this.authorHeader = authorHeader;
        this.contentLayout = contentLayout;
        this.bottomView = bottomView;
        this.imageView = imageView;
        this.secondImage = secondImage;
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.actionView = actionView;
    }

    /**
     * Variant 1: bottomView, the last parameter, is a TextView; overload resolution tells this
     * constructor from variant 0 by the type of the fourth parameter.
     */
    public CardItemBinding(CardView cardView, AuthorHeader authorHeader, ConstraintLayout contentLayout, AppCompatImageView imageView, AppCompatImageView secondImage, View divider, TextView titleView, TextView subtitleView, TextView dateView, TextView actionView, TextView bottomView) {
        this.variant = 1;
        this.cardView = cardView;
        this.authorHeader = authorHeader;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.secondImage = secondImage;
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.actionView = actionView;
        this.bottomView = bottomView;
    }

    /**
     * Variant 2: divider is a LinearLayoutCompat and actionView a RecyclerView, so code that reads
     * those fields as a divider or a TextView must check variant first.
     */
    public CardItemBinding(CardView cardView, AuthorHeader authorHeader, ConstraintLayout contentLayout, ImageView bottomView, AppCompatImageView imageView, AppCompatImageView secondImage, LinearLayoutCompat divider, RecyclerView actionView, TextView titleView, TextView subtitleView, TextView dateView) {
        this.variant = 2;
        this.cardView = cardView;
        this.authorHeader = authorHeader;
        this.contentLayout = contentLayout;
        this.bottomView = bottomView;
        this.imageView = imageView;
        this.secondImage = secondImage;
        this.divider = divider;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
    }

}
