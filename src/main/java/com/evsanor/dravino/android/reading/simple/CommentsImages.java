package com.evsanor.dravino.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row under a comment that holds its attached images or videos (article_comments_comment,
 * article_comments_comment_preview): a horizontal strip the comment views fill.
 */
public class CommentsImages extends LinearLayout {

    public CommentsImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
