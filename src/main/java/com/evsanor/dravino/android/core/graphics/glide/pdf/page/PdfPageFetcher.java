/*
 * Renders a whole PDF page for Glide at its preview size, then returns a PNG stream resized and
 * cropped to the requested size. The model's flags choose how the request maps onto the page:
 * stretched to both dimensions, scaled uniformly by the larger factor, or scaled by width with the
 * height capped.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.page;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import ep.odyssey.PdfDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import com.bumptech.glide.load.DataSource;

public class PdfPageFetcher implements DataFetcher<InputStream> {

	private final PdfPageLoaderModel mData;
	private final int mWidth;
	private final int mHeight;

	public PdfPageFetcher(PdfPageLoaderModel data, int reqWidth, int reqHeight) {
		mData = data;
		// A positive requested width is used together with the requested height as given;
		// otherwise the page rect size is used.
		if (reqWidth > 0) {
			mWidth = reqWidth;
			mHeight = reqHeight;
		} else {
			mWidth = data.mPage.mRect.width;
			mHeight = data.mPage.mRect.height;
		}
	}

	@Override
	public void cleanup() {
	}

	@Override
	public void cancel() {
	}

	@Override
	public Class<InputStream> getDataClass() {
		return InputStream.class;
	}

	@Override
	public DataSource getDataSource() {
		return DataSource.LOCAL;
	}

	@Override
	public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
		int reqWidth = mWidth;
		int reqHeight = mHeight;
		final Page page = mData.mPage;

		int pageImageWidth  = 0;
		int pageImageHeight = 0;
		float xScale = 1.0f;
		float yScale = 1.0f;

		if (page.mItem != null) {
			// A zero preview dimension falls back to the page rect; the scales map that base size
			// onto the request, e.g. 600x800 onto 300x600 gives xScale 0.5 and yScale 0.75.
			pageImageWidth = page.mItem.getPreviewWidth() != 0 ? page.mItem.getPreviewWidth() : page.mRect.width;
			pageImageHeight = page.mItem.getPreviewHeight() != 0 ? page.mItem.getPreviewHeight() : page.mRect.height;

			xScale = 1.0f * reqWidth / pageImageWidth;
			yScale = 1.0f * reqHeight / pageImageHeight;
		} else {
			pageImageWidth = reqWidth;
			pageImageHeight = reqHeight;
		}

		// The scaled bitmap is one pixel larger than the crop taken from it below.
		int fixedReqWidth = reqWidth + 1;
		int fixedReqHeight = reqHeight + 1;

		if (mData.mIsScaledProportinally) {
			// The larger factor covers the request in both directions, e.g. 0.75 turns 600x800
			// into 450x600, and the crop keeps 450x600.
			float scale = Math.max(xScale, yScale);

			fixedReqWidth = (int) (pageImageWidth * scale + 1);
			reqWidth = (int) (pageImageWidth * scale);
			fixedReqHeight = (int) (pageImageHeight * scale + 1);
			reqHeight = (int) (pageImageHeight * scale);
		}

		if (mData.mIsScaledByWidthOnly) {
			// Width-only scaling keeps the aspect ratio but caps the cropped height at the
			// originally requested height.
			fixedReqHeight = (int) (pageImageHeight * xScale + 1);
			reqHeight = (int) Math.min(pageImageHeight * xScale, mHeight);
		}

		PdfDocument doc = mData.mPdfDocumentController.getDocument(page.mNumber);
		MyLibraryItem libraryItem = mData.mPdfDocumentController.item;
		// Render with the item's background color made opaque when it has one, white otherwise
		int customBackgroundColor = (libraryItem != null && libraryItem.getBackgroundColor() > 0) ? (libraryItem.getBackgroundColor() + (0xFF << 24)) : 0xFFFFFFFF;
		Bitmap bmp = Bitmap.createBitmap(pageImageWidth, pageImageHeight, Bitmap.Config.RGB_565);
		// The page is rendered at scale 1 into a preview-sized bitmap and resized afterwards, not
		// rendered directly at the target size.
		boolean result = doc != null && doc.renderPageToBitmapWithBackground(bmp, page.mNumber, 1.0f, 1.0f, customBackgroundColor);

		if (result) {
			Bitmap bitmapToScale = Bitmap.createScaledBitmap(bmp, fixedReqWidth, fixedReqHeight, true);
			callback.onDataReady(convertToByteStream(Bitmap.createBitmap(bitmapToScale, 0, 0, reqWidth, reqHeight)));
		} else {
			callback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
		}
	}

	private InputStream convertToByteStream(Bitmap bitmap){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}
}
