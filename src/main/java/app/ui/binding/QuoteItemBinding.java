/*
 * Binds a quote card rooted at a CardView. inflate inflates the quote item layout unattached, then
 * checks each required child in a fixed order, keeping the id of the current lookup so a missing
 * view is reported by resource name, and builds a variant 1 binding; the constructor can also be
 * called directly with any variant. getRoot always returns cardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;
import com.nordetor.les.presentation.customviews.AuthorHeader;

import androidx.viewbinding.ViewBinding;

public final class QuoteItemBinding implements ViewBinding {
    /**
     * Holds ivIcon when built by inflate.
     */
    public final AppCompatImageView imageView;
    public final CardView cardView;
    public final AuthorHeader authorHeader;
    public final ConstraintLayout contentLayout;
    /**
     * Holds tvAuthor when built by inflate.
     */
    public final TextView authorView;
    public final TextView dateView;
    /**
     * Holds ivPinned when built by inflate.
     */
    public final AppCompatImageView pinnedView;
    public final TextView descriptionView;
    /**
     * 1 when built by inflate, otherwise whatever the caller passed.
     */
    public final int variant;

    public static QuoteItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent only supplies layout parameters because attachToRoot is false.
        View myView = inflater.inflate(R.layout.quote_item_les_layout, parent, false);
        int id = R.id.author_header;
        AuthorHeader authorHeader = (AuthorHeader)ViewBindings.findChildViewById(myView, R.id.author_header);
        if (authorHeader != null) {
            id = R.id.clContainer;
            // clContainer is required but not kept.
            if ((ConstraintLayout)ViewBindings.findChildViewById(myView, R.id.clContainer) != null) {
                id = R.id.clContent;
                ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(myView, R.id.clContent);
                if (contentLayout != null) {
                    id = R.id.ivIcon;
                    // ivIcon fills imageView and ivPinned fills pinnedView.
                    AppCompatImageView imageView = (AppCompatImageView)ViewBindings.findChildViewById(myView, R.id.ivIcon);
                    if (imageView != null) {
                        id = R.id.ivPinned;
                        AppCompatImageView pinIcon = (AppCompatImageView)ViewBindings.findChildViewById(myView, R.id.ivPinned);
                        if (pinIcon != null) {
                            id = R.id.tvAuthor;
                            TextView authorView = (TextView)ViewBindings.findChildViewById(myView, R.id.tvAuthor);
                            if (authorView != null) {
                                id = R.id.tvDate;
                                TextView dateView = (TextView)ViewBindings.findChildViewById(myView, R.id.tvDate);
                                if (dateView != null) {
                                    id = R.id.tvDescription;
                                    TextView descriptionView = (TextView)ViewBindings.findChildViewById(myView, R.id.tvDescription);
                                    if (descriptionView != null) {
                                        // The root must be a CardView or this cast throws
                                        // ClassCastException; variant is always 1 on this path.
                                        return new QuoteItemBinding((CardView)myView, authorHeader, contentLayout, imageView, pinIcon, authorView, dateView, descriptionView, 1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with tvAuthor missing, the checks stop there with id at R.id.tvAuthor, and
        // the message ends with that resource's full name.
        String resName = myView.getResources().getResourceName(id);
        // Throws NullPointerException rather than returning null, so inflate never hands back a
        // partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    /**
     * The view between the video card's title and description (the contentLayout slot, which
     * the video holder shows only when both have text).
     */
    public ConstraintLayout getSpacerView() {
        return contentLayout;
    }

    @Override
    public final View getRoot() {
        return cardView;
    }

    /**
     * Stores variant without checking it; inflate passes 1.
     */
    public QuoteItemBinding(CardView cardView, AuthorHeader authorHeader, ConstraintLayout contentLayout, AppCompatImageView imageView, AppCompatImageView pinnedView, TextView authorView, TextView dateView, TextView descriptionView, int variant) {
        super();
        this.variant = variant;
        this.cardView = cardView;
        this.authorHeader = authorHeader;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.pinnedView = pinnedView;
        this.authorView = authorView;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
    }

}
