package com.evsanor.dravino.android.core.analytics.readingmap.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of an issue (or a document) seen in one frame, with the visible part of each page.
 */
public class NewspaperFrame extends BaseFrame {

    /**
     * One page on screen. left/top/width/height are the visible part as fractions of the page
     * view; zoom is the scale as a percentage of the screen DPI and relativeZoom the scale over the
     * page's default scale; screenShare is the share of the screen the page takes.
     */
    public static class Page {
        public final float left;
        public final float top;
        public final float width;
        public final float height;
        public final float zoom;
        public final float relativeZoom;
        public final float screenShare;
        public final int pageNumber;

        public Page(float left, float top, float width, float height, float zoom, float relativeZoom,
                    float screenShare, int pageNumber) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.zoom = zoom;
            this.relativeZoom = relativeZoom;
            this.screenShare = screenShare;
            this.pageNumber = pageNumber;
        }

        JsonObject serialize() {
            JsonObject json = new JsonObject();
            json.addProperty("page", pageNumber);
            json.addProperty("left", left);
            json.addProperty("top", top);
            json.addProperty("width", width);
            json.addProperty("height", height);
            json.addProperty("zoom", zoom);
            json.addProperty("relativeZoom", relativeZoom);
            json.addProperty("screenShare", screenShare);
            return json;
        }
    }

    private final String mId;
    private final boolean mDocumentMode;
    private final List<Page> mPages = new ArrayList<>();

    public NewspaperFrame(String id, boolean documentMode) {
        mId = id;
        mDocumentMode = documentMode;
    }

    /**
     * Null slots (no display box) are skipped.
     */
    public void addPage(Page[] pages) {
        if (pages == null) {
            return;
        }
        for (Page page : pages) {
            if (page != null) {
                mPages.add(page);
            }
        }
    }

    public List<Page> getPages() {
        return mPages;
    }

    @Override
    public boolean isValid() {
        return mId != null && !mPages.isEmpty();
    }

    @Override
    public JsonElement serialize() {
        JsonObject json = new JsonObject();
        json.addProperty(mDocumentMode ? "documentId" : "issueId", mId);
        serializeTimes(json);
        JsonArray pages = new JsonArray();
        for (Page page : mPages) {
            pages.add(page.serialize());
        }
        json.add("pages", pages);
        return json;
    }
}
