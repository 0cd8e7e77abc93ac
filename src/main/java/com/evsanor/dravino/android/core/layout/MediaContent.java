package com.evsanor.dravino.android.core.layout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.sax.Element;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.xml.sax.Attributes;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import timber.log.Timber;

/**
 * A rich-media region of a page (a video, an audio clip, a YouTube video, an image gallery or a
 * web page) read from the issue layout's mediaRegion elements, or back from the cached
 * media file as JSON. Resources inside the layout archive are named "archive!entry".
 */
public class MediaContent {

    public enum MediaContentType {
        video, audio, youtube, imageGallery, webView;

        /** The layout's type text, in any case; null for a type the reader can't show. */
        static MediaContentType parse(String type) {
            for (MediaContentType value : values()) {
                if (value.name().equalsIgnoreCase(type)) {
                    return value;
                }
            }
            return null;
        }
    }

    public LayoutRect mRect;
    public String mVideoUrl;
    public String mXmlPrefix;
    public String mThumbnail;
    public MediaContentType mMediaType;
    public Bitmap mHighlightBitmap;
    public Drawable mOriginalDrawable;
    private String mTitle;
    private String mDescription;
    private String mWebViewUrl;
    private ArrayList<String> mGalleyLinks = new ArrayList<>();
    private int mPageNumber;

    public MediaContent() {
    }

    public MediaContent(JsonObject json) {
        mRect = LayoutRect.create(string(json, "rect"));
        mVideoUrl = string(json, "url");
        mXmlPrefix = string(json, "prefix");
        mThumbnail = string(json, "thumbnail");
        mMediaType = MediaContentType.parse(string(json, "type"));
        mTitle = string(json, "title");
        mDescription = string(json, "description");
        mWebViewUrl = string(json, "webViewUrl");
        mPageNumber = json.has("page") ? json.get("page").getAsInt() : 0;
        if (json.has("gallery")) {
            for (JsonElement link : json.getAsJsonArray("gallery")) {
                mGalleyLinks.add(link.getAsString());
            }
        }
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The form the media file keeps, read back by {@link #MediaContent(JsonObject)}. */
    public String getJsonString() {
        JsonObject json = new JsonObject();
        if (mRect != null) {
            json.addProperty("rect", mRect.x + " " + mRect.y + " " + mRect.width + " " + mRect.height);
        }
        json.addProperty("url", mVideoUrl);
        json.addProperty("prefix", mXmlPrefix);
        json.addProperty("thumbnail", mThumbnail);
        json.addProperty("type", mMediaType != null ? mMediaType.name() : null);
        json.addProperty("title", mTitle);
        json.addProperty("description", mDescription);
        json.addProperty("webViewUrl", mWebViewUrl);
        json.addProperty("page", mPageNumber);
        JsonArray gallery = new JsonArray();
        for (String link : mGalleyLinks) {
            gallery.add(link);
        }
        json.add("gallery", gallery);
        return json.toString();
    }

    public MediaContentType getType() {
        return mMediaType;
    }

    /** Videos, YouTube videos and audio clips play in a player over the page. */
    public boolean isVideoContent() {
        return mMediaType == MediaContentType.video || mMediaType == MediaContentType.youtube
                || mMediaType == MediaContentType.audio;
    }

    public LayoutRect getRect() {
        return mRect;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public ArrayList<String> getGalleyLinks() {
        return mGalleyLinks;
    }

    public String getWebViewUrl() {
        return mWebViewUrl != null ? mWebViewUrl : mVideoUrl;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    /** Back is not handled by content without a player. */
    public boolean onBackPressed(ViewGroup parent) {
        return false;
    }

    public void cancel(ViewGroup parent) {
    }

    public void onConfigurationChanged() {
    }

    /** Draws the region's highlight over its place on the page, when the layout gives one. */
    public void drawView(Canvas canvas, Paint paint, float scale, RectF target) {
        if (mHighlightBitmap != null) {
            canvas.drawBitmap(mHighlightBitmap, null, target, paint);
        }
    }

    /** An image of the layout archive ("archive!entry"), or null when it can't be read. */
    public static Bitmap getImage(String resourceId) {
        int split = resourceId != null ? resourceId.indexOf('!') : -1;
        if (split < 0) {
            return null;
        }
        try (ZipFile zip = new ZipFile(resourceId.substring(0, split))) {
            ZipEntry entry = zip.getEntry(resourceId.substring(split + 1));
            if (entry == null) {
                return null;
            }
            try (InputStream stream = zip.getInputStream(entry)) {
                return BitmapFactory.decodeStream(stream);
            }
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Collects the mediaRegion elements of one page: the region's type attribute, its rect,
     * url, thumbnail, type, title, description and web view url, the gallery's items, and the
     * archive its resources are read from.
     */
    public static class Loader {
        private final List<MediaContent> mContent = new ArrayList<>();
        private MediaContent mCurrent;

        public Loader(File layoutFile, Element mediaRegion) {
            mediaRegion.setStartElementListener(new MediaStartListener(this, 0));
            mediaRegion.getChild("url").setEndTextElementListener(new MediaTextEndListener(this, 0));
            mediaRegion.getChild("thumbnail").setEndTextElementListener(new MediaTextEndListener(this, 1));
            mediaRegion.getChild("type").setEndTextElementListener(new MediaTextEndListener(this, 2));
            mediaRegion.getChild("title").setEndTextElementListener(new MediaTextEndListener(this, 3));
            mediaRegion.getChild("description").setEndTextElementListener(new MediaTextEndListener(this, 4));
            mediaRegion.getChild("rect").setEndTextElementListener(new com.evsanor.dravino.android.core.auth.XmlEndTextMapListener(1, this, "rect"));
            mediaRegion.getChild("webViewUrl").setEndTextElementListener(new com.evsanor.dravino.android.core.auth.XmlEndTextMapListener(1, this, "webViewUrl"));
            mediaRegion.getChild("gallery").getChild("item").setStartElementListener(new MediaStartListener(this, 1));
            mediaRegion.getChild("thumbnail").setEndElementListener(new MediaArgEndListener(0, this, layoutFile));
            mediaRegion.setEndElementListener(new LayoutEndDispatcher(this, 1));
        }

        public boolean hasContent() {
            return !mContent.isEmpty();
        }

        public List<MediaContent> getContent() {
            return new ArrayList<>(mContent);
        }

        public void reset() {
            mContent.clear();
        }

        public static void onMediaStart(Loader loader, Attributes attributes) {
            loader.mCurrent = new MediaContent();
            loader.mCurrent.mMediaType = MediaContentType.parse(attributes.getValue("type"));
        }

        public static void onItemStart(Loader loader, Attributes attributes) {
            String url = attributes.getValue("url");
            if (loader.mCurrent != null && url != null) {
                loader.mCurrent.mGalleyLinks.add(url);
            }
        }

        public static void onUrlText(Loader loader, String text) {
            if (loader.mCurrent != null) loader.mCurrent.mVideoUrl = text.trim();
        }

        public static void onThumbnailText(Loader loader, String text) {
            if (loader.mCurrent != null) loader.mCurrent.mThumbnail = text.trim();
        }

        public static void onTypeText(Loader loader, String text) {
            if (loader.mCurrent != null) loader.mCurrent.mMediaType = MediaContentType.parse(text.trim());
        }

        public static void onTitleText(Loader loader, String text) {
            if (loader.mCurrent != null) loader.mCurrent.mTitle = text;
        }

        public static void onDescriptionText(Loader loader, String text) {
            if (loader.mCurrent != null) loader.mCurrent.mDescription = text;
        }

        public static void onMediaText(Loader loader, String key, String text) {
            if (loader.mCurrent == null) {
                return;
            }
            if ("rect".equals(key)) {
                loader.mCurrent.mRect = LayoutRect.create(text.trim());
            } else if ("webViewUrl".equals(key)) {
                loader.mCurrent.mWebViewUrl = text.trim();
            }
        }

        /** The thumbnail is an entry of the layout archive: it becomes the region's highlight. */
        public static void onMediaFileEnd(Loader loader, File layoutFile) {
            if (loader.mCurrent == null || layoutFile == null) {
                return;
            }
            loader.mCurrent.mXmlPrefix = layoutFile.getAbsolutePath();
            if (loader.mCurrent.mThumbnail != null) {
                loader.mCurrent.mHighlightBitmap = getImage(loader.mCurrent.mXmlPrefix + "!" + loader.mCurrent.mThumbnail);
            }
        }

        /** A region the reader can show (a known type and a place on the page) is kept. */
        public static void onMediaEnd(Loader loader) {
            MediaContent content = loader.mCurrent;
            loader.mCurrent = null;
            if (content != null && content.mMediaType != null && content.mRect != null) {
                if (content.mXmlPrefix != null) {
                    ArrayList<String> links = new ArrayList<>();
                    for (String link : content.mGalleyLinks) {
                        links.add(link.contains("://") ? link : content.mXmlPrefix + "!" + link);
                    }
                    content.mGalleyLinks = links;
                }
                loader.mContent.add(content);
            }
        }
    }
}
