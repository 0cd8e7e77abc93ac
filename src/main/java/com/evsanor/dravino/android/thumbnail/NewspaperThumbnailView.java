/*
 * Image view that resizes itself to given pixel dimensions and loads a thumbnail through a Glide
 * request built by its params object, cropped from the top. buildItem stores the size and params.
 * loadImage then clears the old bitmap, cancels any earlier Glide load on this view and starts the
 * new request. cleanup cancels the load and empties both the view and its tag.
 */
package com.evsanor.dravino.android.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager;
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams;
import com.evsanor.dravino.android.core.graphics.NewspapersThumbnailParams;
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation;
import com.evsanor.dravino.android.view.ViewBitmapInterface;

import com.bumptech.glide.request.RequestOptions;
import timber.log.Timber;

public class NewspaperThumbnailView extends AppCompatImageView implements ViewBitmapInterface {

    protected boolean mDrawTitle;
    protected int mImageWidth;
    protected int mImageHeight;
    protected NewspapersThumbnailParams mParams;

    public NewspaperThumbnailView(Context context) {
        super(context);
        mDrawTitle = true;
    }

    public NewspaperThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrawTitle = true;
    }

    public NewspaperThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDrawTitle = true;
    }

    private void buildItemInternal(int imageWidth, int imageHeight, NewspapersThumbnailParams params) {
        mImageWidth  = imageWidth;
        mImageHeight = imageHeight;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A view with no layout params yet gets a plain width and height pair; otherwise the
        // existing object is changed in place, keeping any parent-specific fields.
        if (layoutParams == null) {
            setLayoutParams(new ViewGroup.LayoutParams(mImageWidth, mImageHeight));
        } else {
            layoutParams.width  = mImageWidth;
            layoutParams.height = mImageHeight;
        }

        mParams = params;

        loadImage();
        invalidate();
    }

    private void loadImage() {
        // Clears the previous bitmap first, so a reused view shows nothing rather than an old
        // thumbnail while the new one loads or when no request is made.
        setImageBitmapInternal(null);
        loadImage(mParams);
    }

    private void setImageBitmapInternal(Bitmap bmp) {
        setImageBitmap(bmp);
    }

    private void loadImage(NewspapersThumbnailParams params) {
        // Cancelling the previous load on this view keeps an earlier, slower request from
        // replacing the new image.
        Glide.with(this).clear(this);
        RequestBuilder request = params.createRequest(this);
        // A null request from the params leaves the view empty.
        if (request != null)
            request.apply(RequestOptions.bitmapTransform(new TopCropTransformation())).into(this);
    }

    public void buildItem(int imageWidth, int imageHeight, LoadIssueThumbnailParams params) {
        buildItemInternal(imageWidth, imageHeight, params);
    }

    public void cleanup() {
        // An IllegalArgumentException from Glide is only logged, so the tag and bitmap are still
        // reset.
        try {
            Glide.with(this).clear(this);
        }
        catch (IllegalArgumentException e) {
            Timber.e(e);
        }
        ImageLoaderManager.setViewTag(this, null);
        setImageBitmap(null);
    }

    @Override
    public void setViewImageBitmap(Bitmap bitmap) {
        setImageBitmapInternal(bitmap);
    }
}
