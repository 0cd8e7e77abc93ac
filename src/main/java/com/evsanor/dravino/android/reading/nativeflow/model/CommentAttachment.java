package com.evsanor.dravino.android.reading.nativeflow.model;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.Locale;

/**
 * A file attached to a comment, as the image server or the comments service describes it: the
 * artifact id the post refers to, the file id, and a preview image whose URL carries its size as
 * "w<width>-h<height>".
 */
public class CommentAttachment {
    public static final int MAX_PREVIEW_IMAGE_SIZE = 600;

    private String mArtifactId;
    private String mFileId;
    private String mPreviewImageUrl;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private Uri mLocalUri;

    public CommentAttachment() {
    }

    public CommentAttachment(JsonObject jsonObject) {
        parse(jsonObject);
    }

    /** An image just uploaded from the device; the preview shows the local file. */
    public CommentAttachment(JsonObject jsonObject, Uri localUri) {
        this(jsonObject);
        mLocalUri = localUri;
    }

    /** An attachment from a post: a video one when the JSON names a video. */
    public static CommentAttachment fromJson(JsonObject jsonObject) {
        CommentAttachment attachment = jsonObject.has("VideoId") || jsonObject.has("videoId")
                ? new CommentVideoAttachment() : new CommentAttachment();
        attachment.parse(jsonObject);
        return attachment;
    }

    protected void parse(JsonObject jsonObject) {
        mArtifactId = JsonHelper.getAsStringIgnoreCase(jsonObject, "ArtifactId");
        mFileId = JsonHelper.getAsStringIgnoreCase(jsonObject, "FileId");
        if (mFileId == null) {
            mFileId = mArtifactId;
        }
        mPreviewImageUrl = JsonHelper.getAsStringIgnoreCase(jsonObject, "PreviewUrl");
        mPreviewWidth = JsonHelper.getAsIntIgnoreCase(jsonObject, "PreviewWidth");
        mPreviewHeight = JsonHelper.getAsIntIgnoreCase(jsonObject, "PreviewHeight");
        extraParse(jsonObject);
    }

    /** Reads what a kind of attachment adds to the common fields. */
    protected void extraParse(JsonObject jsonObject) {
    }

    public String getArtifactId() {
        return mArtifactId;
    }

    public String getFileId() {
        return mFileId;
    }

    public String getPreviewImageUrl() {
        return mPreviewImageUrl != null ? mPreviewImageUrl : "";
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public Uri getLocalUri() {
        return mLocalUri;
    }

    /** The preview URL asking for the preview size, each side capped at MAX_PREVIEW_IMAGE_SIZE. */
    public String getAdjustedPreviewImageUrl() {
        int width = Math.min(mPreviewWidth, MAX_PREVIEW_IMAGE_SIZE);
        int height = Math.min(mPreviewHeight, MAX_PREVIEW_IMAGE_SIZE);
        return getPreviewImageUrl().replaceAll("w[0-9]+-h[0-9]+", String.format(Locale.US, "w%d-h%d", width, height));
    }
}
