/*
 * Specialises the home feed for the publications section by supplying its own flow adapter and
 * wrapping the base listener. The wrapper passes nearly every event straight through to the
 * original listener. It ignores taps on a section header image and turns a tap on a section header
 * label into a filtered issues list. That label handler reads the newspapers and the filter from
 * the adapter, so it depends on the adapter being the publications type. newInstance packs the
 * article id and widget flag into the fragment arguments.
 */
package com.evsanor.dravino.android.publications.fragment

import android.view.View

import androidx.core.os.bundleOf

import app.download.pdf.PdfDocumentController

import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.ExtendedFlowListener
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.HomeFlowAdapter
import com.evsanor.dravino.android.view.PublicationsHomeFlowAdapter

import java.util.Date

import kotlin.jvm.JvmStatic

class PublicationsHomeFeedFragment : HomeFeedFragment() {

    override fun createAdapter(
        provider: DataProvider,
        listener: FlowListener,
        pdf: PdfDocumentController?,
        layoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode,
        doOnComplete: Runnable?
    ): HomeFlowAdapter {
        // Forwards every argument unchanged and adds a fixed true between mode and doOnComplete,
        // so the feed gets a PublicationsHomeFlowAdapter, which the label handler below casts back
        // to.
        return PublicationsHomeFlowAdapter(provider, listener, pdf, layoutManager, mode,true, doOnComplete)
    }

    override fun createHomeFeedAdapterListener(originalListener: FlowListener): FlowListener {
        // Builds a fresh wrapper on each call; apart from the two section header callbacks, each
        // method only delegates to originalListener with the same arguments, so base behaviour
        // still flows through.
        return object : ExtendedFlowListener {
            override fun showContextMenu(mArticle: Article, anchor: View) {
                originalListener.showContextMenu(mArticle, anchor)
            }

            override fun showContextMenu(pageSet: PageSet, anchor: View) {
                originalListener.showContextMenu(pageSet, anchor)
            }

            override fun back() {
                originalListener.back()
            }

            /**
             * Image taps on a section header stop here and never reach originalListener.
             */
            override fun onSectionHeaderImagePressed(type: SectionHeaderBlock.SectionType, view: View) = Unit

            // Opens the issues list for the publications shown in this feed
            override fun onSectionHeaderLabelPressed(
                type: SectionHeaderBlock.SectionType,
                view: View,
                cid: String?,
                title: String?,
                latestIssueDate: Date?
            ) {
                // Stops silently when no primary service is set; the service value itself is not
                // used afterwards.
                ServiceLocator.getInstance().serviceManager.primaryService ?: return

                // Relies on createAdapter above returning a PublicationsHomeFlowAdapter; with any
                // other adapter type installed, this cast throws ClassCastException.
                val publicationsHomeFlowAdapter = adapter as PublicationsHomeFlowAdapter
                val favorites = publicationsHomeFlowAdapter.newspapers
                // The filter is built by the adapter from all registered services, then its cid
                // list and title are overwritten below.
                val filter = publicationsHomeFlowAdapter.getFilter(ServiceLocator.getInstance().serviceManager.services)
                // Only the cids of the adapter's newspapers are kept, in the same order; for
                // example, two newspapers with cids a and b give cidList [a, b].
                filter.cidList = favorites.map { it.cid }
                filter.title = requireContext().getString(R.string.newspaper_details_label)
                // With no newspapers the list is empty and no navigation happens, though the
                // filter has already been changed.
                if (filter.cidList.isNotEmpty()) {
                    val navigationController = ServiceLocator.getInstance().navigationController
                    // Navigation goes through the main router looked up for this fragment's
                    // context.
                    navigationController.openPublicationsIssues(NavigationController.getMainRouter(context), filter)
                }
            }

            override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
                originalListener.openNewspaper(newspaperInfo, openOnReady)
            }

            override fun openPublicationCategory(category: Category) {
                originalListener.openPublicationCategory(category)
            }

            override fun removeOnboardingFinishedBanner() {
                originalListener.removeOnboardingFinishedBanner()
            }

            override fun requestAuthorization() {
                originalListener.requestAuthorization()
            }

            override fun requestPostComment(article: Article, comment: Comment?) {
                originalListener.requestPostComment(article, comment)
            }

            override fun resetHistory(mode: FlowMode) {
                originalListener.resetHistory(mode)
            }

            override fun showArticle(article: Article) {
                originalListener.showArticle(article)
            }

            override fun showArticleComments(article: Article, postId: String?) {
                originalListener.showArticleComments(article, postId)
            }

            override fun showEditFavouritePublications() {
                originalListener.showEditFavouritePublications()
            }

            override fun showEditInterests() {
                originalListener.showEditInterests()
            }

            override fun showFullContextMenu(mArticle: Article, anchor: View?) {
                originalListener.showFullContextMenu(mArticle, anchor)
            }

            override fun showMonitor(dataProvider: AbstractDataProvider) {
                originalListener.showMonitor(dataProvider)
            }

            override fun showOnboarding(onlyAddInterests: Boolean) {
                originalListener.showOnboarding(onlyAddInterests)
            }

            override fun showRadio(article: Article) {
                originalListener.showRadio(article)
            }

            override fun showSection(section: HomeFeedSection) {
                originalListener.showSection(section)
            }

            override fun showSimilar(article: Article) {
                originalListener.showSimilar(article)
            }

            override fun showSingleArticle(article: Article) {
                originalListener.showSingleArticle(article)
            }

            override fun showTranslationDialog() {
                originalListener.showTranslationDialog()
            }
        }
    }

    companion object {
        /**
         * Builds the fragment with an arguments bundle holding both values under fixed keys; a
         * null article id is stored as a null entry.
         */
        @JvmStatic
        fun newInstance(injectArticleId: String?, fromWidget: Boolean) = PublicationsHomeFeedFragment().apply {
            arguments = bundleOf(
                "HomeFeedFragment.inject_article_id" to injectArticleId,
                "HomeFeedFragment.from_widget" to fromWidget
            )
        }
    }
}
