/*
 * Lets a related-stories strip inside a scrolling parent respond to taps by watching touch events
 * rather than giving each item a click listener. bind keeps the articles and the listener.
 * onInterceptTouchEvent turns a quick down/up into a showArticle call for the child under the
 * finger, and a move keeps ancestors from taking the gesture.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.view.ViewUtils;

import java.util.List;

public class RelatedStoriesEmbeddedView extends RelatedStoriesView {
    /**
     * A press held longer than this many milliseconds is not treated as a tap.
     */
    private static final int CLICK_DELAY_MS = 500;
    private Listener mListener;

    List<Article> mRelatedArticles;
    private long mActionDownTime;

    public RelatedStoriesEmbeddedView(Context context) {
        super(context);
    }

    public RelatedStoriesEmbeddedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelatedStoriesEmbeddedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(List<Article> articles, int index, Listener listener) {
        mRelatedArticles = articles;
        mListener = listener;
        super.bind(articles, index, listener);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mActionDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long time = System.currentTimeMillis() - mActionDownTime;
                if (time <= CLICK_DELAY_MS) {

                    // Converts the touch point into mRelatedStories' coordinates by adding the
                    // scroll of its HorizontalScrollView parent and removing the strip's offset in
                    // this view. For example, scrollX 120, left 16 and touch x 50 give 154.
                    Rect relStoriesFrame = ViewUtils.childFrameInParent(mRelatedStories, this);

                    int dx = ((HorizontalScrollView) mRelatedStories.getParent()).getScrollX() - relStoriesFrame.left ;
                    int dy = -relStoriesFrame.top;

                    Point point = new Point((int) (ev.getX() + dx), (int) (ev.getY() + dy));

                    for (int i = 0; i < mRelatedStories.getChildCount(); i++) {
                        ViewGroup container = (ViewGroup) mRelatedStories.getChildAt(i);

                        // Only x picks the child. y is used just for the context-menu test,
                        // relative to that child.
                        if (point.x >= container.getLeft() && point.x <= container.getRight()) {
                            // Taps on a child's context-menu button are left to that button, and
                            // the loop stops at the first matching child.
                            if (!isPointInContextMenuButton(
                                    point.x - container.getLeft(), point.y - container.getTop(), container)) {
                                // Child index i selects the article, so children must be in the
                                // same order as mRelatedArticles.
                                mListener.showArticle(mRelatedArticles.get(i));
                            }
                            break;
                        }
                    }

                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger moves, ancestors are asked not to intercept, so horizontal
                // scrolling stays with this strip.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }

        // Always false, so children still receive every event while taps are detected here.
        return false;
    }

    @Override
    public void setupClickListener(Listener listener, Article article, View view) {

    }
}
