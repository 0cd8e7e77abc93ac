package app.ui.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A team-compare stats row (team_compare_item): the stat name, each side's value, per-game value
 * and percentage bar. clItemRoot is the root itself.
 */
public final class LinearRowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout clItemRoot;
    public final ProgressBar pbAwayPercent;
    public final ProgressBar pbLocalPercent;
    public final AppCompatTextView tvAwayPerGame;
    public final TextView tvAwayStat;
    public final AppCompatTextView tvLocalPerGame;
    public final TextView tvLocalStat;
    public final TextView tvStatName;

    public LinearRowBinding(ConstraintLayout root, ProgressBar pbAwayPercent, ProgressBar pbLocalPercent,
            AppCompatTextView tvAwayPerGame, TextView tvAwayStat, AppCompatTextView tvLocalPerGame,
            TextView tvLocalStat, TextView tvStatName) {
        this.root = root;
        this.clItemRoot = root;
        this.pbAwayPercent = pbAwayPercent;
        this.pbLocalPercent = pbLocalPercent;
        this.tvAwayPerGame = tvAwayPerGame;
        this.tvAwayStat = tvAwayStat;
        this.tvLocalPerGame = tvLocalPerGame;
        this.tvLocalStat = tvLocalStat;
        this.tvStatName = tvStatName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
