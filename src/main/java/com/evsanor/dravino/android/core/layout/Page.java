package com.evsanor.dravino.android.core.layout;

import android.database.Cursor;

import com.evsanor.dravino.android.core.layout.expunges.Expunge;
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;

import java.io.File;
import java.util.List;

/**
 * One page of an issue layout: its number (1-based), name, section, size and zoom scales, and the
 * articles, links, media regions and expunges the layout places on it.
 */
public class Page {

    public IssueLayout mIssueLayout;
    public int mNumber;
    public String mName;
    public String mSection;
    public LayoutRect mRect;
    public int[] mZoomScales;
    public List<Article> mArticles;
    public List<Link> mLinks;
    public List<MediaContent> mMediaContent;
    public List<Expunge> mExpunges;
    private boolean mHasPageSet;
    /** The library item of a page made on its own, outside an issue layout (an issue's cover). */
    public MyLibraryItem mItem;

    public Page() {
    }

    public Page(int number) {
        mNumber = number;
    }

    public boolean isBannerPage() {
        return false;
    }

    public IssueLayout getLayout() {
        return mIssueLayout;
    }

    public void setIssue(IssueLayout issueLayout) {
        mIssueLayout = issueLayout;
    }

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getSection() {
        return mSection;
    }

    public void setSection(String section) {
        mSection = section;
    }

    public LayoutRect getRect() {
        return mRect;
    }

    public void setRect(LayoutRect rect) {
        mRect = rect;
    }

    public int[] getZoomScales() {
        return mZoomScales;
    }

    public void setZoomScales(int[] zoomScales) {
        mZoomScales = zoomScales;
    }

    /** The zoom scales as stored: "100,200". */
    public String getZoomScalesString() {
        StringBuilder sb = new StringBuilder();
        if (mZoomScales != null) {
            for (int i = 0; i < mZoomScales.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(mZoomScales[i]);
            }
        }
        return sb.toString();
    }

    public List<Article> getArticles() {
        return mArticles;
    }

    public void setArticles(List<Article> articles) {
        mArticles = articles;
    }

    /**
     * Where smart zoom moves to on this page, in page coordinates: the top-left corner of article's
     * title (of its area when the title has no place), for article, or with none for the article under
     * point (else the one nearest to it). point itself when the page has no article to go to, so the
     * caller keeps that axis as it is.
     */
    public android.graphics.PointF moveToArticleTitle(Article article, android.graphics.PointF point) {
        Article target = article;
        if (target == null && mArticles != null) {
            double best = Double.MAX_VALUE;
            for (Article candidate : mArticles) {
                android.graphics.Rect area = candidate.getAreaRect(true);
                if (area == null) {
                    continue;
                }
                if (area.contains((int) point.x, (int) point.y)) {
                    target = candidate;
                    break;
                }
                double dx = Math.max(0, Math.max(area.left - point.x, point.x - area.right));
                double dy = Math.max(0, Math.max(area.top - point.y, point.y - area.bottom));
                double distance = dx * dx + dy * dy;
                if (distance < best) {
                    best = distance;
                    target = candidate;
                }
            }
        }
        if (target == null) {
            return point;
        }
        TextBlock title = target.getTitle();
        if (title != null && title.getRects() != null && !title.getRects().isEmpty()) {
            LayoutRect titleRect = title.getRects().get(0);
            return new android.graphics.PointF(titleRect.x, titleRect.y);
        }
        android.graphics.Rect area = target.getAreaRect(false);
        return area != null ? new android.graphics.PointF(area.left, area.top) : point;
    }

    public List<Link> getLinks() {
        return mLinks;
    }

    public List<MediaContent> getMediaContent() {
        return mMediaContent;
    }

    public void setMediaContent(List<MediaContent> mediaContent) {
        mMediaContent = mediaContent;
    }

    /** The page's word index, extracted from the issue's index archive under the page number. */
    public File getIndexFile() {
        return new File(mIssueLayout.getMyLibraryItem().getCacheDir("index"), String.valueOf(mNumber));
    }

    /** Whether one of the reader's page sets (bookmarked pages) holds this page. */
    public boolean hasPageSet() {
        return mHasPageSet;
    }

    public void setHasPageSet(boolean hasPageSet) {
        mHasPageSet = hasPageSet;
    }

    /** The page's blanked-out parts, or null when it has none. */
    public List<Expunge> getExpunges() {
        return mExpunges;
    }

    public Page getNextPage() {
        return mIssueLayout.getPage(mNumber + 1);
    }

    public Page getPrevPage() {
        return mIssueLayout.getPage(mNumber - 1);
    }

    private int pageCount() {
        List<Page> pages = mIssueLayout.getPages();
        return pages != null ? pages.size() : 0;
    }

    /** The page a reader sees first: page 1, or the last page of a right-to-left issue. */
    public boolean isFirstPage() {
        return mIssueLayout.isRightToLeft() ? mNumber == pageCount() : mNumber == 1;
    }

    /** The page a reader sees last: the last page, or page 1 of a right-to-left issue. */
    public boolean isLastPage() {
        return mIssueLayout.isRightToLeft() ? mNumber == 1 : mNumber == pageCount();
    }

    /** In double-page mode: this page is on the last spread (the last page, or the left page beside it). */
    public boolean isLastPages() {
        if (isLastPage()) {
            return true;
        }
        Page next = getNextPage();
        return isLeftPage() && next != null && next.isLastPage();
    }

    /**
     * In double-page mode the first page stands alone and the others pair up: even pages on the
     * left, odd pages on the right, the other way round for right-to-left issues.
     */
    public boolean isLeftPage() {
        return mIssueLayout.isRightToLeft() ? mNumber % 2 == 1 : mNumber % 2 == 0;
    }

    public boolean isRightPage() {
        return !isLeftPage();
    }

    public boolean isSameSection(Page page) {
        return page != null && (mSection == null ? page.mSection == null : mSection.equals(page.mSection));
    }

    public boolean isTheSamePage(Page page) {
        return page != null && page.mNumber == mNumber && page.mIssueLayout == mIssueLayout;
    }

    /** Makes this page the item's current page. */
    public void setAsCurrent() {
        mIssueLayout.getMyLibraryItem().setCurrentPageNumber(mNumber);
    }

    /**
     * The article area under the page point (x, y) in page coordinates, or null when no article
     * of this page covers it.
     */
    public LayoutRect getNearLayout(BaseRenderView view, float scale, float x, float y) {
        if (mArticles == null) {
            return null;
        }
        for (Article article : mArticles) {
            for (LayoutRect rect : article.getRects()) {
                if (rect.contains((int) x, (int) y)) {
                    return rect;
                }
            }
        }
        return null;
    }

    /** The size of the item's first stored page, at the origin; null when no page is stored. */
    public static LayoutRect getFirstPageRect(MyLibraryItem item) {
        Cursor cursor = PageDbAdapter.getPages(item);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int width = cursor.getInt(cursor.getColumnIndex(PageDbAdapter.Columns.WIDTH));
                int height = cursor.getInt(cursor.getColumnIndex(PageDbAdapter.Columns.HEIGHT));
                return new LayoutRect(0, 0, width, height);
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
