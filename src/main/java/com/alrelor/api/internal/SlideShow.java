/*
 * Process-wide singleton that builds and drives one slide-show gallery view. createGallery sizes a
 * CustomGallery from an asset rectangle and the screen metrics and keeps it. After that, doAction,
 * the size getters and setViewParams all work on that gallery; before it exists they return -1 or
 * null, or do nothing. Child views are sized to the gallery, or, while the show is running, to the
 * width given by setViewWidth and the image's aspect ratio.
 */
package com.alrelor.api.internal;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

class SlideShow
{
	private static SlideShow instance = null;
	private static final int ANIM_DURATION	= 1000;
	private	CustomGallery gallery;
	private int mViewWidth;
	private float displayDensity;
	
	//Actions
	public static final int ACTION_PAUSE	= 1;
	public static final int ACTION_RESUME	= 2;
	public static final int ACTION_SHOWNEXT	= 3;
	
	//SlideShow STate
	public static final int SLIDESHOW_STARTED	= 1;
	public static final int SLIDESHOW_PAUSE	= 2;
	
	public static synchronized SlideShow getInstance()
	{
		if(instance == null)
		{
			instance = new SlideShow();
		}
		return instance;
	}
	private SlideShow()
	{
		
	}
	
	/**
	 * Unknown action codes, and any call made before createGallery, are ignored.
	 */
	void doAction(int action)
	{
		if(gallery != null)
		{
			switch(action)
			{
			case ACTION_PAUSE :
				gallery.PauseSlideShow();
				break;
			
			case ACTION_RESUME :
				gallery.resumeSlideShow();
				break;
				
			case ACTION_SHOWNEXT :
				gallery.showNext();
				break;
			}
		}
	}
	
	View createGallery(Activity activity, Asset curAsset)
	{
		DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        displayDensity = dm.density;
	    gallery = new CustomGallery(activity,
	           curAsset.getPath(false));
	    Rect rect = curAsset.getRect();
	    // Scales the asset rectangle to the full screen width and keeps it centred on the
	    // rectangle's vertical centre: a 540x300 rect at top 100 on a 1080-pixel-wide screen gives
	    // scale 2, height 600, centre 250 and top -50.
	    float widthToHeight = dm.widthPixels / (float)rect.width();
	    int galleryHeight = (int) (rect.height() * widthToHeight); 
	    int centerPos = rect.top + (rect.height()/2);
	    int top = centerPos - (galleryHeight / 2);
	    ViewGroup.LayoutParams layoutParams = MiAPILayout.getLayoutParams(ViewGroup.LayoutParams.FILL_PARENT, galleryHeight, 0, top);
	    gallery.setLayoutParams(layoutParams);
        gallery.setGravity(Gravity.CENTER_VERTICAL);
        gallery.setAnimationDuration(ANIM_DURATION);
        return gallery;
	}
	
	int getGalleryHeight()
	{
		return gallery == null ? -1 : gallery.getHeight();
	}
	int getGalleryWidth()
	{
		return gallery == null ? -1 : gallery.getWidth();
	}
	int getSlideShowState()
	{
		// The state is a static field of CustomGallery rather than a per-gallery value, and -1 is
		// returned only when this singleton has no gallery yet.
		return gallery == null ? -1 : CustomGallery.slideShowState;
	}
	void setViewParams(View view)
	{
		if(getSlideShowState() == SLIDESHOW_STARTED)
		{
			setFlipperParams(view);
		}else
		{
			view.setLayoutParams(new Gallery.LayoutParams(getGalleryWidth(), getGalleryHeight()));
		}
	}
	private void setFlipperParams(View view)
	{
		// Views that are not flippers keep their current layout params.
		if(view instanceof GSImageFlipper)
		{
			ImageView imgView = (ImageView)view.findViewById(0x2711);
			BitmapDrawable drawable = (BitmapDrawable) imgView.getDrawable();
			float imageAsspectRatio = (float)drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
			// Height follows the image's aspect ratio at the configured view width: width 480 with
			// an 800x600 image gives ratio 1.333 and height 360.
			int newImageHeight = (int) (mViewWidth / imageAsspectRatio);
			view.setLayoutParams(new Gallery.LayoutParams(mViewWidth, newImageHeight));
		}
	}

	public View getGallerySelectedView()
	{
		return(gallery != null) ? gallery.getSelectedView() : null;
	}
	
	public float getDisplayDensity() {
		return displayDensity;
	}
	void setViewWidth(int width) {
		mViewWidth = width;
	}
	
}
