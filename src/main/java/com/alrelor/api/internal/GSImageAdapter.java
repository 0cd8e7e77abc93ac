/*
 * Feeds a looping slide show. loadSlideShowImages lists a folder's .png files, sorts their paths
 * and sizes a view cache to match, and getView then maps any adapter position onto one of those
 * images. Each image is wrapped once in a GSImageFlipper, whose inner ImageView resets and starts
 * the flipper's zoom when its animation ends. That wrapped view is cached per index and handed to
 * the shared SlideShow on every request. loadSlideShowImages must run first and find at least one
 * image.
 */
package com.alrelor.api.internal;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

class GSImageAdapter extends BaseAdapter implements Comparator<String> {

	public GSImageAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		// The list is effectively endless so the host can keep scrolling, and getView wraps each
		// position back onto the real images.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With 3 images, position 7 gives index 1. convertView is replaced because views come from
		// mViewArray.
		int curPos = position % mImageFiles.length;
		convertView = getFlipperView(curPos);
		return convertView;
	}

	public View getFlipperView(final int aPosition) {

		View curView = null;
		// An out-of-range index skips everything and returns null.
		if (aPosition >= 0 && aPosition < mImageFiles.length) {
			if (mViewArray[aPosition] != null) {
				curView = mViewArray[aPosition];
			} else {
				final GSImageFlipper flipper = new GSImageFlipper(mContext);
				flipper.setInAnimation(getFadeInAnimation());

				final ImageView imgView = new ImageView(mContext) {
					@Override
					protected void onAnimationStart() {
						super.onAnimationStart();

					}

					@Override
					protected void onAnimationEnd() {
						flipper.resetZoomState();
						flipper.toggleZoom();

					}
				};

				imgView.setId(SlideShowImage);

				imgView.setImageURI(Uri.parse(mImageFiles[aPosition]));
				// The cast assumes setImageURI decoded the file into a BitmapDrawable.
				BitmapDrawable drawable = (BitmapDrawable) imgView
						.getDrawable();
				drawable.setAntiAlias(true);
				imgView.setAdjustViewBounds(true);
				imgView.setDrawingCacheEnabled(true);
				imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

				flipper.addView(imgView);
				flipper.setId(SlideShowFlipper);

				curView = flipper;
				mViewArray[aPosition] = curView;
			}

			GSImageFlipper flipper = (GSImageFlipper) curView.findViewById(SlideShowFlipper);
			// This runs for cached and new views alike, so SlideShow receives the flipper on every
			// request.
			SlideShow.getInstance().setViewParams(flipper);
		}
		return curView;
	}

	public void loadSlideShowImages(String folderPath) {
		File filePath = new File(folderPath);
		File[] imagelist = filePath.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File arg0, String arg1) {
				return arg1.endsWith(IMAGE_EXTENSION);
			}
		});

		// listFiles returns null when the path is not a readable directory. In that case the
		// earlier file list and cache stay.
		if (imagelist != null) {
			mImageFiles = new String[imagelist.length];

			for (int i = 0; i < imagelist.length; i++) {
				mImageFiles[i] = imagelist[i].getAbsolutePath();
			}

			// Shorter paths sort first, so /s/img2.png comes before /s/img10.png.
			Arrays.sort(mImageFiles, this);
			mViewArray = new View[mImageFiles.length];
		}
	}

	private String[] mImageFiles;
	private View[] mViewArray;
	private Context mContext;

	private static final String IMAGE_EXTENSION = ".png";
	private final static int SlideShowFlipper = 10000;
	private final static int SlideShowImage = 10001;

	private static final int DURATION = 100;

	private Animation getFadeInAnimation() {

		AlphaAnimation alpha_appear = new AlphaAnimation(1.0f, 1.0f);
		alpha_appear.setDuration(DURATION);
		return alpha_appear;
	}

	// Shorter names sort first, equal lengths sort lexically
	@Override
	public int compare(String s1, String s2) {
		int s1Length = s1.length();
		int s2Length = s2.length();

		return (s1Length == s2Length) ? s1.compareTo(s2) : (s1Length - s2Length);

	}
}
