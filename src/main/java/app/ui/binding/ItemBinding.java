/*
 * Holds the views of one inflated card so a list holder can reach each by field instead of looking
 * it up. The constructor only stores the references it is given, and getRoot hands the card back
 * to whoever attaches it.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nordetor.les.presentation.customviews.AuthorHeader;

/**
 * A live-event card with a horizontal list under its texts: variant 0 the news card
 * (news_les_layout), 1 the quotes card (quote_les_layout). The root is the card itself.
 */
public final class ItemBinding implements ViewBinding {
    public final CardView root;
    /**
     * Set to the same object as root, so either name reaches the card; both are final, so they
     * cannot drift apart after construction.
     */
    public final CardView cardView;
    public final AuthorHeader authorHeader;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView pinIcon;
    public final RecyclerView recyclerView;
    public final TextView dateView;
    public final TextView descriptionView;
    public final TextView titleView;
    /**
     * The binding never reads this itself; the holder has to branch on it to know which card's
     * texts and list it is filling.
     */
    public final int variant;

    public ItemBinding(CardView root, AuthorHeader authorHeader, ConstraintLayout contentLayout,
            AppCompatImageView pinIcon, RecyclerView recyclerView, TextView dateView, TextView descriptionView,
            TextView titleView, int variant) {
        this.root = root;
        this.cardView = root;
        this.authorHeader = authorHeader;
        this.contentLayout = contentLayout;
        this.pinIcon = pinIcon;
        this.recyclerView = recyclerView;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.variant = variant;
    }

    /**
     * Narrows the ViewBinding return type to CardView, so callers get the card without a cast.
     */
    @Override
    public CardView getRoot() {
        return root;
    }
}
