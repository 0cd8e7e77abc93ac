/*
 * Model for one bookmarked publication page parsed from JSON, with its size, publication ids, an
 * issue date converted to a request form and a display form, and the size of the bitmap used to
 * render it. Page 1 keeps its native dimensions, while other pages are scaled to a fixed width of
 * 480. The constructor derives the bitmap size from that adjusted size, and clone() produces
 * copies of a page under another page number.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import logging.ErrorLogger;

public class BookmarkedPage {

    /**
     * Shared formats: the first parses the incoming "yyyy-MM-dd" IssueDate, the second reformats
     * it as compact "yyyyMMdd", and the third renders it for display in the device locale.
     */
    public static SimpleDateFormat sOriginalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static SimpleDateFormat sRequestFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public static SimpleDateFormat sDisplayFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());

    /**
     * The default of 1 only matters for instances built through the private constructor, because
     * the JSON constructor overwrites it.
     */
    private int mPageNumber = 1;
    private int mPageWidth;
    private int mPageHeight;
    private String mCid;
    private String mName;
    private String mIssueDate;
    private String mDisplayDate;
    private int mIssueVersion;
    private String mTicket;

    private int mBitmapWidth;
    private int mBitmapHeight;

    public BookmarkedPage(JsonObject jsonObject) {
        this.mPageWidth = JsonHelper.getAsIntIgnoreCase(jsonObject, "PageWidth");
        this.mPageHeight = JsonHelper.getAsIntIgnoreCase(jsonObject, "PageHeight");
        this.mPageNumber = JsonHelper.getAsIntIgnoreCase(jsonObject, "PageNumber");
        this.mCid = JsonHelper.getAsStringIgnoreCase(jsonObject, "CID");
        this.mName = JsonHelper.getAsStringIgnoreCase(jsonObject, "PublicationName");

        // If IssueDate is missing or fails to parse, the error is logged, both issue date and
        // display date stay null, and construction still continues.
        try {
            Date originalDate = sOriginalFormat.parse(JsonHelper.getAsStringIgnoreCase(jsonObject, "IssueDate"));
            this.mIssueDate = sRequestFormat.format(originalDate);
            this.mDisplayDate = sDisplayFormat.format(originalDate);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        this.mIssueVersion = JsonHelper.getAsIntIgnoreCase(jsonObject, "IssueVersion");
        this.mTicket = JsonHelper.getAsStringIgnoreCase(jsonObject, "Ticket");

        // The bitmap width is the resolver's nearest supported width to the adjusted page width.
        // The height then scales the adjusted height by the raw page width over that bitmap width.
        // For example, page 2 at 960x1280 has an adjusted size of 480x640. If the resolver
        // returned 480, the bitmap height would be 960/480*640 = 1280.
        mBitmapWidth = ImageSizeResolver.findNearestByWidth(getAdjustedPageWidth());
        mBitmapHeight = (int)((float) mPageWidth / mBitmapWidth * getAdjustedPageHeight());
    }

    /**
     * Copies size, ids, dates and the already-computed bitmap size, then gives the copy a new page
     * number. The bitmap size is not recomputed for that number, and the ticket is not copied, so
     * it stays null on the copy.
     */
    public static BookmarkedPage clone(BookmarkedPage origin, int pageNumber) {
        BookmarkedPage newPage = new BookmarkedPage();
        newPage.mCid = origin.mCid;
        newPage.mName = origin.mName;
        newPage.mIssueDate = origin.mIssueDate;
        newPage.mDisplayDate = origin.mDisplayDate;
        newPage.mIssueVersion = origin.mIssueVersion;
        newPage.mPageWidth = origin.mPageWidth;
        newPage.mPageHeight = origin.mPageHeight;
        newPage.mBitmapWidth = origin.mBitmapWidth;
        newPage.mBitmapHeight = origin.mBitmapHeight;
        newPage.mPageNumber = pageNumber;
        return newPage;
    }

    /**
     * Used only by clone(), which fills in the fields itself.
     */
    private BookmarkedPage() {

    }

    /**
     * Page 1 keeps its native height. Other pages keep the aspect ratio at the 480 width, with the
     * result truncated to an int. For example, 960x1280 gives 480/960*1280 = 640.
     */
    public int getAdjustedPageHeight() {
        if (mPageNumber == 1) {
            return this.mPageHeight;
        }
        return (int) (getAdjustedPageWidth() * 1.0f / mPageWidth * this.mPageHeight);
    }

    /**
     * Page 1 keeps its native width, and every other page is laid out at a fixed width of 480.
     */
    public int getAdjustedPageWidth() {
        if (mPageNumber == 1) {
            return this.mPageWidth;
        }
        return 480;
    }

    public int getBitmapHeight() {
        return mBitmapHeight;
    }

    public int getBitmapWidth() {
        return mBitmapWidth;
    }

    public String getCid() {
        return mCid;
    }

    public String getDisplayDate() {
        return mDisplayDate;
    }

    public String getIssueDate() {
        return mIssueDate;
    }

    public int getIssueVersion() {
        return mIssueVersion;
    }

    public String getName() {
        return mName;
    }

    public int getPageHeight() {
        return mPageHeight;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public int getPageWidth() {
        return mPageWidth;
    }

    public String getTicket() {
        return mTicket;
    }
}
