/*
 * Builds a RecyclerView row of promotional banner cards from a fixed list of HubItem values,
 * creating each card's whole view in onCreateViewHolder, since binding does nothing. Because the
 * view type is the position, every position gets its own view type, and the banner at that index
 * is looked up when its holder is created. Trial and onboarding banners come from presenter
 * objects found through ServiceLocator, while books, Braze and gift banners are inflated from
 * layouts and sized with the shared getWidth helper. Taps go through companion functions that log
 * analytics and forward events to the optional listener, which is read at tap time.
 */
package com.evsanor.dravino.android.publications.adapter

import android.Manifest
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bd.ImageTransformation
import bd.RoundedCornersTransformation
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.banners.BannerPresenterInterface
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropInsideTransformation
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.permissions.PermissionHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.util.isDarkMode
import kotlin.math.min

class BannerAdapter(val banners: List<HubItem>) :
    RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    /**
     * Fetched once when the adapter is built; the companion click handlers reach it through the
     * adapter instance they are given.
     */
    private val analyticsTracker = ServiceLocator.getInstance().analyticsTracker

    /**
     * Close events come from the action banner presenter's cancel callback, and click events come
     * from the companion handlers.
     */
    interface Listener {
        fun onGiftBannerClosed()
        fun onActionBannerClosed()
        fun onBookBannerClicked()
        fun onBrazeBannerClick(id: String, url: String)
    }

    /**
     * Every call on it uses a safe call, so while it is null, close and click events are dropped
     * without error.
     */
    var listener: Listener? = null

    // The view type is the position, so onCreateViewHolder can look up the banner by it
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // Works only because getItemViewType returns the position, so viewType indexes the banner
        // list directly.
        val currentBannerItem = banners[viewType]
        // Yields null both for HubItem subtypes not listed here and when createActionBanner gets
        // no view back from its presenter.
        val currentBannerView = when (currentBannerItem) {
            is HubItem.TrialBanner -> createActionBanner(parent, 1)
            is HubItem.OpenOnboardingBanner -> createActionBanner(parent, 2)
            is HubItem.GiftBanner -> createGiftBanner(parent)
            is HubItem.BooksBanner -> createBooksBanner(parent, currentBannerItem.booksForBanner)
            is HubItem.BrazeBanner -> createBrazeBanner(parent, currentBannerItem)
            else -> null
        }

        // Both null cases end here, so an unlisted banner type or a presenter that builds nothing
        // crashes holder creation.
        if (currentBannerView == null)
            throw IllegalArgumentException("Unknown banner: ${currentBannerItem::class.java}")

        return BannerViewHolder(currentBannerView )
    }

    /**
     * Each view type belongs to a single position, so a recycled holder only returns to the same
     * position and its prebuilt view needs no rebinding.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Nothing to do here for now
    }

    override fun getItemCount(): Int = banners.size

    /**
     * The footer background uses the overlay colour in dark mode and the secondary variant colour
     * otherwise.
     */
    private fun applyBannerFooterColor(footer: View) =
        with(footer) {
            setBackgroundColor(context.getColor(
                if (isDarkMode(context)) R.color.colorOverlays
                else R.color.colorSecondaryVariant
            ))
        }

    // 1: trial banner, 2: open onboarding banner, otherwise the default banner presenter
    private fun createActionBanner(parent: ViewGroup, bannerType: Int): View? {
        // The elvis throws when the chosen ServiceLocator presenter is null; a type other than 1
        // or 2 falls back to the general banner presenter.
        val presenter: BannerPresenterInterface = when (bannerType) {
            1 -> ServiceLocator.getInstance().trialBannerPresenter
            2 -> ServiceLocator.getInstance().openOnboardingBannerPresenter
            else -> ServiceLocator.getInstance().bannerPresenterInterface
        } ?: throw IllegalArgumentException("BannerPresenter is null")
        val banner = presenter.buildBanner(
            parent,
            object : BannerPresenterInterface.Listener {
                override fun canceled() {
                    // Fires when the presenter reports the banner was cancelled, letting the host
                    // react to the close.
                    listener?.onActionBannerClosed()
                }
            },
            AnalyticsTracker.BannerContext.Publications)
            ?: return null
        // layoutParams is dereferenced without a check, so this relies on the presenter returning
        // a view that already has params; any width it set is replaced.
        banner.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

        return banner
    }

    private fun createBooksBanner(parent: ViewGroup, books: List<Book>): View {
        val inflater = LayoutInflater.from(parent.context)
        val booksPromoView = inflater.inflate(R.layout.books_promo_banner, parent, false)
        val booksPromoViewRootLayout = booksPromoView.findViewById<ConstraintLayout>(R.id.booksCardRootRelativeLayout)

        // Same card width and height as the Braze banner and the non-list gift banner, so the
        // cards line up in one row.
        val cardWidth = getWidth(parent.context)
        val cardHeight = parent.context.resources
            .getDimensionPixelOffset(R.dimen.publication_promo_banner_height)
        val newLayoutParams = FrameLayout.LayoutParams(cardWidth, cardHeight)

        booksPromoViewRootLayout.layoutParams = newLayoutParams

        // All four cover slots start hidden; only slots that receive a book are made visible
        // below.
        val imagesView = mutableListOf<ImageView>().apply {
            addAll(arrayOf(
                booksPromoView.findViewById(R.id.imageView),
                booksPromoView.findViewById(R.id.imageView2),
                booksPromoView.findViewById(R.id.imageView3),
                booksPromoView.findViewById(R.id.imageView4)
            ))

            forEach {
                it.visibility = View.GONE
            }
        }

        // Never more than 4, because only four image views exist to index into.
        val booksToShowCount = if (GlobalConfiguration.isTablet()) {
            4
        } else {
            3
        }

        // Make calculations dependent on the width of the books promo view, and width of one book image view
        val bookWidth = parent.context.resources
            .getDimensionPixelOffset(R.dimen.publications_promo_banner_book_thumbnail_width)
        val leadingPadding = parent.context.resources
            .getDimensionPixelOffset(R.dimen.publication_promo_banner_book_horizontal_padding) * 2
        val totalCardWidth = cardWidth - leadingPadding
        val totalBookWidth = bookWidth * booksToShowCount

        // The overlap shares the excess cover width across the gaps between covers, using integer
        // division. Example: card 600 minus padding 40 gives 560, three covers of 200 give 600, so
        // the overlap is (600 - 560) / 2 = 20. If the covers already fit, the result is negative
        // and the margin below becomes a gap.
        val bookOverlay = (totalBookWidth - totalCardWidth) / (booksToShowCount - 1)

        val radius = parent.context.resources.getDimensionPixelOffset(R.dimen.publications_cell_corner_radius).toFloat()

        for (bookToDrawIndex in 0 until booksToShowCount) {
            // The first cover keeps its layout margin; each later cover is pulled left by the
            // overlap so it sits over its neighbour.
            if (bookToDrawIndex > 0) {
                (imagesView[bookToDrawIndex].layoutParams as ConstraintLayout.LayoutParams).marginStart = (bookOverlay * -1)
            }

            // With fewer books than slots, the extra slots still get the negative margin but stay
            // hidden.
            if (bookToDrawIndex < books.size) {
                Glide.with(parent.context)
                    .load(books[bookToDrawIndex].previewUrl)
                    .transform(TopCropInsideTransformation(), RoundedCornersTransformation(radius, radius))
                    .into(imagesView[bookToDrawIndex])

                imagesView[bookToDrawIndex].visibility = View.VISIBLE
            }
        }

        // Routed through the companion handler, which logs analytics before notifying the
        // listener.
        booksPromoView.setOnClickListener { onBooksBannerClicked(this, it) }
        return booksPromoView
    }

    private fun createBrazeBanner(
        parent: ViewGroup,
        item: HubItem.BrazeBanner,
    ): View {
        val inflater = LayoutInflater.from(parent.context)
        val brazeBannerView = inflater.inflate(R.layout.layout_braze_banner, parent, false)
        val brazeBannerRootLayout = brazeBannerView.findViewById<ViewGroup>(R.id.root)
        val cardWidth = getWidth(parent.context)
        val cardHeight =
            parent.context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height)
        val newLayoutParams = FrameLayout.LayoutParams(cardWidth, cardHeight)
        brazeBannerRootLayout.layoutParams = newLayoutParams
        val textContainer = brazeBannerView.findViewById<View>(R.id.llTextContainer)
        val title = brazeBannerView.findViewById<TextView>(R.id.tvTitle)
        val description = brazeBannerView.findViewById<TextView>(R.id.tvDescription)
        val bannerImage = brazeBannerView.findViewById<ImageView>(R.id.ivBanner)

        applyBannerFooterColor(textContainer)

        title.text = item.title
        description.text = item.description

        // With an empty URL nothing is loaded, and the image view keeps whatever the layout gives
        // it.
        if (item.imageUrl.isNotEmpty()) {
            Glide
                .with(parent.context)
                .asBitmap()
                .load(item.imageUrl)
                .transform(ImageTransformation())
                .into(bannerImage)
        }
        // With no action URL, no click listener is set and the banner does not respond to taps.
        item.actionUrl?.let { actionUrl ->
            brazeBannerView.setOnClickListener { onBrazeBannerClicked(this, item, actionUrl, it) }
        }
        return brazeBannerView
    }

    private fun createGiftBanner(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        val banner = inflater.inflate(R.layout.promo_banner_card, parent, false)

        val textContainer = banner.findViewById<View>(R.id.llTextContainer)
        val title = banner.findViewById<TextView>(R.id.titleTextView)
        val description = banner.findViewById<TextView>(R.id.descriptionTextView)
        val backgroundImage = banner.findViewById<ImageView>(R.id.backgroundImage)
        val rootLayout = banner.findViewById<ConstraintLayout>(R.id.cardRootConstraintLayout)

        applyBannerFooterColor(textContainer)

        // The gift banner's text and image are fixed resources and do not depend on the HubItem.
        title.setText(R.string.hotspot_complementary_reading_title)
        description.setText(R.string.hotspot_enable_location)
        backgroundImage.setImageResource(R.drawable.location_services_img)

        // Inside a ListView the card fills the width and wraps its height; elsewhere it takes the
        // same fixed card size as the other banners.
        val layoutParams = if (parent is ListView) {
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        } else {
            val width = getWidth(parent.context)
            val height = parent.context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height)
            FrameLayout.LayoutParams(width, height)
        }
        rootLayout.layoutParams = layoutParams

        // The parent is passed so the handler can find the hosting activity from its context.
        banner.setOnClickListener { onGiftBannerClicked(parent, this, it) }

        return banner
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Width is two cells plus one spacing on tablets; on phones the two cells are capped by
         * the smaller screen side minus four spacings. Example: cell 150 and spacing 16 give
         * cellWidth 300; on a 320 px side, min(300, 320 - 64) + 16 = 272.
         */
        private fun getWidth(context: Context): Int {
            val screenSize = GlobalConfiguration.getRealScreenSize(context)
            val minScreenDimension = min(screenSize.x, screenSize.y)
            val cellWidth =
                context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width) * 2
            val cellSpacing =
                context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
            return if (GlobalConfiguration.isTablet()) {
                cellWidth + cellSpacing
            } else { // Mobile
                min(cellWidth, minScreenDimension - 4 * cellSpacing) + cellSpacing
            }
        }

        /** TargetClickRouter's kind 11: the books promo tap. */
        @JvmStatic
        fun onAdapterClick(adapter: BannerAdapter, view: View) = onBooksBannerClicked(adapter, view)

        /** ArgumentClickRouter's kind 22: the hotspot-services (gift) banner tap. */
        @JvmStatic
        fun onBannerClick(parent: ViewGroup, adapter: BannerAdapter, view: View) = onGiftBannerClicked(parent, adapter, view)
        /**
         * The permission request is made only when an activity is found from the parent's context,
         * but the analytics event is logged either way.
         */
        private fun onGiftBannerClicked(
            parent: ViewGroup,
            adapter: BannerAdapter,
            view: View
        ) {
            val activity = NavigationController.getActivity<android.app.Activity>(parent.context)
            activity?.let {
                PermissionHelper.askPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            }
            adapter.analyticsTracker.PR_Banner(
                AnalyticsTracker.BannerType.HotSpotServices,
                AnalyticsTracker.BannerAction.Proceed,
                AnalyticsTracker.BannerContext.Publications
            )
        }

        /**
         * Logs the Books proceed event first, then notifies the listener if one is set.
         */
        private fun onBooksBannerClicked(
            adapter: BannerAdapter,
            view: View
        ) {
            adapter.analyticsTracker.PR_Banner(
                AnalyticsTracker.BannerType.Books,
                AnalyticsTracker.BannerAction.Proceed,
                AnalyticsTracker.BannerContext.Publications
            )
            adapter.listener?.onBookBannerClicked()
        }

        /**
         * Logs no analytics itself; it only hands the banner id and its non-null action URL to the
         * listener.
         */
        private fun onBrazeBannerClicked(
            adapter: BannerAdapter,
            banner: HubItem.BrazeBanner,
            actionUrl: String,
            view: View,
        ) {
            adapter.listener?.onBrazeBannerClick(banner.id, actionUrl)
        }
    }
}
