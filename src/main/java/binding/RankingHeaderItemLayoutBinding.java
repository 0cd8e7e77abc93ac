package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The ranking header row (ranking_header_item_layout): the column labels for lost, played, tied,
 * won and points. variant is the layout variant the adapter built it for.
 */
public final class RankingHeaderItemLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView lostView;
    public final TextView playedView;
    public final TextView tiedView;
    public final TextView wonView;
    public final TextView pointsView;
    public final int variant;

    public RankingHeaderItemLayoutBinding(ConstraintLayout root, TextView lostView, TextView playedView,
            TextView tiedView, TextView wonView, TextView pointsView, int variant) {
        this.root = root;
        this.lostView = lostView;
        this.playedView = playedView;
        this.tiedView = tiedView;
        this.wonView = wonView;
        this.pointsView = pointsView;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
