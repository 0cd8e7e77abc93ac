/*
 * Wraps a slide-show image in a ViewFlipper that runs a three-step zoom. It scales up to the
 * gallery's size, scales back down, and then asks the shared SlideShow to act with code 3. When
 * each scale animation ends, onAnimationEnd calls toggleZoom again. One trigger therefore drives
 * the whole cycle, as long as this flipper stays the selected view.
 */
package com.alrelor.api.internal;

import android.content.Context;
import android.view.animation.ScaleAnimation;
import android.widget.ViewFlipper;

class GSImageFlipper extends ViewFlipper {
	public GSImageFlipper(Context context) {
		super(context);
	}

	private static final int SCALE_ANIM_DURATION = 700;
	private static final int DELAY = 1000;

	private int PRE_ZOOM = 0;
	private int ZOOMED = 1;
	private int POST_ZOOM = 2;
	private int zoomState = PRE_ZOOM;
	private SlideShow slideshow_instance = SlideShow.getInstance();

	void toggleZoom() {
		if ((slideshow_instance.getGallerySelectedView() == this)
				&& (slideshow_instance.getSlideShowState() != 2)) {
			if (POST_ZOOM == zoomState) {

				zoomState = PRE_ZOOM;

				slideshow_instance.doAction(3);
			} else {
				int viewHeight = slideshow_instance.getGalleryHeight();
				int viewWidth = slideshow_instance.getGalleryWidth();

				int thisWidth = getWidth();
				int thisHeight = getHeight();

				// The ratio of gallery to view size: a 600-pixel gallery over a 400-pixel flipper
				// gives scaleX 1.5, applied around the view's center.
				float scaleX = (float) viewWidth / thisWidth;
				float scaleY = (float) viewHeight / thisHeight;

				ScaleAnimation anim;

				if (zoomState == PRE_ZOOM) {
					anim = new ScaleAnimation(1f, scaleX * 1f, 1f, scaleY * 1f,
							getWidth() / 2, getHeight() / 2);
				} else {
					anim = new ScaleAnimation(scaleX * 1f, 1f, scaleY * 1f, 1f,
							getWidth() / 2, getHeight() / 2);
				}

				if (zoomState == ZOOMED || zoomState == PRE_ZOOM) {
					anim.setStartOffset(DELAY);
				}

				anim.setDuration(SCALE_ANIM_DURATION);
				startAnimation(anim);

				zoomState = zoomState == PRE_ZOOM ? ZOOMED : POST_ZOOM;
			}
		}
	}

	void resetZoomState() {
		zoomState = PRE_ZOOM;
	}

	public void flip() {
		super.showNext();
	}

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
	}

	@Override
	protected void onAnimationEnd() {

		toggleZoom();
		super.onAnimationEnd();
	}
}
