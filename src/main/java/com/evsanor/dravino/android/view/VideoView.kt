/*
 * Wraps a platform VideoView in an inflated control panel so a video or audio URL can play inline
 * or full screen, and reports playback events to analytics. The constructor inflates the layout
 * and binds the child views; playVideo then starts loading, and most controls are wired only once
 * the media player reports it is prepared. One self-reposting runnable keeps the time label and
 * seek bar in step with playback every second, and another hides the control panel after
 * CONTROL_PANEL_HIDE_DELAY milliseconds. The full-screen button either calls the cancel listener
 * when full screen is forced, or animates the layout between the saved inline size and the real
 * screen size. stopVideo is what cancels the pending runnables and ends playback.
 */
package com.evsanor.dravino.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.evsanor.dravino.android.RichMediaVideoData
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.newspaperview.R

class VideoView(context: Context, forceFullScreen: Boolean, isAudio: Boolean, listener: BaseVideoView.OnCancelListener, private val analyticsData: RichMediaVideoData) : BaseVideoView(context) {
    private val mIsAudio = isAudio
    lateinit var mVideoView: android.widget.VideoView
    lateinit var mPlayButton: ImageView
    lateinit var mFloatPlayButton: ImageView
    lateinit var mFullScreenButton: ImageView
    lateinit var mControlPanel: LinearLayout
    lateinit var mProgressSeekBar: SeekBar
    private lateinit var mProgressText: TextView
    private val analytics: AnalyticsService = ServiceLocator.getInstance().analyticsTracker

    // Inline size and margins saved before expanding, restored when collapsing
    private val mViewParams = CoordinatorLayout.LayoutParams(0, 0)

    /**
     * Holds the current expand or collapse animation so that a new button press can end it before
     * starting another.
     */
    private var mAnimator: ValueAnimator? = null

    /**
     * Reposts itself every 1000 ms until stopVideo removes it, so it runs for as long as the view
     * plays. Both the label and the seek bar use milliseconds, which match the max set from the
     * player's duration.
     */
    private val mUpdateRunnable: Runnable = object : Runnable {
        override fun run() {
            mProgressText.text = String.format("%s", formatTime(mVideoView.currentPosition))
            mProgressSeekBar.progress = mVideoView.currentPosition
            mProgressSeekBar.postDelayed(this, 1000)
        }
    }

    /**
     * Posted when a tap shows the panel, and removed when a second tap hides it first, so a stale
     * post cannot hide a panel that was reopened.
     */
    private val mAutoHideRunnable = Runnable {
        mControlPanel.visibility = View.GONE
    }

    lateinit var mLoaingIndicator: View
    private lateinit var mAudioLogo: ImageView

    init {
        mForceFullScreen = forceFullScreen
        mOnCancelListener = listener
        // Runs after the base fields are set, so the inflated views exist before playVideo touches
        // any lateinit field.
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.video_view, this)
        mVideoView = findViewById(R.id.video_view)
        mControlPanel = findViewById(R.id.control_panel)
        mProgressText = findViewById(R.id.progress_text)
        mProgressSeekBar = findViewById(R.id.progress_seekbar)
        mPlayButton = findViewById(R.id.play)
        mFullScreenButton = findViewById(R.id.full_screen)
        mFloatPlayButton = findViewById(R.id.float_play)
        mAudioLogo = findViewById(R.id.logo)
        mLoaingIndicator = findViewById(R.id.loading_indicator)
        // Multiplies the bar's drawable by the grey_3 colour to tint it.
        mProgressSeekBar.progressDrawable.setColorFilter(resources.getColor(R.color.grey_3), PorterDuff.Mode.MULTIPLY)
    }

    override fun playVideo(videoUrl: String) {
        mVideoView.setVideoPath(videoUrl)
        mVideoView.requestFocus()
        mVideoView.start()
        mFloatPlayButton.visibility = View.GONE
        mPlayButton.setImageResource(android.R.drawable.ic_media_pause)
        // Audio has no useful picture, so the panel stays visible with the logo and loading
        // indicator. The play and full-screen buttons stay hidden until the player is prepared.
        if (mIsAudio) {
            mControlPanel.visibility = View.VISIBLE
            mLoaingIndicator.visibility = View.VISIBLE
            mPlayButton.visibility = View.GONE
            mFullScreenButton.visibility = View.GONE
            mAudioLogo.visibility = View.VISIBLE
            if (!mForceFullScreen) {
                // Inline audio hides the video surface by making it transparent. Expanding makes
                // it opaque again, and collapsing clears it again.
                mVideoView.alpha = 0F
            }
        }
        mVideoView.setOnPreparedListener { pl ->
            mLoaingIndicator.visibility = View.GONE
            mPlayButton.visibility = View.VISIBLE
            // Taps toggle the panel only for video. The returned mFullScreen tells Android whether
            // the touch was consumed, so taps are consumed in full screen and passed on inline.
            setOnTouchListener { _, event ->
                if (!mIsAudio && event.action == MotionEvent.ACTION_DOWN) {
                    if (mControlPanel.visibility == View.GONE) {
                        mControlPanel.visibility = View.VISIBLE
                        mControlPanel.postDelayed(mAutoHideRunnable, CONTROL_PANEL_HIDE_DELAY.toLong())
                    } else {
                        mControlPanel.visibility = View.GONE
                        mControlPanel.removeCallbacks(mAutoHideRunnable)
                    }
                }
                mFullScreen
            }
            // The seek bar range is the duration in milliseconds, so progress values map straight
            // to seekTo positions.
            mProgressSeekBar.max = pl.duration
            mProgressSeekBar.postDelayed(mUpdateRunnable, 1000)
            mPlayButton.setOnClickListener { onPlayPauseClick(pl, this@VideoView, null, it) }
            mFloatPlayButton.setOnClickListener {
                mPlayButton.setImageResource(android.R.drawable.ic_media_pause)
                mVideoView.start()
                mFloatPlayButton.visibility = View.GONE
            }
            mFullScreenButton.setOnClickListener {
                if (mForceFullScreen) {
                    if (isAttached) {
                        mOnCancelListener.onCancel()
                    }
                } else {
                    // Ending the previous animator applies its final frame first, so two update
                    // listeners never write the same params at once.
                    mAnimator?.end()
                    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    val animator = createAnimator()
                    mAnimator = animator
                    val screenSize = GlobalConfiguration.getRealScreenSize(context)
                    // Expanding saves the current inline geometry into mViewParams, and collapsing
                    // reads it back. Because of that, a collapse gives the right size only after
                    // an expand on this instance.
                    if (!mFullScreen) {
                        mVideoView.alpha = 1F
                        expandAnimated(layoutParams, animator, screenSize!!)
                    } else {
                        collapseAnimated(layoutParams, animator, screenSize!!)
                        if (mIsAudio) {
                            mVideoView.alpha = 0F
                        }
                    }
                    mFullScreen = !mFullScreen
                }
            }
            mProgressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only drags by the user seek. Updates from mUpdateRunnable also fire this
                    // callback, but fromUser is false for them.
                    if (fromUser) {
                        pl.seekTo(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            pl.setOnCompletionListener { analytics.richMediaTracking(if (mIsAudio) MediaContent.MediaContentType.audio else MediaContent.MediaContentType.video, "complete",
                    analyticsData.issueDate, analyticsData.issueSlug, analyticsData.pageNumber)
            }
            // Sent once per prepare, so "firstStart" counts each time the player becomes ready,
            // not each resume.
            analytics.richMediaTracking(if (mIsAudio) MediaContent.MediaContentType.audio else MediaContent.MediaContentType.video, "firstStart",
                    analyticsData.issueDate, analyticsData.issueSlug, analyticsData.pageNumber)
        }
        // Forced full screen is applied at once, without animation and before the player is
        // prepared, by filling the real screen size at a zero offset.
        if (mForceFullScreen) {
            mFullScreenButton.setImageResource(R.drawable.am_fullscreen_collapse)
            mFullScreen = true
            val screenSize = GlobalConfiguration.getRealScreenSize(context)
            val params = CoordinatorLayout.LayoutParams(screenSize.x, screenSize.y)
            params.leftMargin = 0
            params.topMargin = 0
            layoutParams = params
        }
        // The full-screen button calls the cancel listener only after this flag is set here.
        isAttached = true
    }

    override fun stopVideo(parentView: ViewGroup) {
        // Removing both runnables stops the one-second reposting loop and any pending auto-hide
        // before playback ends.
        mProgressSeekBar.removeCallbacks(mUpdateRunnable)
        mControlPanel.removeCallbacks(mAutoHideRunnable)
        mVideoView.stopPlayback()
    }

    override fun isFullScreen(): Boolean {
        // True whenever either full screen is forced or the user expanded the view.
        return mForceFullScreen || mFullScreen
    }

    /**
     * Converts milliseconds to minutes and zero-padded seconds. For example, 125000 gives minute 2
     * and second 125 % 60 = 5, so "2:05".
     */
    fun formatTime(millisecond: Int): String {
        val minute = millisecond / 60000
        val second = millisecond / 1000 % 60
        return String.format("%d:%02d", minute, second)
    }

    internal fun createAnimator(): ValueAnimator {
        // Runs from 0 to 1, and each update listener turns that fraction into margins and size.
        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.duration = ANIMATION_DURATION.toLong()
        animator.interpolator = AccelerateInterpolator()
        animator.repeatCount = 0
        return animator
    }

    internal fun expandAnimated(params: ViewGroup.MarginLayoutParams, animator: ValueAnimator, screenSize: Point) {
        mViewParams.leftMargin = params.leftMargin
        mViewParams.topMargin = params.topMargin
        mViewParams.width = params.width
        mViewParams.height = params.height
        // Interpolates from the saved inline geometry towards the screen. At value 0.5, with a
        // left margin of 40, a width of 300 and a screen 1080 wide, this gives a margin of 20 and
        // a width of 300 + 390 = 690.
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Float
            params.leftMargin = mViewParams.leftMargin - (mViewParams.leftMargin * value).toInt()
            params.topMargin = mViewParams.topMargin - (mViewParams.topMargin * value).toInt()
            params.width = mViewParams.width + ((screenSize.x - mViewParams.width) * value).toInt()
            params.height = mViewParams.height + ((screenSize.y - mViewParams.height) * value).toInt()
            // Assigning layoutParams again is what makes the parent lay the view out with the
            // changed values.
            layoutParams = params
        }
        mFullScreenButton.setImageResource(R.drawable.am_fullscreen_collapse)
        animator.start()
    }

    internal fun collapseAnimated(params: ViewGroup.MarginLayoutParams, animator: ValueAnimator, screenSize: Point) {
        // Mirrors expandAnimated. Value 0 gives the full screen at zero margins, and value 1 gives
        // back the geometry saved by the last expand.
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Float
            params.leftMargin = (mViewParams.leftMargin * value).toInt()
            params.topMargin = (mViewParams.topMargin * value).toInt()
            params.width = screenSize.x - ((screenSize.x - mViewParams.width) * value).toInt()
            params.height = screenSize.y - ((screenSize.y - mViewParams.height) * value).toInt()
            layoutParams = params
        }
        mFullScreenButton.setImageResource(R.drawable.am_fullscreen)
        animator.start()
    }

    override fun adjustPosition(viewRect: RectF) {}

    companion object {
        /**
         * playVideo's play/pause button (set by its prepared listener, the third argument), in the
         * static form CalendarVideoClickListener calls.
         */
        @JvmStatic
        fun onPlayPauseClick(pl: android.media.MediaPlayer, view: VideoView, preparedListener: Any?, v: View): Unit = with(view) {
            // Toggles based on the player's own state, not the button icon. Either way, the same
            // "pauseReStart" event is sent.
            if (pl.isPlaying) {
                mPlayButton.setImageResource(android.R.drawable.ic_media_play)
                mVideoView.pause()
                // The floating play button appears only for inline video. In full screen or for
                // audio, the panel's own button is the only control.
                if (!isFullScreen() && !mIsAudio) {
                    mFloatPlayButton.visibility = View.VISIBLE
                }
            } else {
                mPlayButton.setImageResource(android.R.drawable.ic_media_pause)
                mVideoView.start()
                mFloatPlayButton.visibility = View.GONE
            }
            analytics.richMediaTracking(if (mIsAudio) MediaContent.MediaContentType.audio else MediaContent.MediaContentType.video, "pauseReStart",
                    analyticsData.issueDate, analyticsData.issueSlug, analyticsData.pageNumber)
        }

        /**
         * Length of each expand or collapse animation, in milliseconds.
         */
        private const val ANIMATION_DURATION = 350
        /**
         * How long, in milliseconds, the control panel stays visible after a tap shows it.
         */
        const val CONTROL_PANEL_HIDE_DELAY = 3000
    }
}
