package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * A stats row shared by two layouts, its views kept by position: the team-compare row
 * (team_compare_item, a ConstraintLayout: away and home bars, away per-game value, away value,
 * home per-game value, home value, stat name) and the match result row (a LinearLayout: away
 * penalties, away score, away team, hyphen, home penalties, home score, home team). clItemRoot is
 * the root itself.
 */
public final class LinearRowBinding implements ViewBinding {
    public final ViewGroup root;
    public final ViewGroup clItemRoot;
    public final View pbAwayPercent;
    public final View pbLocalPercent;
    public final TextView tvAwayPerGame;
    public final TextView tvAwayStat;
    public final TextView tvLocalPerGame;
    public final TextView tvLocalStat;
    public final TextView tvStatName;

    public LinearRowBinding(ViewGroup root, View pbAwayPercent, View pbLocalPercent,
            TextView tvAwayPerGame, TextView tvAwayStat, TextView tvLocalPerGame,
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
    public ViewGroup getRoot() {
        return root;
    }
}
