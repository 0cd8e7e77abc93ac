/*
 * Renders one article image for Glide by drawing its slice of the PDF page into a bitmap, falling
 * back to a cached image file when the document is missing or rendering fails. The constructor
 * fixes the output size, loadData scales and renders the rect, and the bitmap is delivered
 * re-encoded as PNG.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.utils.ArticleImageUtils;

import ep.odyssey.PdfDocument;

import timber.log.Timber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.load.DataSource;

/* package-private */ class PdfImageFetcher implements DataFetcher<InputStream> {

	private final PdfImageLoaderModel mData;
	private final int mWidth;
	private final int mHeight;
	private boolean mCanceled;
	private InputStream convertToByteStream(Bitmap bitmap){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	public PdfImageFetcher(PdfImageLoaderModel data, int reqWidth, int reqHeight) {
		mData = data;
		// A positive requested width is used as is, and the height follows the rect's aspect ratio
		// capped at reqHeight; e.g. rect 200x300, reqWidth 100, reqHeight 120 gives min(120,
		// 300*100/200 = 150) = 120.
		if (reqWidth > 0){
			mWidth = reqWidth;
			mHeight = Math.min(reqHeight, data.getImage().getRect().height * mWidth / data.getImage().getRect().width);
		} else {
			// Without a requested width, the output is twice the rect in each direction, e.g.
			// 200x300 becomes 400x600.
			mWidth = data.getImage().getRect().width * 2;
			mHeight = data.getImage().getRect().height * 2;
		}
	}

	@Override
	public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
		boolean result = false;
		Bitmap bmp;

		final int shift = mData.getShift();
		final Image image = mData.getImage();
		// Maps the rect, trimmed by shift on each side, onto the output width; e.g. rect width
		// 200, shift 2, mWidth 392 gives 392 / 196 = 2.0.
		final float scale = (float) mWidth / (float) (image.getRect().width - shift * 2);

		bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
		Page page = image.getArticle().getPage();
		PdfDocument doc = mData.getPdfDocumentController().getDocument(page.getNumber());

		int x = image.getRect().x;
		int y = image.getRect().y;

		if (doc != null){
			// The origin offsets are scaled and clamped at zero, while the width and height passed
			// below stay unscaled.
			int rectX = Math.max(0, (int) ((x + shift) * scale));
			int rectY = Math.max(0, (int) ((y + shift) * scale));
			int rectWidth = image.getRect().width - shift * 2;
			int rectHeight = image.getRect().height - shift * 2;
			result = doc.renderPageSliceToBitmap(bmp, page.getNumber(), rectX, rectY, rectWidth, rectHeight, scale, scale);
		}
		
		// Fall back to a cached image file when PDF rendering fails
		if (!result) {
			try {
				// The cached file is looked up by scale as a percentage, e.g. a scale of 2.0 gives
				// 200.
				File f = ArticleImageUtils.createCachedImageFile(null, mData.getImage(), (int) (scale * 100));
				if (f == null || !f.exists()) {
					Timber.Forest.e("Loading image from cache failed");
				} else {
					bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
					result = bmp != null;
				}
			} catch (Throwable e) {
				Timber.e(e);
			}
		}
		if (result){
			callback.onDataReady(convertToByteStream(bmp));
		} else {
			callback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
		}
	}

	@Override
	public void cleanup() {

	}

	@Override
	public void cancel() {
		mCanceled = true;
	}

	@Override
	public Class<InputStream> getDataClass() {
		return InputStream.class;
	}

	@Override
	public DataSource getDataSource() {
		return DataSource.LOCAL;
	}
}
