/*
 * Shows a list of image resource ids from the fragment arguments as swipeable pages, with
 * previous/next buttons, a play control that starts an automatic slide show, and a toolbar that
 * fades in and out. The slide show alternates two runnables on the main-thread handler:
 * checkReadyRunnable polls every 200 ms until the current page's image has a drawable, then
 * schedules playGallery 3000 ms later. playGallery moves one page and schedules the next check.
 * The adapter is only created after the first layout pass, so pageWidth is known before any image
 * load starts.
 */
package com.evsanor.dravino.android

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.os.bundleOf
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.LoadGalleryItemTask
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.newspaperview.R
import com.evsanor.dravino.android.newspaperview.databinding.ArticleImageGalleryBinding
import com.evsanor.dravino.android.view.TouchImageView
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets

import java.util.ArrayList

class ArticleImageGalleryFragment : BaseBindingFragment<ArticleImageGalleryBinding>() {

    /**
     * Assigned in initViews; onPlayPauseClick, imageSelectedTask and playGallery post or run it,
     * so they must not be called before that.
     */
    private lateinit var checkReadyRunnable: Runnable  //do not change to val

    private var itemCount = 0;
    /**
     * Width of the pager, measured once on the first global layout and passed to every image load;
     * it is still 0 until then.
     */
    internal var pageWidth = 0

    private val handler = Handler(Looper.getMainLooper())

    private val resourceIds: ArrayList<String>? by lazy {
        arguments?.getStringArrayList(EXTRA_RESOURCE_IDS)
    }

    private val issueDate: String by lazy {
        arguments?.getString(EXTRA_NEWSPAPER_DATE) ?: ""
    }

    private val issueSlug: String by lazy {
        arguments?.getString(EXTRA_NEWSPAPER_SLUG) ?: ""
    }

    private val issuePage: String by lazy {
        arguments?.getString(EXTRA_NEWSPAPER_PAGE) ?: ""
    }

    private val analyticsService: AnalyticsService = ServiceLocator.getInstance().analyticsTracker

    private val currentPosition: Int
        get() = binding.articleGallery.currentItem

    private val playGallery: Runnable = Runnable {
        selectItem(+1)
        // currentPosition has not changed yet because the move is animated, so this checks the
        // page being left; with itemCount 5, leaving page 2 (3 < 4) schedules another step, but
        // leaving page 3 (4 < 4) stops the show on the last page.
        if ((currentPosition + 1) < (itemCount - 1)) {
            handler.removeCallbacks(checkReadyRunnable)
            // 950 ms, the 750 ms move plus a margin, so the ready check looks at the page the show
            // has landed on.
            handler.postDelayed(checkReadyRunnable, (ANIMATION_DURATION + 200).toLong())
        } else {
            handler.removeCallbacks(checkReadyRunnable)
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ArticleImageGalleryBinding =
        ArticleImageGalleryBinding::inflate

    override fun ArticleImageGalleryBinding.initViews() {
        checkReadyRunnable = Runnable {
            if (isCurrentImageLoaded()) {
                handler.removeCallbacks(playGallery)
                // removeCallbacks first so that repeated ready checks never leave more than one
                // pending step.
                handler.postDelayed(playGallery, GALLERY_PLAY_SLIDE_INTERVAL.toLong())
            } else
                handler.postDelayed(checkReadyRunnable, 200)
        }

        playbackControlPrev.setOnClickListener {
            selectItem(-1)
        }

        playbackControlNext.setOnClickListener {
            selectItem(+1)
        }

        playbackControlPlay.setOnClickListener { onPlayPauseClick(this@ArticleImageGalleryFragment, playbackControlPlay, it) }

        rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so that the measurement and the adapter setup happen only once,
                // not on every later layout.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                pageWidth = articleGallery.width
                initGalleryView()
            }
        })

        ivClose?.setOnClickListener {
            requireActivity().onBackPressed()
        }
        dialogBackground?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        rootView.applyTopAndBottomWindowInsets()
    }

    private fun animatePagerTransition(viewPager: ViewPager, forward: Boolean) {
        // Animates a pixel distance of one full page; each update drags the pager by the change
        // since the previous value.
        val animation: ValueAnimator =
            ValueAnimator.ofInt(0, viewPager.width)

        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Ending the fake drag lets the pager settle on the page it has been dragged to.
                viewPager.endFakeDrag()
                viewPager.adapter?.notifyDataSetChanged()
            }

            override fun onAnimationCancel(animation: Animator) {
                viewPager.endFakeDrag()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            private var oldDragPosition = 0
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val dragPosition = animation.animatedValue as Int
                // For example, values 0, 120 and 300 give drag steps of 120 and 180, which add up
                // to the page width.
                val dragOffset = dragPosition - oldDragPosition
                oldDragPosition = dragPosition
                if (viewPager.beginFakeDrag())
                    // Negative offsets move content left and reveal the next page; positive ones
                    // reveal the previous page.
                    viewPager.fakeDragBy(dragOffset.toFloat() * if (forward) -1 else 1)
            }
        })

        animation.duration = ANIMATION_DURATION.toLong()
        // The move is skipped entirely when the pager refuses to start a fake drag.
        if (!viewPager.beginFakeDrag()) return
        animation.start()
    }

    private fun changeToolbarVisibility() {
        with(binding.playbackControlBar) {
            // Only an alpha of exactly 1 counts as visible; a toolbar caught mid-fade is treated
            // as hidden and faded in starting from 0.
            val visible = alpha == 1.0f
            ObjectAnimator.ofFloat(
                this,
                "alpha",
                *floatArrayOf(if (visible) 1.0f else 0.0f, if (visible) 0.0f else 1.0f)
            ).setDuration(500).start()
        }
    }

    internal fun initGalleryView() {
        // With no resource list, no adapter is set and itemCount stays 0.
        resourceIds?.let {
            itemCount = it.size
            binding.articleGallery.adapter = GalleryPagerAdapter(it)
        }
    }

    private fun isCurrentImageLoaded(): Boolean {
        val pageView: View? =
            (binding.articleGallery.adapter as? GalleryPagerAdapter)?.currentView
        val image = pageView?.findViewById<TouchImageView>(R.id.image)
        return image?.drawable != null
    }

    internal fun onSingleTap() {
        // Cancelling both runnables stops the slide show, whichever step is pending.
        handler.removeCallbacks(checkReadyRunnable)
        handler.removeCallbacks(playGallery)
        changeToolbarVisibility()
    }

    override fun onDestroyView() {
        // Clears only messages posted through this fragment's handler, so no slide-show step runs
        // against the destroyed binding.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun selectItem(direction: Int): Boolean {
        val pos = binding.articleGallery.currentItem
        // Returns false without moving at either end; a direction other than +1 or -1 returns true
        // and does nothing.
        when (direction) {
            +1 -> if (pos == itemCount - 1) return false
            -1 -> if (pos == 0) return false
            else -> return true
        }
        animatePagerTransition(binding.articleGallery, direction == +1)
        return true
    }

    /**
     * Each page's view is its own key object, so isViewFromObject compares by identity and
     * destroyItem can remove the object directly.
     */
    inner class GalleryPagerAdapter(private val galleryLinks: ArrayList<String>) : PagerAdapter() {

        var currentView: View? = null
            private set

        override fun getCount() = galleryLinks.size

        override fun isViewFromObject(view: View, o: Any) = view === o

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            // The pager calls this for the page it is showing; isCurrentImageLoaded reads the
            // stored view.
            currentView = obj as View
        }

        override fun instantiateItem(parent: ViewGroup, position: Int): Any {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.article_image, parent, false)
            parent.addView(itemView)

            val image = itemView.findViewById<TouchImageView>(R.id.image)
            image.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                    onSingleTap()
                    // Returning false reports the tap as not consumed.
                    return false
                }

                override fun onDoubleTap(event: MotionEvent) = false
                override fun onDoubleTapEvent(event: MotionEvent) = false
            })

            // Tracking fires when a page view is created, which the pager can do for a
            // neighbouring page before it is shown, and again whenever a page is recreated. With
            // only one image, position 0 matches first, so only "firstStart" is sent.
            if (position == 0)
                analyticsService.richMediaTracking(
                    MediaContent.MediaContentType.imageGallery,
                    "firstStart",
                    issueDate,
                    issueSlug,
                    issuePage
                )
            else if (position == galleryLinks.size - 1)
                analyticsService.richMediaTracking(
                    MediaContent.MediaContentType.imageGallery,
                    "complete",
                    issueDate,
                    issueSlug,
                    issuePage
                )

            ImageLoaderManager.getInstance()
                .execute(LoadGalleryItemTask(image, galleryLinks[position], pageWidth))

            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    companion object {

        private const val GALLERY_PLAY_SLIDE_INTERVAL = 3000
        const val EXTRA_RESOURCE_IDS = "resource_ids"
        const val EXTRA_NEWSPAPER_DATE = "NEWSPAPER_DATE"
        const val EXTRA_NEWSPAPER_SLUG = "NEWSPAPER_SLUG"
        const val EXTRA_NEWSPAPER_PAGE = "NEWSPAPER_PAGE"

        private const val ANIMATION_DURATION = 750

        fun newInstance(
            resourceIds: ArrayList<String>,
            issueDate: String,
            issueSlug: String,
            issuePage: String
        ) =
            ArticleImageGalleryFragment().apply {
                // The resource list is added separately because it has to be stored as a string
                // array list.
                arguments = bundleOf(
                    EXTRA_NEWSPAPER_DATE to issueDate,
                    EXTRA_NEWSPAPER_SLUG to issueSlug,
                    EXTRA_NEWSPAPER_PAGE to issuePage
                ).apply {
                    putStringArrayList(EXTRA_RESOURCE_IDS, resourceIds)
                }
            }

        /**
         * ArgumentClickRouter's kind 6: the play/pause tap (the argument is the play control):
         * tracked, toolbar toggled, and the gallery's ready check posted on the tapped view.
         */
        @JvmStatic
        fun onPlayPauseClick(fragment: ArticleImageGalleryFragment, playControl: android.widget.ImageView, view: View): Unit = with(fragment) {
            // Every play/pause tap is tracked the same way; the handler does not keep a playing or
            // paused state.
            analyticsService.richMediaTracking(
                MediaContent.MediaContentType.imageGallery,
                "pauseReStart",
                issueDate,
                issueSlug,
                issuePage
            )
            changeToolbarVisibility()
            // Posted through the tapped view's handler rather than the fragment's; later steps are
            // posted through the fragment's handler.
            view.handler.post(checkReadyRunnable)
        }

        /** GalleryActionRunnable's kind 0: one step of the slide show (the playGallery runnable). */
        @JvmStatic
        fun playGalleryTask(fragment: ArticleImageGalleryFragment) {
            // Runs the step directly on the calling thread instead of posting it.
            fragment.playGallery.run()
        }

        /** GalleryActionRunnable's other kind: the ready check (the checkReadyRunnable set in initViews). */
        @JvmStatic
        fun imageSelectedTask(fragment: ArticleImageGalleryFragment) {
            // Runs one ready check directly; if the image is not yet loaded, it reposts itself
            // through the fragment's handler.
            fragment.checkReadyRunnable.run()
        }
    }
}
