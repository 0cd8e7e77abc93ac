/*
 * Collects Page objects while an android.sax parse walks the page elements of a layout XML file.
 * The constructor registers child loaders for links, media regions and articles, plus a start
 * listener that receives this loader and the articles loader, the same objects onPageStart takes.
 * onPageStart builds the current page from the element's attributes. When a page element ends, the
 * end listener attaches the collected links, media and articles to that page, resets the child
 * loaders for the next page and appends the page to mPages. The end listener depends on page
 * having been set by the matching start.
 */
package com.evsanor.dravino.android.core.layout.pages;

import android.sax.Element;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Link;
import com.evsanor.dravino.android.core.layout.MediaContent;
import com.evsanor.dravino.android.core.layout.Page;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;

import layout.xml.LayoutElementStartListener;

public class LoaderFromLayoutXml {

    /**
     * The page being parsed; it is replaced at each page start and read by the end listener.
     */
    private Page page;
    private List<Page> mPages = null;
    private List<MediaContent> mMediaContentList = null;

    @SuppressWarnings("unchecked")
    public LoaderFromLayoutXml(IssueLayout issueLayout,
                               Element pageElem,
                               boolean isTrialDocument) {
        Link.Loader linkListener = new Link.Loader(pageElem.getChild("link"));
        NDWrapper mediaRegionLoader = new NDWrapper();

        // Trial documents skip media regions entirely, and a failure while building the media
        // loader is only logged.
        if (!isTrialDocument) {
            try {
                mediaRegionLoader.value = new MediaContent.Loader(issueLayout.getLayoutFile(), pageElem.getChild("mediaRegions").getChild("mediaRegion"));
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        com.evsanor.dravino.android.core.layout.article.LoaderFromLayoutXml articlesLoader = new com.evsanor.dravino.android.core.layout.article.LoaderFromLayoutXml(issueLayout, pageElem.getChild("article"));

        linkListener.load();

        pageElem.setStartElementListener(new LayoutElementStartListener(this, issueLayout, articlesLoader));

        // Links are copied into a fresh list before the link loader is reset, and articles are
        // read before articlesLoader.reset(), so this page takes its data before the loaders are
        // cleared for the next page.
        pageElem.setEndElementListener(() -> {
            (LoaderFromLayoutXml.this.page).mLinks = new ArrayList<>(linkListener.getLinks());
            linkListener.reset();

            // The trial check comes first, so for trial documents the media loader, which was
            // never created, is neither cast nor queried.
            if (!isTrialDocument && ((MediaContent.Loader) mediaRegionLoader.value).hasContent()) {
                LoaderFromLayoutXml.this.page.mMediaContent = ((MediaContent.Loader) mediaRegionLoader.value).getContent();
                // Unlike mPages, this list is not cleared by reset(), so media content keeps
                // accumulating across pages and across reuse of the loader; each item is stamped
                // with the number of the page it came from.
                if (mMediaContentList == null) {
                    mMediaContentList = new LinkedList<>();
                }
                for (MediaContent c : ((MediaContent.Loader) mediaRegionLoader.value).getContent()) {
                    c.setPageNumber(page.getNumber());
                    mMediaContentList.add(c);
                }
                ((MediaContent.Loader) mediaRegionLoader.value).reset();
            }

            (LoaderFromLayoutXml.this.page).mArticles = articlesLoader.getArticles();

            articlesLoader.reset();

            // mPages stays null until the first page ends, so getPages returns null when no page
            // has been parsed or after reset().
            if (mPages == null) {
                mPages = new ArrayList<>();
            }
            mPages.add(page);
        });
    }

    public static void onPageStart(LoaderFromLayoutXml loaderFromLayoutXml, IssueLayout issueLayout,
                                   com.evsanor.dravino.android.core.layout.article.LoaderFromLayoutXml articlesLoader, Attributes attrs)
    {
        loaderFromLayoutXml.page = new Page();
        loaderFromLayoutXml.page.mIssueLayout = issueLayout;
        loaderFromLayoutXml.page.mNumber = Integer.parseInt(attrs.getValue("number"));
        loaderFromLayoutXml.page.mName = attrs.getValue("name");
        loaderFromLayoutXml.page.mSection = attrs.getValue("section");
        loaderFromLayoutXml.page.mRect = LayoutRect.create(attrs.getValue("rect"));

        // zoom_scales is a comma-separated list of integers, so "100,150,200" gives {100, 150,
        // 200}. A missing attribute throws NullPointerException, and a non-numeric or space-padded
        // entry such as " 150" throws NumberFormatException.
        String[] tempZoomScales = attrs.getValue("zoom_scales").split(",");
        loaderFromLayoutXml.page.mZoomScales = new int[tempZoomScales.length];
        for (int i = 0; i < tempZoomScales.length; i++) {
            loaderFromLayoutXml.page.mZoomScales[i] = Integer.parseInt(tempZoomScales[i]);
        }
        // The articles loader is pointed at the new page so the articles parsed inside this
        // element are tied to it.
        articlesLoader.setPage(loaderFromLayoutXml.page);
    }

    public List<Page> getPages() {
        return mPages;
    }

    public List<MediaContent> getMediaContent() {
        return mMediaContentList;
    }

    public void reset() {
        mPages = null;
    }
}
