package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nordetor.les.presentation.customviews.AuthorHeader;

import androidx.viewbinding.ViewBinding;

/**
 * The views of generic_les_layout, the generic live-event card with its element icon and minute:
 * the card, author header, content layout (clContent), icon (ivIcon), pin (ivPinned), separator,
 * and the date, description, minute and title texts.
 */
public final class GenericLesLayoutBinding implements ViewBinding {
    public final CardView cardView;
    public final AuthorHeader authorHeader;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView iconView;
    public final AppCompatImageView pinIcon;
    public final View separator;
    public final TextView dateView;
    public final TextView descriptionView;
    public final TextView minuteView;
    public final TextView titleView;

    public GenericLesLayoutBinding(CardView cardView, AuthorHeader authorHeader, ConstraintLayout contentLayout, AppCompatImageView iconView, AppCompatImageView pinIcon, View separator, TextView dateView, TextView descriptionView, TextView minuteView, TextView titleView) {
        this.cardView = cardView;
        this.authorHeader = authorHeader;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.pinIcon = pinIcon;
        this.separator = separator;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
        this.minuteView = minuteView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return cardView;
    }
}
