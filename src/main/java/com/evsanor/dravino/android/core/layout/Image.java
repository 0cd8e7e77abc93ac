/*
 * Models one image placed in an article layout: its id, rectangle, caption and byline text blocks,
 * and either a region GUID or a region key from which a download URL is built lazily. The nested
 * Loader fills images from a SAX element tree. It creates an image on each start tag, sets its
 * rect from the rect child, and on the end tag attaches the caption and byline gathered by
 * TextBlock loaders before resetting them. It can also build images from JSON or from a video.
 * getSrcUrl resolves the URL on first use, from SmartFlowConfig's download URL or from the
 * thumbnail service base URL, and caches it in mSrcUrl.
 */
package com.evsanor.dravino.android.core.layout;

import android.sax.Element;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.utils.json.JsonHelper;
import com.evsanor.dravino.android.utils.misc.Extensions;

import logging.ErrorLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xml.sax.Attributes;

public class Image {
    protected long mId;
    protected LayoutRect mRect;
    protected String mSrcUrl;
    public Article mArticle;
    protected UUID mRegionGuid;
    protected String mRegionKey;

    protected TextBlock mCaption;
    protected TextBlock mByline;

    public Image() {
    }

    /**
     * Looks up the base URL first and returns null when it is empty. Otherwise it delegates to the
     * private overload, which also returns null for an empty key.
     */
    public static String getUrlFromRegionKey(String regionKey) {
        String baseUrl = getUrlBase();
        return TextUtils.isEmpty(baseUrl) ? null : getUrlFromRegionKey(baseUrl, regionKey);

    }

    // copy constructor
    public Image(Image source) {
        // Shallow copy: the rect, article and text blocks are shared references, so changes made
        // to those objects show in both images.
        mId = source.mId;
        mRect = source.mRect;

        mSrcUrl = source.mSrcUrl;
        mArticle = source.mArticle;

        mRegionGuid = source.mRegionGuid;
        mRegionKey = source.mRegionKey;

        mCaption = source.mCaption;
        mByline = source.mByline;
    }

    /**
     * Example: base B and key "a b" give B?regionKey=a+b, because URLEncoder encodes a space as a
     * plus. If UTF-8 is reported unsupported, the raw key is appended instead.
     */
    private static String getUrlFromRegionKey(String baseUrl, String regionKey) {
        String src = null;

        if (!TextUtils.isEmpty(regionKey)) {
            try {
                src = baseUrl
                        + "?regionKey=" + URLEncoder.encode(regionKey, "UTF-8"); //$NON-NLS-1$
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.log(e);
                src = baseUrl
                        + "?regionKey=" + regionKey; //$NON-NLS-1$
            }
        }

        return src;
    }

    /**
     * Returns null when online services are disabled or the service lookup gives null. Otherwise
     * it blocks the calling thread until ClientConfigService delivers the thumbnail URL.
     */
    private static String getUrlBase() {
        String url = null;
        Service service = ServiceLocator.getInstance().getServiceReachability().isOnlineServicesEnabled()
                ? com.google.android.libraries.places.internal.a_2.f() : null;

        if (service != null) {
            url = ClientConfigService.getThumbnailUrl(service).blockingGet();
        }
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Image image = (Image) o;

        if (mId != image.mId) return false;
        // Calls getSrcUrl rather than reading the field, so comparing can trigger the lazy URL
        // lookup, including a blocking service call, on both images.
        if (!Extensions.equals(getSrcUrl(), image.getSrcUrl())) return false;
        if (!Extensions.equals(mRect, image.mRect)) return false;
        if (!Extensions.equals(mRegionGuid, image.mRegionGuid)) return false;
        if (!Extensions.equals(mRegionKey, image.mRegionKey)) return false;
        if (!Extensions.equals(mCaption, image.mCaption)) return false;
        if (!Extensions.equals(mByline, image.mByline)) return false;
        // Articles are compared by their UID, so two distinct Article objects with the same UID
        // count as equal.
        String uid1 = mArticle != null ? mArticle.getArticleUID() : null;
        String uid2 = image.mArticle != null ? image.mArticle.getArticleUID() : null;
        return Extensions.equals(uid1, uid2);
    }

    public Article getArticle() {
        return mArticle;
    }

    public TextBlock getByline() {
        return mByline;
    }

    public TextBlock getCaption() {
        return mCaption;
    }

    public long getId() {
        return mId;
    }

    /**
     * Returns long side over short side, so positive sides give at least 1. For example, 300 by
     * 600 gives 2.0. The result stays 0 when there is no rect or either side is 0, which avoids
     * dividing by zero.
     */
    public float getMaxImageAspectRatio() {
        float ratio = 0;
        if (getRect() != null) {
            int longSide = Math.max(getRect().height, getRect().width);
            int shortSide = Math.min(getRect().height, getRect().width);
            if (longSide != 0 && shortSide != 0) {
                ratio = 1.0f * longSide / shortSide;
            }
        }
        return ratio;
    }

    public LayoutRect getRect() {
        return mRect;
    }

    public UUID getRegionGuid() {
        return mRegionGuid;
    }

    /**
     * With no issue but a region key, the URL is SmartFlowConfig's download URL plus the key.
     * Otherwise, given a thumbnail base URL, a region key gives a regionKey query and, failing
     * that, an issue gives regionguid and file parameters. Nothing is cached while the result is
     * null, so a later call tries again.
     */
    public String getSrcUrl() {
        if (mSrcUrl == null) {
            Issue issue = null;
            if (mArticle != null) {
                issue = mArticle.mIssue;
            }
            if (issue == null && mRegionKey != null) {
                SmartFlowConfig config = SmartFlowConfig.getInstance().getValue();
                if (config != null) {
                    mSrcUrl = config.getDownloadUrl() + mRegionKey;
                }
            } else {
                String baseUrl = getUrlBase();
                if (!TextUtils.isEmpty(baseUrl)) {
                    if (mRegionKey != null) {
                        mSrcUrl = getUrlFromRegionKey(baseUrl, mRegionKey);
                    } else if (issue != null) {
                        // Example: GUID g and issue id X give base?regionguid=g&file=X.
                        mSrcUrl = baseUrl
                                + "?regionguid=" + mRegionGuid //$NON-NLS-1$
                                + "&file=" + issue.getId(); //$NON-NLS-1$
                    }
                }
            }
        }
        return mSrcUrl;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the id, which is enough for a hash. The fields
        // match those used in equals, except the lazily resolved source URL, which can change.
        int result = (int) mId;
        result = 31 * result + (mRect != null ? mRect.hashCode() : 0);
        result = 31 * result + (mRegionGuid != null ? mRegionGuid.hashCode() : 0);
        result = 31 * result + (mRegionKey != null ? mRegionKey.hashCode() : 0);
        result = 31 * result + (mCaption != null ? mCaption.hashCode() : 0);
        result = 31 * result + (mByline != null ? mByline.hashCode() : 0);
        result = 31 * result + (mArticle != null ? mArticle.getArticleUID().hashCode() : 0);
        return result;
    }

    /**
     * Keeps this image's id, rect and URL, takes the caption and byline of the other image, and
     * returns this same instance.
     */
    public Image translate(Image translation) {
        mCaption = translation.getCaption();
        mByline = translation.getByline();
        return this;
    }

    public void setCaption(TextBlock caption) {
        mCaption = caption;
    }

    public void setByline(String byline) {
        // Wraps the plain string in a new TextBlock, replacing any byline set during parsing.
        mByline = new TextBlock(byline);
    }

    /**
     * Holds one current image at a time, so start and end events must arrive in matched pairs.
     * Finished images accumulate in mImages until reset.
     */
    public static class Loader {
        private final TextBlock.Loader mSrcCaption;
        private final TextBlock.Loader mSrcByline;

        /**
         * Stays null until the first image finishes, so getImages returns null, not an empty list,
         * when no image was parsed.
         */
        private List<Image> mImages = null;

        private Image mImage;
        private Article mSrcArticle;

        public Loader(Element root) {
            mSrcCaption = new TextBlock.Loader(root.getChild("caption")); //$NON-NLS-1$
            mSrcByline = new TextBlock.Loader(root.getChild("byline")); //$NON-NLS-1$

            // These listeners tie the loader to the SAX tree: start creates the image, the rect
            // text sets its bounds, and end stores it. The caption and byline children are handled
            // by their own TextBlock loaders.
            root.setStartElementListener(attributes -> startImage(attributes));
            root.getChild("rect").setEndTextElementListener(body -> applyRect(body)); //$NON-NLS-1$
            root.setEndElementListener(() -> finishImage());
        }

        // The start step for a loader given from outside (LayoutStartListener, kind 0).
        public static void startImage(Loader loader, Attributes attributes) {
            loader.startImage(attributes);
        }

        private void startImage(Attributes attributes) {
            mImage = new Image();
            // Both attributes are required. A missing or malformed regionguid or id makes
            // UUID.fromString or Long.parseLong throw.
            mImage.mRegionGuid = UUID.fromString(attributes.getValue("regionguid")); //$NON-NLS-1$
            mImage.mId = Long.parseLong(attributes.getValue("id")); //$NON-NLS-1$
            // Each image takes whatever article was set through setArticle when its start tag
            // arrives, so the article must be set before parsing.
            mImage.mArticle = mSrcArticle;
        }

        private void applyRect(String rect) {
            // Relies on startImage having already created mImage for the enclosing element.
            mImage.mRect = LayoutRect.create(rect);
        }

        /** The end of an image element, for the shared end listener (LayoutEndDispatcher's kind 0). */
        public static void finishImage(Loader loader) {
            loader.finishImage();
        }

        private void finishImage() {
            mImage.mCaption = mSrcCaption.getTextBlock();
            mImage.mByline = mSrcByline.getTextBlock();

            if (mImages == null) {
                mImages = new ArrayList<>();
            }

            mImages.add(mImage);
            // Resetting the text-block loaders keeps one image's caption or byline from carrying
            // over to the next image.
            mSrcCaption.reset();
            mSrcByline.reset();
        }

        public List<Image> getImages() {
            return mImages;
        }

        public void reset() {
            // Only the collected list is dropped; the current article stays set for the next
            // parse.
            mImages = null;
        }

        public void setArticle(Article a) {
            mSrcArticle = a;
        }

        /**
         * A numeric id fills mId, while a string id becomes the region key from which getSrcUrl
         * later builds the URL.
         */
        public static Image parse(JsonObject source) {
            Image im = new Image();
            final String idPropertyName = "Id";
            final String idPropertyNameAlternate = "id";
            JsonPrimitive idPrimitive = JsonHelper.getAsJsonPrimitiveFromKeys(source, idPropertyName, idPropertyNameAlternate);
            if (idPrimitive != null) {
                if (idPrimitive.isNumber()) {
                    im.mId = idPrimitive.getAsLong();
                } else if (idPrimitive.isString()) {
                    try {
                        im.mRegionKey = idPrimitive.getAsString();
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            }

            JsonElement byline = source.get("Byline");
            if (byline != null && !byline.isJsonNull()) {
                im.mByline = new TextBlock(byline);
            }

            // A non-empty Title or caption wins. Otherwise the Text element, if present and not
            // JSON null, becomes the caption.
            String caption = JsonHelper.getFromKeys(source, null, "Title", "caption");
            if (caption != null && !TextUtils.isEmpty(caption)) {
                im.mCaption = new TextBlock(caption);
            } else if ((byline = source.get("Text")) != null && !byline.isJsonNull()) {
                im.mCaption = new TextBlock(byline);
            }

            final int widthDefault = 0;
            final int heightDefault = -1;
            int width = JsonHelper.getFromKeys(source, widthDefault, heightDefault, "Width", "width", "size.width");
            int height = JsonHelper.getFromKeys(source, widthDefault, heightDefault, "Height", "height", "size.height");
            im.mRect = new LayoutRect(0, 0, width, height);

            // A Url field sets mSrcUrl directly, so getSrcUrl returns it without any lookup.
            JsonElement url = source.get("Url");
            if (url != null && !url.isJsonNull()) {
                im.mSrcUrl = url.getAsString();
            }

            return im;
        }

        /**
         * Video thumbnails get empty caption and byline blocks rather than null, and a rect sized
         * to the video.
         */
        public static Image parse(ArticleVideo source) {
            Image im = new Image();
            im.mRect = new LayoutRect(0, 0, source.getWidth(), source.getHeight());
            im.mSrcUrl = source.getThumbnailUrl();
            im.mByline = new TextBlock();
            im.mCaption = new TextBlock();
            return im;
        }
    }
}
