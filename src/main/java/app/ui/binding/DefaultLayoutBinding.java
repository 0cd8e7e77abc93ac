/*
 * Binds the views of a card layout, with five constructors for five layouts and a variant field
 * from 0 to 4 naming the one used. inflate builds variant 0 from the default layout: it inflates
 * without attaching, looks up each required child by id in a fixed order, and fails with the
 * resource name of the first one missing. Fields whose type differs between layouts are typed
 * View, and getRoot picks the root by variant: contentLayout for variant 3, cardView for every
 * other value.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class DefaultLayoutBinding implements ViewBinding {
    /**
     * A ConstraintLayout in variants 0 to 3 but an AppCompatImageView in variant 4; getShareIcon
     * returns this same field.
     */
    public final View contentLayout;
    /**
     * The CardView root in every variant except 3, where a TextView fills it and getRoot does not
     * use it.
     */
    public final View cardView;
    public final TextView dateView;
    public final TextView descriptionView;
    public final View authorHeader;
    public final AppCompatImageView pinIcon;
    public final TextView minutesView;
    public final View separator;
    public final View titleView;
    /**
     * 0 to 4, set by the constructor; getRoot is its only reader here.
     */
    public final int variant;

    public static DefaultLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller adds the
        // returned root itself.
        View myView = layoutInflater.inflate(R.layout.default_les_layout, parent, false);
        // id always holds the view being looked up next, so when a lookup returns null the
        // exception below names that view.
        int id = R.id.author_header;
        AuthorHeader authorHeader = (AuthorHeader)ViewBindings.findChildViewById(myView, R.id.author_header);
        if (authorHeader != null) {
            id = R.id.clContainer;
            // clContainer must exist but is not kept in the binding.
            if ((ConstraintLayout)ViewBindings.findChildViewById(myView, R.id.clContainer) != null) {
                id = R.id.clContent;
                ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(myView, R.id.clContent);
                if (contentLayout != null) {
                    id = R.id.clIcon;
                    // clIcon is likewise required but not stored.
                    if ((ConstraintLayout)ViewBindings.findChildViewById(myView, R.id.clIcon) != null) {
                        id = R.id.ivPinned;
                        AppCompatImageView pinIcon = (AppCompatImageView)ViewBindings.findChildViewById(myView, R.id.ivPinned);
                        if (pinIcon != null) {
                            id = R.id.separator2;
                            View separator = ViewBindings.findChildViewById(myView, R.id.separator2);
                            if (separator != null) {
                                id = R.id.tvDate;
                                TextView dateView = (TextView)ViewBindings.findChildViewById(myView, R.id.tvDate);
                                if (dateView != null) {
                                    id = R.id.tvDescription;
                                    TextView descriptionView = (TextView)ViewBindings.findChildViewById(myView, R.id.tvDescription);
                                    if (descriptionView != null) {
                                        id = R.id.tvMin;
                                        TextView minutesView = (TextView)ViewBindings.findChildViewById(myView, R.id.tvMin);
                                        if (minutesView != null) {
                                            id = R.id.tvTitle;
                                            TextView titleView = (TextView)ViewBindings.findChildViewById(myView, R.id.tvTitle);
                                            if (titleView != null) {
                                                // The inflated root must be a CardView or this cast
                                                // throws ClassCastException.
                                                return new DefaultLayoutBinding((CardView)myView, authorHeader, contentLayout, pinIcon, separator, dateView, descriptionView, minutesView, titleView);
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
        // Reached only when a lookup failed; for example, if tvDate is missing, id is R.id.tvDate
        // and the message ends with its full resource name.
        String resName = myView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @Override
    public final View getRoot() {
        // Only variant 3 has no CardView root; that constructor stores a TextView in cardView, so
        // it is sent to contentLayout instead.
        switch (this.variant) {
            case 0: return (CardView)cardView;
            case 1: return (CardView)cardView;
            case 2: return (CardView)cardView;
            case 3: return (ConstraintLayout)contentLayout;
            default: return (CardView)cardView;
        }
    }

    /**
     * The share icon of the YouTube card (variant 4's ivShare) and the content container of the
     * last-results card (variant 1's clContent): both stand in the contentLayout slot.
     */
    public View getShareIcon() {
        return contentLayout;
    }

    /**
     * Variant 0, the one inflate builds: every field keeps the type named by its own parameter.
     */
    public DefaultLayoutBinding(CardView cardView, AuthorHeader authorHeader, ConstraintLayout contentLayout, AppCompatImageView pinIcon, View separator, TextView dateView, TextView descriptionView, TextView minutesView, TextView titleView) {
        this.variant = 0;
        this.cardView = cardView;
        this.authorHeader = authorHeader;
        this.contentLayout = contentLayout;
        this.pinIcon = pinIcon;
        this.separator = separator;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
        this.minutesView = minutesView;
        this.titleView = titleView;
    }

    /**
     * Variant 1: authorHeader holds an ImageView, separator a LinearLayoutCompat and titleView a
     * RecyclerView.
     */
    public DefaultLayoutBinding(CardView cardView, ConstraintLayout contentLayout, AppCompatImageView pinIcon, ImageView authorHeader, LinearLayoutCompat separator, RecyclerView titleView, TextView dateView, TextView descriptionView, TextView minutesView) {
        this.variant = 1;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.pinIcon = pinIcon;
        this.authorHeader = authorHeader;
        this.separator = separator;
        this.titleView = titleView;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
        this.minutesView = minutesView;
    }

    /**
     * Variant 2: like variant 0, but separator is an AppCompatImageView and titleView a
     * RecyclerView.
     */
    public DefaultLayoutBinding(CardView cardView, AuthorHeader authorHeader, ConstraintLayout contentLayout, AppCompatImageView pinIcon, AppCompatImageView separator, RecyclerView titleView, TextView dateView, TextView descriptionView, TextView minutesView) {
        this.variant = 2;
        this.cardView = cardView;
        this.authorHeader = authorHeader;
        this.contentLayout = contentLayout;
        this.pinIcon = pinIcon;
        this.separator = separator;
        this.titleView = titleView;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
        this.minutesView = minutesView;
    }

    /**
     * Variant 3: contentLayout is the root, and cardView, authorHeader and separator are all
     * TextViews.
     */
    public DefaultLayoutBinding(ConstraintLayout contentLayout, AppCompatImageView pinIcon, TextView dateView, TextView descriptionView, TextView minutesView, TextView titleView, TextView cardView, TextView authorHeader, TextView separator) {
        this.variant = 3;
        this.contentLayout = contentLayout;
        this.pinIcon = pinIcon;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
        this.minutesView = minutesView;
        this.titleView = titleView;
        this.cardView = cardView;
        this.authorHeader = authorHeader;
        this.separator = separator;
    }

    /**
     * Variant 4: contentLayout holds an AppCompatImageView and titleView an ImageView.
     */
    public DefaultLayoutBinding(CardView cardView, AuthorHeader authorHeader, AppCompatImageView pinIcon, AppCompatImageView contentLayout, ImageView titleView, View separator, TextView dateView, TextView descriptionView, TextView minutesView) {
        this.variant = 4;
        this.cardView = cardView;
        this.authorHeader = authorHeader;
        this.pinIcon = pinIcon;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.separator = separator;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
        this.minutesView = minutesView;
    }

}
