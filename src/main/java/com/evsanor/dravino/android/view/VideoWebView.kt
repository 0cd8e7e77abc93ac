/*
 * Embeds a YouTube player as an iframe in a WebView placed over a page rectangle, and lays a
 * transparent gesture view the size of the parent over it to route taps. Touches inside the video
 * rectangle are shifted by the view's margins and sent to the WebView. When not in forced mode,
 * touchscreen events also reach the window content underneath. Construction must set the force
 * flag before initView, because adjustPosition goes through setLayoutParams, which reads that flag
 * and fills mViewParams for touch routing and emulateClick. After each page load a synthetic tap
 * is posted and an analytics start event is logged; stopVideo removes the overlay and detaches.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.RectF
import android.os.SystemClock
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.evsanor.dravino.android.RichMediaVideoData
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.newspaperview.R

class VideoWebView(
    context: Context,
    parent: ViewGroup,
    rect: RectF,
    forceFullScreen: Boolean,
    listener: BaseVideoView.OnCancelListener,
    private val analyticsData: RichMediaVideoData
) : BaseVideoView(context) {
    lateinit var mWebView: WebView
    private lateinit var mGestureView: View
    /**
     * Parent-relative bounds of the video; assigned only in setLayoutParams and read for
     * hit-testing and tap coordinates.
     */
    lateinit var mViewParams: CoordinatorLayout.LayoutParams
    private val analytics: AnalyticsService = ServiceLocator.getInstance().analyticsTracker

    // Simulates a tap at the centre of the video area
    fun emulateClick(parent: View) {
        val uptimeMillis = SystemClock.uptimeMillis()
        // Coordinates are in the parent's space, e.g. leftMargin 100 and width 400 give x = 300,
        // so the overlay receives them and shifts them back into WebView space.
        val event = MotionEvent.obtain(
            uptimeMillis,
            uptimeMillis + 100,
            MotionEvent.ACTION_DOWN,
            (mViewParams.leftMargin + mViewParams.width / 2).toFloat(),
            (mViewParams.topMargin + mViewParams.height / 2).toFloat(),
            0
        )
        val event2 = MotionEvent.obtain(
            (uptimeMillis + 100) + 1,
            uptimeMillis + 100 * 3,
            MotionEvent.ACTION_UP,
            (mViewParams.leftMargin + mViewParams.width / 2).toFloat(),
            (mViewParams.topMargin + mViewParams.height / 2).toFloat(),
            0
        )
        // Down then up through the parent's dispatch; the up carries an event time 200 ms after
        // the down.
        parent.dispatchTouchEvent(event)
        parent.dispatchTouchEvent(event2)
    }

    private fun getYoutubeIFrameData(videoId: String) =
        "<html><body>" +
                "<iframe id=\"player\" type=\"text/html\" width=\"100%\" height=\"100%\" \n" +
                "src=\"https://www.youtube.com/embed/" + videoId + "\" " +
                "\nframeborder=\"0\" allowfullscreen>" +
                "</iframe>" +
                "</body></html>"

    /**
     * Returns true when forced full screen owns the display, so the chrome client skips its own
     * custom-view handling; it cancels only while a video is loaded.
     */
    private fun handleForceModeSwitch(): Boolean {
        if (mForceFullScreen) {
            if (isAttached) {
                mOnCancelListener.onCancel()
            }
            return true
        }
        return false
    }

    private fun initView(context: Context, parent: ViewGroup, rect: RectF) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.webview_video_view, this)
        val childAt = (parent.findViewById<View>(R.id.newspaperview_window_content) as ViewGroup).getChildAt(0)
        //Overlay transparent view for handling children click
        val f_ = CoordinatorLayout.LayoutParams(parent.width, parent.height)
        mGestureView = object : View(context) {
            override fun onTouchEvent(event: MotionEvent): Boolean {
                // Non-move events inside the video rect are copied and shifted, e.g. x 250 with
                // leftMargin 100 becomes 150, and the copy is recycled after dispatch.
                if (event.action != MotionEvent.ACTION_MOVE && event.x > mViewParams.leftMargin && event.x < mViewParams.leftMargin + mViewParams.width && event.y > mViewParams.topMargin && event.y < mViewParams.topMargin + mViewParams.height) {
                    val transformMotion = MotionEvent.obtain(event)
                    val newX = transformMotion.x - mViewParams.leftMargin
                    val newY = transformMotion.y - mViewParams.topMargin
                    transformMotion.setLocation(newX, newY)
                    mWebView.dispatchTouchEvent(transformMotion)
                    transformMotion.recycle()
                }
                // in force mode do not allow to click anything
                if (event.source == InputDevice.SOURCE_TOUCHSCREEN && !mForceFullScreen) {
                    childAt.dispatchTouchEvent(event)
                }
                // Consumes every touch, so views below the overlay see one only through the
                // forwards above.
                return true
            }
        }
        mGestureView.layoutParams = f_
        // Index 1 puts the overlay above the parent's first child.
        parent.addView(mGestureView, 1)
        mWebView = WebView(context)
        mWebView.layoutParams = CoordinatorLayout.LayoutParams(
            (rect.right - rect.left).toInt(),
            (rect.bottom - rect.top).toInt()
        )
        mWebView.webViewClient = WebViewClient()
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        mWebView.settings.pluginState = WebSettings.PluginState.ON
        mWebView.webChromeClient = object : WebChromeClient() {
            private lateinit var mCustomView: View

            override fun onHideCustomView() {
                if (handleForceModeSwitch()) {
                    return
                }
                if (mCustomView.parent != null) {
                    parent.removeView(mCustomView)
                }
                mFullScreen = false
                mWebView.visibility = VISIBLE
            }

            // Shows the player's full-screen view filling the parent on black and hides the inline
            // WebView until onHideCustomView restores it.
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                if (handleForceModeSwitch()) {
                    return
                }
                mCustomView = view
                mWebView.visibility = GONE
                mFullScreen = true
                view.layoutParams = CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                view.setBackgroundResource(R.color.black)
                parent.addView(view)
            }
        }
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Posted so the synthetic tap runs after the current callback; this tap and the
                // analytics event repeat on every finished load.
                mWebView.post { emulateClick(parent) }
                analytics.richMediaTracking(MediaContent.MediaContentType.video, "firstStart",
                    analyticsData.issueDate, analyticsData.issueSlug, analyticsData.pageNumber)
            }
        }
        (findViewById<View>(R.id.root_view) as ViewGroup).addView(mWebView, 0)
        adjustPosition(rect)
    }

    /**
     * The float rect is truncated, e.g. (10.7, 20.2, 410.9, 320.5) gives margins 10 and 20 and a
     * size of 400 x 300; assigning layoutParams runs the override below.
     */
    override fun adjustPosition(viewRect: RectF) {
        val params = CoordinatorLayout.LayoutParams(
            (viewRect.right - viewRect.left).toInt(),
            (viewRect.bottom - viewRect.top).toInt()
        )
        params.leftMargin = viewRect.left.toInt()
        params.topMargin = viewRect.top.toInt()
        layoutParams = params
    }

    override fun playVideo(videoUrl: String) {
        isAttached = true
        // The argument is used as a YouTube video id inside the embed src, not as a full URL.
        mWebView.loadDataWithBaseURL(
            "https://media-host.example",
            getYoutubeIFrameData(videoUrl), "text/html", "utf-8", null
        )
    }

    fun clearView(parent: ViewGroup) {
        mWebView.clearCache(true)
        mWebView.clearHistory()
        mWebView.loadUrl("javascript:document.open();document.close();")
        parent.removeView(mGestureView)
        // Cleared so later forced-mode custom-view callbacks no longer trigger onCancel.
        isAttached = false
    }

    override fun stopVideo(parentView: ViewGroup) {
        clearView(parentView)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        // In forced full screen the view covers the screen, leaving room for the app bar unless single tap toggles zoom
        if (mForceFullScreen) {
            val realScreenSize = GlobalConfiguration.getRealScreenSize(context)
            val microAppBarHeight: Int = if (ServiceLocator.getInstance().userSettings.isSingleTapToggleZoom) {
                0
            } else {
                GlobalConfiguration.getDimensionSize(62) + GlobalConfiguration.getNavBarHeight(context)
            }
            val lp = params as CoordinatorLayout.LayoutParams
            lp.leftMargin = 0
            lp.topMargin = 0
            lp.width = realScreenSize.x
            // E.g. a screen height of 2340 with a bar offset of 200 gives a 2140-pixel view.
            lp.height = realScreenSize.y - microAppBarHeight
        }
        super.setLayoutParams(params)
        // Margins stay on this view; the WebView copies only width and height.
        mViewParams = params as CoordinatorLayout.LayoutParams
        val webParams = mWebView.layoutParams
        webParams.width = params.width
        webParams.height = params.height
        mWebView.layoutParams = webParams
    }

    /**
     * True in forced mode or while the player's custom view is shown.
     */
    override fun isFullScreen(): Boolean = mForceFullScreen || mFullScreen

    init {
        // Both fields must be set before initView, whose adjustPosition call reaches
        // setLayoutParams.
        mForceFullScreen = forceFullScreen
        mOnCancelListener = listener
        initView(context, parent, rect)
    }
}
