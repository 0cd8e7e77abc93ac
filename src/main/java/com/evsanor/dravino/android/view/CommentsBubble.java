/*
 * Draws a speech-bubble bitmap showing an article's comment count, filled with one of two colors
 * depending on the article's like and hate votes. The constructor records the count and the
 * rectangle of the title's first layout rect. getBitmap returns the cached bitmap, and calls
 * createBitmap again when the scale differs or no bitmap exists. All instances share the static
 * paints set up once in the static block.
 */
package com.evsanor.dravino.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.google.android.libraries.places.internal.a_2;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.TextBlock;
import logging.ErrorLogger;

@SuppressWarnings("deprecation")
public class CommentsBubble{
	private static final float BUBBLE_PIXELS = 4.f;	
		
	/**
	 * These paints are static, so every bubble shares them, and createBitmap changes the text size
	 * of mPaint for all instances.
	 */
	private static final TextPaint mPaint = new TextPaint();
	private static final Paint mLikeColor = new Paint();
	private static final Paint mHateColor = new Paint();
	static {	
		mLikeColor.setColor(a_2.c().getColor(R.color.comment_bubble_like));
		mLikeColor.setAntiAlias(true);
		
		mHateColor.setColor(a_2.c().getColor(R.color.comment_bubble_hate));
		mHateColor.setAntiAlias(true);
		
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.CENTER);	
	}
	
	protected final Article mArticle;
	protected final int mCount;
	
	protected RectF mRect;	
	protected Bitmap mCached;
	protected float mCachedScale; 
	protected int mCachedCount;
	
	public CommentsBubble(Article article) {
		mArticle = article;
		mCount = article.getCommentsCount();
		
		TextBlock title = mArticle.getTitle(false);

		if (title.getRects() != null && title.getRects().size() > 0) {
			mRect = new RectF(((LayoutRect) title.getRects().get(0)).getRect());
		}
	}
	
	/**
	 * Sizes the bubble from the count's text bounds plus padding, with an extra pixel of height
	 * for the tail. Example: if pixel comes out as 8 and the text "5" measures 10 by 14, the width
	 * is widened to 14. The bitmap is then 30 by 38, the rounded body is 30 tall with radius about
	 * 5.66, and the tail runs from (0,30) to (0,38) to (8,30).
	 */
	public void createBitmap(float scale) {
		float pixel = BUBBLE_PIXELS * scale * GlobalConfiguration.SPI;
		float radius = (float) Math.sqrt(pixel * pixel / 2);
		
		final float bitmapSize = (int)a_2.c().getDimension(R.dimen.bubble_text_size) * scale;
		
		final String text = String.valueOf(mCount);

		Paint paint = mPaint;
		paint.setTextSize(bitmapSize);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		
		// Keep the bubble at least square
		if(bounds.width() < bounds.height()){
			bounds.right = bounds.left + bounds.height();

		}
		
		RectF dst = new RectF(0f, 0f, bounds.width() + 2 * pixel, bounds.height() + 2* pixel + pixel);
		
		// Recycling the old bitmap makes any copy returned earlier by getBitmap unusable, so
		// callers should fetch it again after a scale change.
		if(mCached != null)
			mCached.recycle();
		mCached = null;
		
		try {
			int bitmapWidth = (int) Math.ceil(dst.width());
			int bitmapHeight = (int) Math.ceil(dst.height());
			if (bitmapWidth < 1 || bitmapHeight < 1) {
				return;
			}
			mCached = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
			mCachedScale = scale; 
			mCachedCount = mCount; 
		} catch (Throwable ex) {
			ErrorLogger.log(ex);
			return;
		}
		Canvas canvas = new Canvas(mCached);

		Path path = new Path();

		path.addRoundRect(new RectF(0, 0, dst.width(), dst.height() - pixel), radius, radius, Path.Direction.CCW );

		// Tail of the bubble in the bottom-left corner
		path.moveTo(0, dst.height() - 2 * pixel);

		path.lineTo(0, dst.height());
		path.lineTo(pixel, dst.height() - pixel);
		path.close();

		// The hate color is used only when hate votes strictly exceed like votes; a tie draws the
		// like color.
		canvas.drawPath(path, mArticle.getVoteHateCount() > mArticle.getVoteLikeCount() ? mHateColor : mLikeColor);
		
		canvas.drawText(text, dst.width() / 2f, pixel + bounds.height(), mPaint);
		canvas.save();
	}
	
	@Override
	public boolean equals(Object o) {
		// Equality looks only at the title's first layout rectangle, not at the count or the
		// article.
		if (o instanceof CommentsBubble) {
			return mRect.equals(((CommentsBubble)o).mRect);
		} 
		return false;
	}
	
	public Bitmap getBitmap(float scale){
		
		if(mCachedScale != scale || mCachedCount
				!= mCount || mCached == null)
			createBitmap(scale);
			
		return mCached;
	}
	
}
