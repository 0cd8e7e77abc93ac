/*
 * Extends the flow adapter with one extra action: dropping the onboarding-finished cell from the
 * head of the list and reporting that as a banner close.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters

import app.download.pdf.PdfDocumentController
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.OnboardingFinishedView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

/**
 * All constructor arguments go straight to FlowAdapter, and this subclass adds no state of its
 * own.
 */
open class HomeFlowAdapter(
    provider: DataProvider,
    listener: FlowListener,
    pdf: PdfDocumentController?,
    articlePreviewLayoutManager: ArticlePreviewLayoutManager?,
    mode: FlowMode?,
    loadDataOnInit: Boolean,
    doOnComplete: Runnable?
) :
    FlowAdapter(
        provider,
        listener,
        pdf, articlePreviewLayoutManager,
        mode,
        loadDataOnInit,
        doOnComplete
    ){

        fun removeOnboardingFinishedCell() {
            // Only position 0 is checked, so the call does nothing on an empty list, when another
            // item leads, or on a second call.
            if (mData.size > 0 && mData[0] is OnboardingFinishedView) {
                mData.removeAt(0)
                notifyItemRemoved(0)
                // The event is logged only after a real removal, as a Close of the
                // PersonalizationCompleted banner in the ForYou context.
                ServiceLocator.getInstance().analyticsTracker
                    .PR_Banner(
                        AnalyticsTracker.BannerType.PersonalizationCompleted,
                        AnalyticsTracker.BannerAction.Close,
                        AnalyticsTracker.BannerContext.ForYou
                    )
            }
        }
}
