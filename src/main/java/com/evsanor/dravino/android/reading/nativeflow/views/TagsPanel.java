/*
 * Builds a horizontal row of link-coloured TextViews, one per tag, throwing away the old ones on
 * each setTags call. The text size is read only while setTags builds the views, but the listener
 * is read at each click.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Tag;

import java.util.List;

/**
 * A row of an article's tags; a click on one hands its tag to the listener.
 */
public class TagsPanel extends LinearLayout {

    public interface TagPanelListener {
        void onTagClick(Tag tag);
    }

    /**
     * Looked up at click time, so a listener set after setTags still receives clicks on existing
     * tags; while it is null, clicks do nothing.
     */
    private TagPanelListener mListener;
    private float mTextSize = 0;

    public TagsPanel(Context context) {
        this(context, null);
    }

    public TagsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setListener(TagPanelListener listener) {
        mListener = listener;
    }

    /**
     * Text size in pixels for the tags set after this call; 0 keeps the TextView default.
     */
    public void setExplicitTextSize(float textSize) {
        mTextSize = textSize;
    }

    public void setTags(List<Tag> tags) {
        // Old tag views are removed first, so a null list leaves the row empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_1x);
        for (Tag tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.getName());
            view.setTextColor(getContext().getColor(R.color.highlight_link));
            if (mTextSize > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            }
            // Right padding only, so tags are spaced apart while the first one stays flush with
            // the start.
            view.setPadding(0, 0, padding, 0);
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onTagClick(tag);
                }
            });
            addView(view);
        }
    }
}
