package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of scoreboard_les_layout, a two-sided card: the local team on the left (primary
 * side) and the away team on the right, each with its score container, emblem, name, penalties
 * and score; the pin, the description and the title.
 */
public final class ArticleStatsBinding implements ViewBinding {
    public final CardView cardView;
    /** clAwayScoreContainer, the right side's bar. */
    public final View headerBarView;
    /** clLocalScoreContainer, the left side's bar. */
    public final View dividerView;
    public final ImageView rightAvatarView;
    public final ImageView leftAvatarView;
    public final AppCompatImageView pinnedIconView;
    public final TextView rightLabelView;
    public final TextView rightCaptionView;
    public final TextView rightValueView;
    public final TextView bodyView;
    public final TextView leftLabelView;
    public final TextView leftCaptionView;
    public final TextView leftValueView;
    public final TextView headlineView;

    public ArticleStatsBinding(CardView cardView, View awayScoreContainer, View localScoreContainer, ImageView awayEmblem, ImageView localEmblem, AppCompatImageView pinned, TextView awayTeamName, TextView awayTeamPenalties, TextView awayTeamScore, TextView description, TextView localTeamName, TextView localTeamPenalties, TextView localTeamScore, TextView title) {
        this.cardView = cardView;
        this.headerBarView = awayScoreContainer;
        this.dividerView = localScoreContainer;
        this.rightAvatarView = awayEmblem;
        this.leftAvatarView = localEmblem;
        this.pinnedIconView = pinned;
        this.rightLabelView = awayTeamName;
        this.rightCaptionView = awayTeamPenalties;
        this.rightValueView = awayTeamScore;
        this.bodyView = description;
        this.leftLabelView = localTeamName;
        this.leftCaptionView = localTeamPenalties;
        this.leftValueView = localTeamScore;
        this.headlineView = title;
    }

    @Override
    public final View getRoot() {
        return cardView;
    }
}
