/*
 * Builds a RadioItem for one newspaper issue in one of two ways: the mapper turns a remote
 * "get-newspaper-radio" XML response into an item, or loadArticles builds one locally from the
 * issue's page layout, grouped into sections. Both getNewspaperRadio overloads move their work
 * onto the io scheduler. Both end with restoreState, which copies the saved current article,
 * current section and opened articles from RadioItemDbAdapter into the item. The remote path fails
 * with NoArticlesForRadioException when the mapped item has no articles, and the local path fails
 * with "No data" when no page has any articles.
 */
package com.evsanor.dravino.android.radio.net

import android.text.TextUtils
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.request.Error
import com.evsanor.dravino.android.network.request.Success
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.radio.mapper.XmlNodeToRadioItemMapper
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.model.RadioPage
import com.evsanor.dravino.android.radio.model.RadioSection
import com.evsanor.dravino.android.radio.repository.RadioItemDbAdapter
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RadioRepository(
    private val requestHelper: DqRequestHelper,
    private val mapper: XmlNodeToRadioItemMapper
) {

    fun getNewspaperRadio(cid: String?, issueDate: Date?, service: Service?): Single<RadioItem> {
        // Activation info is null when service is null, and buildRequestBody returns an empty body
        // when issueDate is null.
        val r = DqRequest(service?.dqActivationInfo, "get-newspaper-radio", buildRequestBody(cid, issueDate))

        return requestHelper.sendRequestAsync(r).map { response ->
            if (response.response is Success && cid != null && issueDate != null) {
                val xml = (response.response as Success).xml
                return@map mapper.map(xml, cid, issueDate, service)
            }
            // A Success without an id or issue date cannot be mapped. Any other response is
            // treated as an Error carrying the exception.
            if (response.response is Success) {
                throw IllegalArgumentException("cid and issueDate are required")
            }
            throw (response.response as Error).exception
        }.observeOn(Schedulers.io())
            .doOnSuccess {
                // This check runs after observeOn(io), so the thrown exception becomes the
                // Single's error and restoreState's doOnSuccess never runs for an item with no
                // articles.
                if (it.articlesCount == 0) {
                    throw NoArticlesForRadioException()
                }
            }.compose(restoreState())
    }

    fun getNewspaperRadio(issue: MyLibraryItem?, service: Service?): Single<RadioItem> {
        // fromCallable defers loading the layout until subscription, and subscribeOn runs that
        // work on the io scheduler.
        return Single.fromCallable { loadArticles(issue, service) }
            .subscribeOn(Schedulers.io())
            .compose(restoreState())
    }

    companion object {
        /**
         * The issue's radio item built from its layout: getNewspaperRadio(issue, service)'s callable
         * (DispatchCallable kind 13).
         */
        @JvmStatic
        fun loadArticles(issue: MyLibraryItem?, service: Service?): RadioItem {

            // The layout is loaded only when missing and is then stored on the issue, so later
            // calls reuse it. With a null issue nothing is loaded, no sections are built, and the
            // method ends with the "No data" exception.
            if (issue?.layout == null) {
                var layout: IssueLayout? = null
                if (issue != null)
                    layout = IssueLayout.load(issue)
                if (issue != null) {
                    issue.layout = layout
                }
            }

            val radioItem = RadioItem.create()

            radioItem.mIssueId = issue?.issueId
            radioItem.mService = service

            radioItem.mFreePlayDuration = 0
            radioItem.mFreeArticles = 0
            radioItem.mVoteDisabled = issue?.isVoteDisabled ?: false
            radioItem.mBasePageImageUrl = ""

            val pages = mutableListOf<Page>()
            val sections = linkedMapOf<String, RadioSection>()
            issue?.layout?.pages?.let { pagesArray ->
                for (page in pagesArray) {
                    // Every page is registered by its number, even one without articles; only
                    // pages with articles go on to build sections.
                    radioItem.mPages.put(page.number, RadioPage(page.number.toString(),page.name, page.rect.width, page.rect.height))

                    if (!page.articles.isNullOrEmpty()) {
                        pages.add(page)
                    }
                }

                for (page in pages) {
                    val articlesList = ArrayList<RadioArticle>()
                    // Sections are keyed by page.section in a linked map, so they keep the order
                    // in which each section first appears. A later page in the same section
                    // appends its articles to the existing section.
                    val section = sections[page.section]
                    articlesList.addAll(page.articles!!.map {
                        val purchaseUrl =
                            (SmartFlowConfig.getInstance().value as SmartFlowConfig?)?.radioAudioUrl
                        RadioArticle(
                            purchaseUrl,
                            it
                        ).apply {
                            // For a section already seen this is its title; for a new section it
                            // is null here and is set in the branch below.
                            displaySection = section?.title
                        }
                    }.toList())

                    if (articlesList.size > 0) {
                        if (section == null) {
                            val radioSection = RadioSection(page.section, articlesList)
                            articlesList.forEach { it.displaySection = radioSection.title }
                            sections[page.section] = radioSection
                        } else {
                            section.articles.addAll(articlesList)
                        }
                    }
                }
            }
            radioItem.mSections.addAll(
                sections.values
            )
            // This is also reached when the layout has pages but none of them has articles.
            if (radioItem.mSections.isEmpty()) {
                throw RuntimeException("No data")
            }
            return radioItem
        }
    }

    private fun buildRequestBody(cid: String?, issueDate: Date?): String {
        if (issueDate == null)
            return ""

        // Locale.US keeps the digits ASCII on any device locale, so cid "abc" gives a body of the
        // form <cid>abc</cid><issueDate>yyyy-MM-dd</issueDate>.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(issueDate)
        return String.format("<cid>%s</cid><issueDate>%s</issueDate>", cid, date)
    }

    // Restores the saved playback position and opened articles from the local database.
    private fun restoreState(): SingleTransformer<RadioItem, RadioItem> =
        SingleTransformer { radioItemSingle ->
            radioItemSingle.doOnSuccess { radioItem ->
                radioItem.mService?.let { service ->
                    RadioItemDbAdapter.getData(service.id, radioItem)?.use { cursor ->
                        val currentArticleIndex = cursor.getColumnIndex("current_article")
                        val currentSectionIndex = cursor.getColumnIndex("current_section")
                        val openedArticlesIndex = cursor.getColumnIndex("opened_articles")
                        // Each row overwrites the current article and section, so the last row
                        // wins, while opened articles from every row accumulate.
                        while (cursor.moveToNext()) {
                            radioItem.mCurrentArticle = cursor.getInt(currentArticleIndex)
                            radioItem.mCurrentSection = cursor.getInt(currentSectionIndex)
                            val openedArticles = cursor.getString(openedArticlesIndex)
                            // The first and last characters are dropped and the rest is split on
                            // commas, so "[3,7]" adds "3" and "7". A value of length 2 or less,
                            // such as "[]", adds nothing.
                            if (!TextUtils.isEmpty(openedArticles) && openedArticles.length > 2) {
                                openedArticles
                                    .substring(1, openedArticles.length - 1)
                                    .split(",")
                                    .toList()
                                    .also { list ->
                                        radioItem.mLicenseOpenedArticles.addAll(list)
                                    }
                            }
                        }
                    }
                }
            }
        }
}
