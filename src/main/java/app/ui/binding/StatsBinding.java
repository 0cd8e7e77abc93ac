/*
 * Binds a stats layout through two constructors: variant 0 is rooted at a LinearLayout, and
 * variant 1 at a CardView held in topIcon. Slots whose type differs between the two layouts are
 * declared as View, and getRoot chooses between root and topIcon by variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class StatsBinding implements ViewBinding {
    public final View barView;
    public final View bodyView;
    public final TextView dateView;
    public final int variant;
    /**
     * An ImageView in variant 0 but the CardView root in variant 1.
     */
    public final View topIcon;
    /**
     * The root in variant 0; in variant 1 a LinearLayout that getRoot does not return.
     */
    public final LinearLayout root;
    public final View dividerView;
    public final TextView countView;
    public final ImageView leftIcon;
    public final TextView subtitleView;
    /**
     * A TextView in variant 0, a LinearLayoutCompat in variant 1.
     */
    public final View timeView;
    public final ImageView rightIcon;
    public final TextView titleView;

    @Override
    public final View getRoot() {
        // Any value other than 0 takes the CardView cast of topIcon.
        switch (this.variant) {
            case 0: return (LinearLayout)root;
            default: return (CardView)topIcon;
        }
    }

    /**
     * Variant 0: every slot except the root and the three icons is a TextView.
     */
    public StatsBinding(LinearLayout root, ImageView topIcon, ImageView leftIcon, ImageView rightIcon, TextView titleView, TextView subtitleView, TextView dateView, TextView timeView, TextView bodyView, TextView barView, TextView dividerView, TextView countView) {
        this.variant = 0;
        this.root = root;
        this.topIcon = topIcon;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.timeView = timeView;
        this.bodyView = bodyView;
        this.barView = barView;
        this.dividerView = dividerView;
        this.countView = countView;
    }

    /**
     * Variant 1: bodyView, barView and dividerView are all RecyclerViews, and countView is an
     * AppCompatTextView.
     */
    public StatsBinding(CardView topIcon, AppCompatImageView leftIcon, AppCompatImageView rightIcon, LinearLayoutCompat timeView, LinearLayout root, RecyclerView bodyView, RecyclerView barView, RecyclerView dividerView, AppCompatTextView countView, TextView titleView, TextView subtitleView, TextView dateView) {
        this.variant = 1;
        this.topIcon = topIcon;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.timeView = timeView;
        this.root = root;
        this.bodyView = bodyView;
        this.barView = barView;
        this.dividerView = dividerView;
        this.countView = countView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
    }

}
