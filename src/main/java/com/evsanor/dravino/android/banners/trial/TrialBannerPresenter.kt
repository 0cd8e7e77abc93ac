/*
 * Decides whether to show a premium-trial promo banner, builds its card view, and caches trial
 * eligibility results for each service. Each Service maps to a BehaviorSubject holding a Resource,
 * which starts as Uninitialized the first time it is looked up. loadIfNeeded moves it to a loading
 * state, requests eligibility on the io scheduler, and publishes a Loaded or Error resource on the
 * main thread. Bus events for added or removed services drop map entries whose service the service
 * manager no longer lists, and an added service also triggers a load. The bus listeners and
 * in-flight requests share one CompositeDisposable.
 */
package com.evsanor.dravino.android.banners.trial

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.banners.BannerPresenterInterface
import com.evsanor.dravino.android.banners.TrialBannerPresenterInterface
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.isNotLoadedAndNotLoading
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.core.toLoading
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.layoutInflater
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.util.isDarkMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap

class TrialBannerPresenter(private val analyticsTracker: AnalyticsService,
                           private val trialEligibilityService: TrialEligibilityService) : TrialBannerPresenterInterface {

    /**
     * Holds the two bus listeners from init and each in-flight eligibility request; a finished
     * request removes its own entry.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Holds one subject per Service, each replaying its latest Resource to new subscribers;
     * entries leave the map only through clearStaleEligibilityResponses.
     */
    private var eligibilityResponseMap = HashMap<Service, BehaviorSubject<Resource<out BannerEligibilityResponse>>>()


    /**
     * Both listeners observe on the main thread, the same thread load delivers results on, so
     * pruning and result delivery happen on one thread.
     */
    init {
        subscriptions.add(RxBus.getDefault().observerFor(ServiceRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clearStale()
                })

        subscriptions.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clearStale()
                    // Passing null means a result started here reaches others only through the
                    // subject, not through a callback.
                    loadIfNeeded(null)
                })
    }

    private fun buildPhoneBanner(parent: ViewGroup, listener: BannerPresenterInterface.Listener, trackingPageName: AnalyticsTracker.BannerContext): View {
        val context = parent.context
        // Inflated with attachToRoot false, so the card is returned detached and the caller
        // decides where to add it.
        val bannerView = context.layoutInflater.inflate(R.layout.promo_banner_card, parent, false)
        // Dark mode uses the overlay colour behind the text; light mode uses the secondary variant
        // colour.
        val bgColorId = if (context.isDarkMode) {
            R.color.colorOverlays
        } else {
            R.color.colorSecondaryVariant
        }

        val textContainer: View = bannerView.findViewById(R.id.llTextContainer)
        val titleTextView: TextView = bannerView.findViewById(R.id.titleTextView)
        val descriptionTextView: TextView = bannerView.findViewById(R.id.descriptionTextView)
        val imageView: ImageView = bannerView.findViewById(R.id.backgroundImage)
        val textWrapper = bannerView.findViewById<ConstraintLayout>(R.id.cardRootConstraintLayout)

        textContainer.setBackgroundColor(context.getColor(bgColorId))
        // A click anywhere on the card first routes to payment, then logs a Proceed event for the
        // given page.
        bannerView.setOnClickListener {
            learnMoreButtonClicked(context)
            analyticsTracker.PR_Banner(AnalyticsTracker.BannerType.PremiumTrial,
                    AnalyticsTracker.BannerAction.Proceed,
                    trackingPageName)
        }

        titleTextView.setText(R.string.try_premium)
        descriptionTextView.setText(R.string.trial_try_premium_desc)
        imageView.setImageResource(R.drawable.premium_card_covers)
        // The description resource is read back and parsed as HTML so its markup shows as styled
        // text instead of literal tags.
        val htmlText = Html.fromHtml(descriptionTextView.text.toString())
        descriptionTextView.text = htmlText

        // Inside a ListView the card fills the row width and wraps its height; anywhere else it
        // gets the computed track width and a fixed banner height.
        textWrapper.layoutParams = when (parent) {
            is ListView -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            else -> FrameLayout.LayoutParams(getWidth(context), context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height))
        }

        return bannerView
    }

    private fun clearStale() {
        clearStaleEligibilityResponses(ServiceLocator.getInstance().serviceManager.services)
    }

    /**
     * Removing through the iterator lets entries be dropped while walking the map without a
     * ConcurrentModificationException; any service missing from the list loses its cached subject.
     */
    private fun clearStaleEligibilityResponses(services: List<Service>) {
        val iterator = eligibilityResponseMap.iterator()
        while (iterator.hasNext()) {
            val serviceToResponse = iterator.next()
            if (!services.contains(serviceToResponse.key)) {
                iterator.remove()
            }
        }
    }

    /**
     * All eligibility lookups and load-result checks use this value; when it is null,
     * getEligibilityResponse reports Uninitialized and loadIfNeeded does nothing.
     */
    internal fun getService(): Service? = com.google.android.libraries.places.internal.a_2.f()

    /**
     * The result is two cell widths plus one spacing, and on phones the two-cell part is capped at
     * the short screen side minus four spacings. For example, cell 150, spacing 10 and short side
     * 280 give min(300, 240) + 10 = 250, while a tablet gets 300 + 10 = 310 whatever its screen
     * size.
     */
    private fun getWidth(mContext: Context): Int {
        val screen = GlobalConfiguration.getRealScreenSize(mContext)
        val width = screen.x.coerceAtMost(screen.y)

        val minCellSize = mContext.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        val trackSpacing = mContext.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
        val minTrackSize = minCellSize * 2
        val trackSize: Int = if (GlobalConfiguration.isTablet()) {
            minTrackSize + trackSpacing
        } else {
            var maxTrackSize = width - 4 * trackSpacing
            maxTrackSize = minTrackSize.coerceAtMost(maxTrackSize)
            maxTrackSize + trackSpacing
        }
        return trackSize
    }

    private fun hasNewPaymentFlow(): Boolean {
        return ServiceLocator.getInstance().appConfiguration.features.isNewPaymentFlowEnabled
    }

    /**
     * The payment flow opens, with is_long set to true, only when the new payment flow feature is
     * enabled; otherwise the click navigates nowhere.
     */
    private fun learnMoreButtonClicked(context: Context) {
        val router = NavigationController.getDialogRouter(context)
        if (hasNewPaymentFlow()) {
            val args = Bundle().apply { putBoolean("is_long", true) }
            ServiceLocator.getInstance().navigationController.startPaymentFlow(router, args)
        }
    }

    /**
     * Creates the subject lazily with an Uninitialized default, so its value is set from the start
     * and later lookups for the same service return the same subject.
     */
    private fun obtainEligibilityResponse(service: Service): BehaviorSubject<Resource<out BannerEligibilityResponse>> {
        return eligibilityResponseMap.getOrPut(service) {
            BehaviorSubject.createDefault(Resource.Uninitialized<BannerEligibilityResponse>())
        }
    }

    /**
     * Logs a Presented event each time a card is built, after buildPhoneBanner returns it.
     */
    override fun buildBanner(parent: ViewGroup, listener: BannerPresenterInterface.Listener, trackingPageName: AnalyticsTracker.BannerContext): View {
        return buildPhoneBanner(parent, listener, trackingPageName).also {
            analyticsTracker.PR_Banner(AnalyticsTracker.BannerType.PremiumTrial,
                    AnalyticsTracker.BannerAction.Presented,
                    trackingPageName)
        }
    }

    /**
     * Reading the value creates the service's subject if it is missing; the null fallback covers a
     * subject that holds no value.
     */
    override fun getEligibilityResponse(): Resource<out BannerEligibilityResponse> {
        val service = getService() ?: return Resource.Uninitialized()
        return (obtainEligibilityResponse(service).value as Resource<out BannerEligibilityResponse>?) ?: Resource.Uninitialized()
    }

    /**
     * Relies on the subject already holding a Resource, which obtainEligibilityResponse
     * guarantees. The loading state is published before the request starts, and it is the state
     * loadIfNeeded checks before it calls load again.
     */
    fun load(service: Service, subject: BehaviorSubject<Resource<out BannerEligibilityResponse>>, onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?) {
        val loading = (subject.value as Resource<TrialEligibilityResponse>).toLoading()
        subject.onNext(loading)

        var disposable: Disposable? = null
        val single = trialEligibilityService.eligible()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<Any>({ value ->
            if (service == getService()) {
                val newResource = loading.toLoaded(value as TrialEligibilityResponse)
                subject.onNext(newResource)
                onLoadedOrErrorCallback?.invoke(newResource)
            }
        }, { _ ->
            if (service == getService()) {
                // Any failure becomes an error resource with an empty message, derived from the
                // same loading resource.
                val newResource = loading.toError("", true)
                subject.onNext(newResource)
                onLoadedOrErrorCallback?.invoke(newResource)
            }
        })

        // The load subscription is dropped from the composite once the request finishes;
        // subscription failures other than NPEs are rethrown wrapped in an NPE.
        try {
            single.doAfterTerminate {
                disposable?.let { subscriptions.remove(it) }
            }.subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            val wrapped = NullPointerException("subscribeActual failed")
            wrapped.initCause(e)
            throw wrapped
        }

        // The observer doubles as the disposable; it joins the composite only after subscribe
        // returns, and the completion hook reads it through the closure.
        disposable = observer
        subscriptions.add(observer)
    }

    /**
     * Does nothing without a current service. Otherwise it loads only when the cached resource is
     * neither loaded nor loading, so repeated calls share one request.
     */
    override fun loadIfNeeded(onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?) {
        getService()?.let { service ->
            val subject = obtainEligibilityResponse(service)

            if (getEligibilityResponse().isNotLoadedAndNotLoading()) {
                load(service, subject, onLoadedOrErrorCallback)
            }
        }
    }

    /**
     * The banner shows only when user settings report a trial available and the current service
     * has no unlimited subscription. A missing service, subscription or status all count as having
     * no subscription, so the banner is shown.
     */
    override fun needShowBanner(): Boolean {
        val isTrialAvail = ServiceLocator.getInstance().userSettings.isTrialAvailable
        if (!isTrialAvail) {
            return false
        }

        val service = com.google.android.libraries.places.internal.a_2.f()
        val subscription = service?.let {
            ServiceLocator.getInstance().subscriptionRepository.subscription(service)
        }
        val status = subscription?.data()
        val hasSubscription = service != null &&
                subscription != null &&
                status != null &&
                status.isUnlimited
        return !hasSubscription
    }
}
