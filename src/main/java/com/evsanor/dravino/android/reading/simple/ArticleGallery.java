/*
 * A black-background pager that shows a list of articles as full-screen, zoomable images, each
 * with a title, an author and a page label. setArticles installs an adapter that inflates one page
 * per position, fills in its text and loads its image with Glide at a width taken from the visible
 * window. A single tap on a page's image flips the shared mChromeHidden flag and shows or hides
 * that page's overlay. Pages bound later read the flag, so they match. Detaching from the window
 * sets mDetached.
 */
package com.evsanor.dravino.android.reading.simple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.view.TouchImageView;

import java.util.List;

import images.ImageUrls;

import model.Article;

import util.ActivityUtils;

import target.ImageTarget;

import transformer.ArticlePageTransformer;

import transition.ImageTransition;

import resources.R;

import services.Services;

import settings.ImageSettings;

import ui.Dimens;

public class ArticleGallery extends ViewPager {

    /**
     * Shared by all pages, but toggleData only updates the tapped page; other pages already built
     * keep their overlay state until they are bound again.
     */
    public boolean mChromeHidden;
    public boolean mDetached;

    public ArticleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setPageMargin(Dimens.dpToPx(10));
        setPageTransformer(true, new ArticlePageTransformer());
    }

    @NonNull
    private Rect getDisplayRectangle() {
        Rect displayRectangle = new Rect();
        Window window = ActivityUtils.getActivity(getContext()).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        return displayRectangle;
    }

    /**
     * Before the window has a frame the visible rectangle is 0 wide, so the screen's full pixel
     * width is used instead.
     */
    private int getImageMaxWidth() {
        int displayRectangleWidth = getDisplayRectangle().width();
        if (displayRectangleWidth == 0) {
            displayRectangleWidth = getResources().getDisplayMetrics().widthPixels;
        }
        return displayRectangleWidth;
    }

    public void markDetached() {
        mDetached = true;
    }

    /**
     * The flag is gallery-wide, but only the passed page's dataLayout is changed here.
     */
    public final void toggleData(View parentItemView) {
        mChromeHidden = !mChromeHidden;
        parentItemView.findViewById(R.id.dataLayout).setVisibility(mChromeHidden ? INVISIBLE : VISIBLE);
    }

    /**
     * The adapter reads the given list directly for every count, lookup and page label.
     */
    public void setArticles(List<Article> articles, Article currentArticle, final ImageSettings imageSettings) {
        setAdapter(new PagerAdapter() {
            public final void bindItem(View view, Article article) {
                final TouchImageView image = view.findViewById(R.id.image);
                image.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        toggleData(view);
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return false;
                    }
                });

                TextView title = view.findViewById(R.id.title);
                final TextView index = view.findViewById(R.id.index);
                TextView author = view.findViewById(R.id.author);
                final ProgressBar progressBar = view.findViewById(R.id.progressBar);

                View data = view.findViewById(R.id.dataLayout);

                // Applies the current flag so a page created after a tap matches the overlay state
                // the user chose.
                data.setVisibility(mChromeHidden ? INVISIBLE : VISIBLE);

                // The number comes from indexOf, which returns the first match, so a repeated
                // article shows its first position. For example, the third of five articles gets 3
                // and 5 as format arguments.
                index.setText(Services.getInstance().getContext().getString(R.string.title_page, articles.indexOf(article) + 1, getCount()));
                // A gallery with only one article hides the page label.
                index.setVisibility(getCount() > 1 ? VISIBLE : INVISIBLE);

                // Text is cleared first so an article with no author shows an empty field.
                author.setText("");
                if (article.getAuthor() != null) {
                    author.setText(article.getAuthor().getText());
                }

                title.setText("");
                if (article.getTitle() != null) {
                    title.setText(article.getTitle().getText());
                }

                // The spinner stays visible until onResourceReady hides it.
                progressBar.setVisibility(View.VISIBLE);
                // The URL is chosen for the visible width. Integer.MIN_VALUE is Glide's
                // original-size value, so the drawable is not resized to the view's bounds.
                Glide.with(image)
                        .load(ImageUrls.getImageUrl(imageSettings, article, getImageMaxWidth()))
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .into(new ImageTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, ImageTransition<? super Drawable> transition) {
                                progressBar.setVisibility(View.GONE);
                                image.setImageDrawable(drawable);
                                // Resets the zoom to 1 so each newly loaded image starts unzoomed.
                                image.setZoom(1);
                            }
                        });
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page object is the inflated view itself, as returned by instantiateItem and
                // matched by identity in isViewFromObject.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return articles.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view is inflated unattached, then added to the container before it is bound.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.article_gallery_item, container, false);
                Article article = articles.get(position);

                container.addView(view);
                bindItem(view, article);
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // Opens the gallery on the page of the given article.
        setCurrentItem(articles.indexOf(currentArticle));
    }

    @Override
    public void onDetachedFromWindow() {
        markDetached();
        super.onDetachedFromWindow();
    }

}
