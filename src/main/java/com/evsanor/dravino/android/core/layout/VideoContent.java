/*
 * Plays a media item's video or audio in a page layout, creating the player view on first play and
 * adding it to the page's ViewGroup. YouTube and Vimeo use a web view that is always full screen;
 * other types use a native VideoView that can play inline. While inline playback runs, drawView
 * positions the view through its margins; otherwise it records the scaled on-screen rect and uses
 * the inherited drawing. Every cancel path removes the view and clears the playing flag, so
 * playVideo can add it again.
 */
package com.evsanor.dravino.android.core.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.evsanor.dravino.android.RichMediaVideoData;
import com.evsanor.dravino.android.view.BaseVideoView;
import com.evsanor.dravino.android.view.VideoView;
import com.evsanor.dravino.android.view.VideoWebView;

public class VideoContent extends VideoContentMock {
    public static final int VIDEO_TYPE_RAW = 0;
    public static final int VIDEO_TYPE_YOUTUBE = 1;
    public static final int VIDEO_TYPE_VIMEO = 2;
    private static final int MIN_WIDTH = 120;
    private static final int MIN_HEIGHT = 120;
    private BaseVideoView mVideo;
    private RectF mViewRect;
    private boolean mIsVideoPlaying;
    private RichMediaVideoData analyticsData = null;
    private boolean mForceFullScreen;

    private BaseVideoView.OnCancelListener mCancelListener = new BaseVideoView.OnCancelListener() {
        @Override
        public void onCancel() {
            cancelVideoView((ViewGroup) mVideo.getParent());
        }
    };

    public VideoContent(MediaContent content) {
        mRect = content.mRect;
        mVideoUrl = content.mVideoUrl;
        mXmlPrefix = content.mXmlPrefix;
        mThumbnail = content.mThumbnail;
        mMediaType = content.mMediaType;
        mHighlightBitmap = content.mHighlightBitmap;
        mOriginalDrawable = content.mOriginalDrawable;

        // Videos too small to play inline are always shown full screen
        mForceFullScreen = mRect.width < MIN_WIDTH || mRect.height < MIN_HEIGHT;

        mViewRect = new RectF();
    }

    private void cancelVideoView(ViewGroup parent) {
        cancel(parent);
        // Invalidating the parent makes the next drawView take the non-playing branch now that the
        // flag is cleared.
        parent.postInvalidate();
    }

    private void initRawVideo(Context context) {
        // The view is created once and reused on later plays; cancel removes it but keeps the
        // instance.
        if (this.mVideo == null) {
            mVideo = new VideoView(context, mForceFullScreen, MediaContent.MediaContentType.audio == mMediaType, mCancelListener, analyticsData);
            mVideo.setLayoutParams(new ViewGroup.MarginLayoutParams(mRect.width, mRect.height));
        }
    }

    private void initWebviewVideo(Context context, ViewGroup parent) {
        if (this.mVideo == null) {
            // Web-based players are always full screen, which also lets onBackPressed consume the
            // back press while they are attached.
            mForceFullScreen = true;
            mVideo = new VideoWebView(context, parent, mViewRect, mForceFullScreen, mCancelListener, analyticsData);
        }
    }

    private boolean isFullScreen() {
        return mVideo != null && mVideo.isFullScreen();
    }

    @Override
    public boolean onBackPressed(ViewGroup parent) {
        // Returns true only when the back press was used to close a forced full-screen player.
        if (mForceFullScreen && mVideo.isAttached()) {
            cancelVideoView(parent);
            return true;
        }
        return false;
    }

    @Override
    public void cancel(ViewGroup parent) {
        if (mVideo != null) {
            parent.removeView(mVideo);
            mVideo.stopVideo(parent);
        }
        mIsVideoPlaying = false;
    }

    @Override
    public void onConfigurationChanged() {
        if (isFullScreen()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mVideo.getLayoutParams();
            params.leftMargin = 0;
            params.topMargin = 0;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            mVideo.setLayoutParams(params);
        }
    }

    public void playVideo(Context context, ViewGroup parent) {
        if (mIsVideoPlaying) {
            return;
        }

        // getVideoType returns -1 for types other than video and YouTube, such as audio, and those
        // take the native path.
        if ((getVideoType() == VIDEO_TYPE_YOUTUBE) || (getVideoType() == VIDEO_TYPE_VIMEO)) {
            initWebviewVideo(context, parent);
        } else {
            initRawVideo(context);
        }

        mVideo.playVideo(mVideoUrl);
        // Index 1 places the player after the parent's first child, so the parent must already
        // hold at least one child.
        parent.addView(mVideo, 1);
        mIsVideoPlaying = true;
    }

    @Override
    public void drawView(Canvas canvas, Paint paint, float scale, RectF target) {
        // While playing inline, the view follows the page: a 200 by 150 rect at scale 1.5 becomes
        // a 300 by 225 view with its top-left at target's corner.
        if (mIsVideoPlaying && !isFullScreen()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mVideo.getLayoutParams();
            params.width = (int) ((float) mRect.width * scale);
            params.height = (int) ((float) mRect.height * scale);
            params.leftMargin = (int) target.left;
            if (mMediaType == MediaContent.MediaContentType.audio) {
                // Audio is pushed below target: with target.bottom 500, mRect.y 100 and height 40,
                // the top margin is 440.
                params.topMargin = (int) (target.bottom - mRect.y + mRect.height);
            } else {
                params.topMargin = (int) target.top;
            }

            mVideo.setLayoutParams(params);
        } else {
            mViewRect.left = target.left;
            mViewRect.top = target.top;
            mViewRect.right = target.left + mRect.width * scale;
            mViewRect.bottom = target.top + mRect.height * scale;
            if (mVideo != null) {
                mVideo.adjustPosition(mViewRect);
            }
            super.drawView(canvas, paint, scale, target);
        }
    }

    public int getVideoType() {
        if (mMediaType == MediaContent.MediaContentType.video) {
            return (mVideoUrl.contains("player.vimeo.com")) ? VIDEO_TYPE_VIMEO : VIDEO_TYPE_RAW;
        }

        if (mMediaType == MediaContent.MediaContentType.youtube) {
            return VIDEO_TYPE_YOUTUBE;
        }

        return -1;
    }

    public void setAnalyticsData(RichMediaVideoData data) {
        analyticsData = data;
    }
}
