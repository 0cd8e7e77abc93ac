/*
 * Binds the children of an inflated author_row layout to typed fields. inflate inflates the layout
 * unattached, adds it to the parent when asked, then hands it to bind. bind looks up each child by
 * id and fails unless all four are found.
 */
package fx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalrevex.jalrevex.R;

/**
 * View binding of author_row: the author header of a live-event card (photo, name, detail, separator).
 */
public final class AuthorRowBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView authorIv;
    public final TextView detailTv;
    public final TextView nameTv;
    public final View separator;

    private AuthorRowBinding(RelativeLayout rootView, ImageView authorIv, TextView detailTv, TextView nameTv, View separator) {
        this.rootView = rootView;
        this.authorIv = authorIv;
        this.detailTv = detailTv;
        this.nameTv = nameTv;
        this.separator = separator;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToParent false and then calling addView returns the row's own root
     * rather than the parent, and bind needs that root; parent must not be null when
     * attachToParent is true.
     */
    public static AuthorRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.author_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the last id looked up, so the exception names the first child that was not
     * found; the cast assumes the root is a RelativeLayout.
     */
    public static AuthorRowBinding bind(View rootView) {
        int id = R.id.author_iv;
        ImageView authorIv = rootView.findViewById(id);
        if (authorIv != null) {
            id = R.id.detail_tv;
            TextView detailTv = rootView.findViewById(id);
            if (detailTv != null) {
                id = R.id.name_tv;
                TextView nameTv = rootView.findViewById(id);
                if (nameTv != null) {
                    id = R.id.separator;
                    View separator = rootView.findViewById(id);
                    if (separator != null) {
                        return new AuthorRowBinding((RelativeLayout) rootView, authorIv, detailTv, nameTv, separator);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
