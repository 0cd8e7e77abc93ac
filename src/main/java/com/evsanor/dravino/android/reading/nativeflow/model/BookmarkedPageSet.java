/*
 * Model for a shared set of bookmarked pages parsed from JSON: the pages, their distinct page
 * numbers, the tallest bitmap height among them, the publication id taken from the first page, and
 * the owner's nickname, photo URL and account number. clone() builds a new set with the same
 * metadata but with pages regenerated from another PageSet's page numbers, each copied from the
 * original's first page.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class BookmarkedPageSet {
    private String mBookmarkId;
    private String mPageSetId;
    private String mCid;
    private String mPageSetOwner;
    private String mEnAccountNumber;
    private String mPhotoUrl;
    private Set<Integer> mPageNumbers;
    private List<BookmarkedPage> mPages;
    private int mMaxPageHeight;

    /**
     * The Pages array and the Owner object with its Nickname, PhotoUrl and EnAccountNumber are
     * read directly from the result of getIgnoreCase, so the JSON is expected to contain all of
     * them.
     */
    public BookmarkedPageSet(JsonObject jsonObject, String pageSetId) {
        this.mBookmarkId = JsonHelper.getAsStringIgnoreCase(jsonObject, "BookmarkId", pageSetId);
        this.mPageSetId = pageSetId;
        JsonArray jsonPages = JsonHelper.getIgnoreCase(jsonObject, "Pages").getAsJsonArray();
        int pagesSize = jsonPages.size();
        // With an empty Pages array, the pages list, the page-number set and the cid stay null,
        // and the max page height stays 0.
        if (pagesSize > 0) {
            this.mPages = new ArrayList<>(pagesSize);
            // LinkedHashSet keeps page numbers in JSON order but drops duplicates, while mPages
            // keeps every entry, so the two can differ in size.
            this.mPageNumbers = new LinkedHashSet<>(pagesSize);
            for (int i = 0; i < pagesSize; ++i) {
                BookmarkedPage page = new BookmarkedPage(jsonPages.get(i).getAsJsonObject());
                mPages.add(page);
                mPageNumbers.add(page.getPageNumber());
            }
            // Tracks the largest bitmap height across all pages, for example 900 for pages whose
            // heights are 640 and 900.
            mMaxPageHeight = 0;
            for (BookmarkedPage page: mPages) {
                if (page.getBitmapHeight() > mMaxPageHeight) {
                    mMaxPageHeight = page.getBitmapHeight();
                }
            }
            // The set's cid is taken from the first page alone.
            mCid = mPages.get(0).getCid();
        }

        JsonObject jsonOwner = JsonHelper.getIgnoreCase(jsonObject, "Owner").getAsJsonObject();
        mPageSetOwner = JsonHelper.getIgnoreCase(jsonOwner, "Nickname").getAsString();
        mPhotoUrl = JsonHelper.getIgnoreCase(jsonOwner, "PhotoUrl").getAsString();
        mEnAccountNumber = JsonHelper.getIgnoreCase(jsonOwner, "EnAccountNumber").getAsString();
    }

    private BookmarkedPageSet() {

    }

    public String getCid() {
        return mCid;
    }

    public String getEnAccountNumber() {
        return mEnAccountNumber;
    }

    public int getMaxPageHeight() {
        return mMaxPageHeight;
    }

    public String getOwner() {
        return mPageSetOwner;
    }

    public String getOwnerPhoto() {
        return mPhotoUrl;
    }

    /**
     * Returns false when the URL is null or empty.
     */
    public boolean hasOwnerPhoto() {
        return !TextUtils.isEmpty(mPhotoUrl);
    }

    /**
     * Returns the internal set itself, not a copy, and it is null when the JSON had no pages.
     */
    public Set<Integer> getPageNumbers() {
        return mPageNumbers;
    }

    public String getPageSetId() {
        return mPageSetId;
    }

    public List<BookmarkedPage> getPages() {
        return mPages;
    }

    public String getBookmarkId() {
        return mBookmarkId;
    }

    /**
     * Metadata and max page height are copied unchanged. The page numbers come from newPageSet as
     * a TreeSet, so they are sorted ascending and deduplicated. For example, {5, 2, 5} becomes [2,
     * 5], and two pages are cloned from the origin's first page with those numbers. The origin
     * must therefore have at least one page.
     */
    public static BookmarkedPageSet clone(BookmarkedPageSet origin, PageSet newPageSet) {
        BookmarkedPageSet newBookmarkPageSet = new BookmarkedPageSet();
        newBookmarkPageSet.mBookmarkId = origin.mBookmarkId;
        newBookmarkPageSet.mCid = origin.mCid;
        newBookmarkPageSet.mPageSetId = origin.mPageSetId;
        newBookmarkPageSet.mPageSetOwner = origin.mPageSetOwner;
        newBookmarkPageSet.mPhotoUrl = origin.mPhotoUrl;
        newBookmarkPageSet.mEnAccountNumber = origin.mEnAccountNumber;
        newBookmarkPageSet.mMaxPageHeight = origin.mMaxPageHeight;

        newBookmarkPageSet.mPageNumbers = new TreeSet<>(newPageSet.getPages());
        newBookmarkPageSet.mPages = new ArrayList<>(newBookmarkPageSet.mPageNumbers.size());
        BookmarkedPage page = origin.getPages().get(0);
        for (int pageNumber: newBookmarkPageSet.mPageNumbers) {
            newBookmarkPageSet.mPages.add(BookmarkedPage.clone(page, pageNumber));
        }

        return newBookmarkPageSet;

    }
}
