package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.TextBlock;

import java.util.List;

/**
 * A horizontal row of cards for an article's related stories: picture, title and a context menu
 * button. A tap on a card opens the story, the button opens its menu. With no stories the row is
 * hidden.
 */
public class RelatedStoriesView extends FrameLayout {

    public interface Listener {
        void showArticle(Article article);

        void showContextMenu(Article article, View anchor);
    }

    /** The cards, one child per story, inside the horizontal scroll view. */
    protected LinearLayout mRelatedStories;

    public RelatedStoriesView(Context context) {
        this(context, null);
    }

    public RelatedStoriesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelatedStoriesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.related_stories_view, this, true);
        mRelatedStories = findViewById(R.id.related_stories_list);
    }

    /**
     * Shows the stories; each card is at most maxWidth wide (two cards fit the width).
     */
    public void bind(List<Article> articles, int maxWidth, Listener listener) {
        mRelatedStories.removeAllViews();
        if (articles == null || articles.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int cardWidth = maxWidth > 0 ? maxWidth / 2 : ViewGroup.LayoutParams.WRAP_CONTENT;
        for (Article article : articles) {
            ViewGroup card = (ViewGroup) inflater.inflate(R.layout.related_story_item, mRelatedStories, false);
            card.getLayoutParams().width = cardWidth;
            TextView title = card.findViewById(R.id.related_story_title);
            TextBlock titleBlock = article.getTitle();
            title.setText(titleBlock != null ? titleBlock.getText() : "");
            ImageView picture = card.findViewById(R.id.related_story_image);
            Image image = article.getTopImage();
            if (image != null && image.getSrcUrl() != null) {
                picture.setVisibility(VISIBLE);
                Glide.with(picture).load(image.getSrcUrl()).into(picture);
            } else {
                picture.setVisibility(GONE);
            }
            View menu = card.findViewById(R.id.related_story_context_menu);
            menu.setOnClickListener(v -> listener.showContextMenu(article, v));
            setupClickListener(listener, article, card);
            mRelatedStories.addView(card);
        }
    }

    /** A tap on the card opens the story. */
    public void setupClickListener(Listener listener, Article article, View view) {
        view.setOnClickListener(v -> listener.showArticle(article));
    }

    /** Whether a point in the card's coordinates falls on its context menu button. */
    protected boolean isPointInContextMenuButton(int x, int y, ViewGroup container) {
        View menu = container.findViewById(R.id.related_story_context_menu);
        if (menu == null || menu.getVisibility() != VISIBLE) {
            return false;
        }
        int left = 0;
        int top = 0;
        for (View v = menu; v != null && v != container; v = (View) v.getParent()) {
            left += v.getLeft();
            top += v.getTop();
        }
        return x >= left && x <= left + menu.getWidth() && y >= top && y <= top + menu.getHeight();
    }

    /** Moves the row with the card it belongs to, as the feed's parallax does. */
    public void applyParallaxEffect(int actualParallaxEffect) {
        mRelatedStories.setTranslationX(actualParallaxEffect);
    }
}
