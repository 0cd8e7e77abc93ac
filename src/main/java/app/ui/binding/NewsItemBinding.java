/*
 * Binds a news card rooted at a CardView, built either directly through the constructor with a
 * caller-chosen variant or by inflate from the news item layout. inflate inflates without
 * attaching, then looks up each required child in a fixed order, recording each id before its
 * lookup so a missing view can be reported by resource name. getRoot always returns cardView.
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

public final class NewsItemBinding implements ViewBinding {
    public final AuthorHeader authorHeader;
    /**
     * Set by whoever calls the constructor; getRoot does not read it.
     */
    public final int variant;
    public final CardView cardView;
    public final ConstraintLayout contentLayout;
    public final TextView dateView;
    public final AppCompatImageView thumbnailView;
    public final AppCompatImageView pinnedView;
    public final TextView descriptionView;
    public final TextView kickerView;
    public final TextView titleView;

    public static NewsItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout parameters.
        View view = inflater.inflate(R.layout.news_item_les_layout, parent, false);
        // If author_header is missing, id still holds it and the exception names it.
        int id = R.id.author_header;
        AuthorHeader header = (AuthorHeader)ViewBindings.findChildViewById(view, R.id.author_header);
        if (header != null) {
            id = R.id.clContainer;
            // clContainer must be present, though the binding does not keep it.
            if ((ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clContainer) != null) {
                id = R.id.clContent;
                ConstraintLayout content = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clContent);
                if (content != null) {
                    id = R.id.ivNews;
                    // ivNews becomes thumbnailView in the constructor call below.
                    AppCompatImageView newsImage = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.ivNews);
                    if (newsImage != null) {
                        id = R.id.ivPinned;
                        AppCompatImageView pinned = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.ivPinned);
                        if (pinned != null) {
                            id = R.id.tvDate;
                            TextView date = (TextView)ViewBindings.findChildViewById(view, R.id.tvDate);
                            if (date != null) {
                                id = R.id.tvDescription;
                                TextView description = (TextView)ViewBindings.findChildViewById(view, R.id.tvDescription);
                                if (description != null) {
                                    id = R.id.tvKicker;
                                    TextView kicker = (TextView)ViewBindings.findChildViewById(view, R.id.tvKicker);
                                    if (kicker != null) {
                                        id = R.id.tvTitle;
                                        TextView title = (TextView)ViewBindings.findChildViewById(view, R.id.tvTitle);
                                        if (title != null) {
                                            // inflate always marks its bindings as variant 1; the
                                            // root cast throws ClassCastException if the layout
                                            // root is not a CardView.
                                            return new NewsItemBinding((CardView)view, header, content, newsImage, pinned, date, description, kicker, title, 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first null lookup; for example, a missing tvKicker leaves id at
        // R.id.tvKicker, and getResourceName yields its package-qualified name for the message.
        String resName = view.getResources().getResourceName(id);
        // A NullPointerException, not an inflation error, signals the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @Override
    public final View getRoot() {
        return cardView;
    }

    /**
     * variant is stored as given and not checked; inflate passes 1.
     */
    public NewsItemBinding(CardView cardView, AuthorHeader authorHeader, ConstraintLayout contentLayout, AppCompatImageView thumbnailView, AppCompatImageView pinnedView, TextView dateView, TextView descriptionView, TextView kickerView, TextView titleView, int variant) {
        super();
        this.variant = variant;
        this.cardView = cardView;
        this.authorHeader = authorHeader;
        this.contentLayout = contentLayout;
        this.thumbnailView = thumbnailView;
        this.pinnedView = pinnedView;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
        this.kickerView = kickerView;
        this.titleView = titleView;
    }

}
