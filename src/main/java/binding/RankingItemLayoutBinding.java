package binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A ranking row (ranking_item_layout), its views kept under the slot names the adapter reads:
 * pinIcon the emblem, cardView the losses, dateView the matches played, titleView the ties,
 * descriptionView the wins, pointsView the points, minutesView the position, separator the team
 * name.
 */
public final class RankingItemLayoutBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView pinIcon;
    public final TextView cardView;
    public final TextView dateView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView pointsView;
    public final TextView minutesView;
    public final TextView separator;

    public RankingItemLayoutBinding(ConstraintLayout contentLayout, AppCompatImageView pinIcon, TextView cardView,
            TextView dateView, TextView titleView, TextView descriptionView, TextView pointsView,
            TextView minutesView, TextView separator) {
        this.contentLayout = contentLayout;
        this.pinIcon = pinIcon;
        this.cardView = cardView;
        this.dateView = dateView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.pointsView = pointsView;
        this.minutesView = minutesView;
        this.separator = separator;
    }

    @Override
    public View getRoot() {
        return contentLayout;
    }
}
