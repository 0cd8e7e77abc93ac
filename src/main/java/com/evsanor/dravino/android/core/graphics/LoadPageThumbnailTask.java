package com.evsanor.dravino.android.core.graphics;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import ep.odyssey.PdfDocument;

/**
 * A downloaded issue's page as a thumbnail of the given width, rendered from the page's PDF when
 * there is one, otherwise decoded from the page archives, and set on the image view.
 */
public class LoadPageThumbnailTask extends ImageLoaderTask {

    private final PdfDocument mPdfDocument;
    private final MyLibraryItem mItem;
    private final int mPage;
    private final int mWidth;

    public LoadPageThumbnailTask(PdfDocument pdfDocument, ImageView img, MyLibraryItem item, int page, int width) {
        super("LoadPageThumbnailTask");
        mPdfDocument = pdfDocument;
        mItem = item;
        mPage = page;
        mWidth = width;
        mViewHolder.set(img, "page" + page, false);
    }

    @Override
    public void run() {
        if (!isValidTask() || (mItem == null && mPdfDocument == null)) {
            return;
        }
        PageBitmapLoader.ThumbnailParams params = new PageBitmapLoader.ThumbnailParams();
        params.load = true;
        params.useHighQualityScale = true;
        params.pdfDocument = mPdfDocument;
        Bitmap bitmap = PageBitmapLoader.loadThumbnailBitmap(null, mItem, mPage, null, mWidth, 0, params);
        if (bitmap != null && isValidTask()) {
            mViewHolder.setBitmap(bitmap);
        }
    }
}
