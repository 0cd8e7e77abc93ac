/*
 * Supplies radio playback for one newspaper issue. On construction it loads a RadioItem from the
 * repository, either through the library item or by cid and issue date, and publishes it through
 * mSubject. The navigation methods move the issue's mCurrentSection/mCurrentArticle cursor and
 * report each move through changeArticle with an ArticleChangedEvent that names the direction. The
 * issue field is assigned only inside the subscription callbacks, so most methods assume loading
 * has finished; some first check isInitialized or the lateinit state. Optional preconditions can
 * place the cursor on a given article or page right after loading.
 */
package com.evsanor.dravino.android.radio.provider

import android.text.TextUtils
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.utils.isGreaterThan
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent
import com.evsanor.dravino.android.radio.events.NextArticle
import com.evsanor.dravino.android.radio.events.NextSection
import com.evsanor.dravino.android.radio.events.NothingToPlay
import com.evsanor.dravino.android.radio.events.PrevArticle
import com.evsanor.dravino.android.radio.events.PrevSection
import com.evsanor.dravino.android.radio.events.Unknown
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.model.RadioPreconditions
import com.evsanor.dravino.android.radio.model.RadioSection
import com.evsanor.dravino.android.radio.net.RadioRepository
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class IssueRadioDataProvider(
    private val libraryItem: MyLibraryItem?,
    private val workService: Service?,
    repository: RadioRepository,
    private val language: String?,
    private val cid: String?,
    private val issueDate: Date?,
    private val radioPreconditions: RadioPreconditions?
) : RadioDataProvider() {
    /**
     * Assigned in the success callback, or set to an empty RadioItem.create() on error; reading it
     * before either callback runs throws.
     */
    private lateinit var issue: RadioItem
    /**
     * Set only on success, so it separates a loaded issue from the empty fallback that the error
     * path assigns to issue.
     */
    private val isInitialized = AtomicBoolean(false)

    init {
        // isUseTts itself requires a library item, so the library-item request is used exactly
        // when libraryItem is non-null; otherwise the issue is requested by cid and date.
        val newspaperRadio =
            if (isUseTts() || libraryItem != null) repository.getNewspaperRadio(
                libraryItem,
                workService
            ) else repository.getNewspaperRadio(
                cid,
                issueDate,
                workService
            )

        // Inside the success callback, issue is assigned and the flag is set before the
        // preconditions and mSubject.onSuccess run, so the cursor helpers and subscribers see a
        // loaded issue.
        val observer = ConsumerSingleObserver(
            { item: RadioItem ->
                item.setService(workService)
                item.setLanguage(libraryItem?.language)
                // If the newspaper lookup misses, the language ISO falls back to the library
                // item's language. Without a library item, the lookup uses the given cid.
                item.setLanguageIso(
                    ServiceLocator.getInstance().newspaperProvider.getNewspaper(
                        libraryItem?.cid ?: cid ?: ""
                    )
                        ?.languageIso ?: libraryItem?.language
                )
                issue = item
                isInitialized.set(true)
                // An article jump takes priority over a page jump, and a page jump is applied only
                // for a page number above zero.
                radioPreconditions?.let { preconditions ->
                    when {
                        !TextUtils.isEmpty(preconditions.jumpToArticle) -> setCurrentArticle()
                        preconditions.jumpToPage > 0 -> setCurrentPage()
                    }
                }
                // Without a library item, the notification title comes from the newspaper looked
                // up by cid, and it may be null if there is no match.
                if (libraryItem == null) {
                    initNotificationTitle(
                        item,
                        ServiceLocator.getInstance().newspaperProvider.getNewspaper(cid)?.title,
                        issueDate
                    )
                } else {
                    initNotificationTitle(item, libraryItem.title, issueDate)
                }
                mSubject.onSuccess(item)
            }, { e: Throwable ->
                issue = RadioItem.create()
                mSubject.onError(e)
            }
        )
        newspaperRadio.subscribe(observer)
        // The observer is added to mDisposable so this subscription is tracked together with the
        // provider's other work.
        mDisposable.add(observer)
    }

    private fun initNotificationTitle(result: RadioItem?, title: String?, date: Date?) {
        result?.initNotificationTitle(title, date)
    }

    /**
     * Searches section by section and article by article, and puts the cursor on the first article
     * whose regionId, key, longId or id equals jumpToArticle, ignoring case. For example, "a12"
     * matching a key "A12" at section 2, article 3 gives cursor (2, 3).
     */
    private fun setCurrentArticle() {
        if (radioPreconditions != null) {
            val jumpToArticle = radioPreconditions.jumpToArticle
            if (jumpToArticle != null) {
                (0..issue.sectionsCount).forEach { sectionIndex ->
                    (0..issue.getArticlesCount(sectionIndex))
                        .forEach { articleIndex ->
                            val article = issue.getArticle(sectionIndex, articleIndex)
                            // The null-safe reads make a missing article compare against null,
                            // which never equals the non-null jumpToArticle.
                            if (jumpToArticle.equals(article?.regionId, ignoreCase = true) ||
                                jumpToArticle.equals(article?.key, ignoreCase = true) ||
                                jumpToArticle.equals(article?.longId, ignoreCase = true) ||
                                jumpToArticle.equals(article?.id, ignoreCase = true)
                            ) {
                                issue.mCurrentSection = sectionIndex
                                issue.mCurrentArticle = articleIndex
                                // forEach is inline, so this return leaves setCurrentArticle
                                // itself and stops the whole search at the first match.
                                return
                            }
                        }
                }
            }
        }
    }

    /**
     * Puts the cursor on the first article, in section-then-article order, whose page equals
     * jumpToPage; if no page matches, the cursor is left unchanged.
     */
    private fun setCurrentPage() {
        if (radioPreconditions != null) {
            val jumpToPage = radioPreconditions.jumpToPage
            (0..issue.sectionsCount).forEach { sectionIndex ->
                (0..issue.getArticlesCount(sectionIndex))
                    .forEach { articleIndex ->
                        issue.getArticle(sectionIndex, articleIndex)
                            ?.run {
                                if (page == jumpToPage) {
                                    issue.mCurrentSection = sectionIndex
                                    issue.mCurrentArticle = articleIndex
                                    return
                                }
                            }
                    }
            }
        }
    }

    override fun getCurrentArticle(): RadioArticle {
        return issue.currentArticle
    }

    override fun getCurrentArticleIndex(): Int {
        return issue.mCurrentArticle
    }

    override fun getCurrentArticleKey(): String? {
        val currentSection = issue.mCurrentSection
        // Reads the key of the article at the cursor's section and article indexes.
        return issue.getArticle(currentSection, issue.mCurrentArticle).key
    }

    override fun getCurrentSection(): Int {
        return issue.mCurrentSection
    }

    override fun getEnriches(): JsonElement? = null

    /**
     * An explicit language wins; otherwise it is the loaded issue's languageIso, and before
     * loading it is an empty string.
     */
    override fun getLanguage(): String = language
        ?: (if (isInitialized.get()) issue.languageIso else "")!!

    override fun getOriginalLanguage(): String {
        // The original language comes from the library layout entry for the current article's
        // longId; it is empty when there is no library item or no match.
        return libraryItem?.layout?.getArticle(getCurrentArticle().longId)?.originalLanguageIso ?: ""
    }

    override fun getSectionArticles(sectionIndex: Int): MutableList<RadioArticle>? {
        return issue.getSection(sectionIndex)?.articles as MutableList<RadioArticle>?
    }

    override fun getSections(): List<RadioSection?>? {
        // Returns null until a successful load, even though issue may already hold the error
        // fallback.
        return if (isInitialized.get()) issue.mSections else null
    }

    override fun gotoSection(sectionID: Int) {
        // Going to the section the cursor already starts is a no-op, so no event is sent.
        if (sectionID == issue.mCurrentSection && issue.mCurrentArticle == 0) return
        // The direction is NextSection only when isGreaterThan holds against the current section;
        // every other target, including the current section, is reported as PrevSection.
        val reason = if (sectionID.isGreaterThan(issue.mCurrentSection)) NextSection else PrevSection
        issue.mCurrentSection = sectionID
        issue.mCurrentArticle = 0
        changeArticle(ArticleChangedEvent(issue.currentArticle, reason))
    }

    override fun isFirstArticle(): Boolean {
        return issue.mCurrentArticle == 0 && issue.mCurrentSection == 0
    }

    override fun isLastArticle(): Boolean {
        return issue.isLastArticle
    }

    override fun isLimitedAccess(currentFrameDuration: Int, currentArticleId: String?): Boolean {
        // Access is limited only with no library item, for an article not in the license-opened
        // list, once the frame duration passes freePlayDuration. For example, with a free duration
        // of 30, a frame of 31 returns true and a frame of 30 returns false.
        if (libraryItem == null && !issue.mLicenseOpenedArticles.contains(currentArticleId)
            && currentFrameDuration > issue.freePlayDuration
        )
            return true
        return false
    }

    override fun isUseTts(): Boolean {
        // Local TTS needs both the user setting and a library item.
        return ServiceLocator.getInstance().userSettings.isLocalTTsEngine && libraryItem != null
    }

    override fun playCurrentArticle() {
        changeArticle(ArticleChangedEvent(issue.currentArticle, Unknown))
    }

    override fun playNextArticle(manual: Boolean) {
        // Does nothing before a successful load or at the issue's last article.
        if(!isInitialized.get() || RadioItem.isLastArticle(issue)){
            return
        }
        // When the article index equals the section's article count, the cursor moves to the next
        // section's first article. For example, with 4 in section 1, cursor (1, 4) becomes (2, 0).
        if (issue.mCurrentArticle == issue.getArticlesCount(issue.mCurrentSection)) {
            issue.mCurrentSection++
            issue.mCurrentArticle = 0

        } else {
            issue.mCurrentArticle++
        }

        changeArticle(
            ArticleChangedEvent(
                issue.currentArticle, NextArticle
            )
        )
    }

    override fun playNextArticleIfExists() {
        // At the last article this sends NothingToPlay for the current article instead of
        // advancing.
        if (issue.isLastArticle) {
            changeArticle(
                ArticleChangedEvent(
                    issue.currentArticle, NothingToPlay
                )
            )
            return
        }
        playNextArticle(false)
    }

    override fun playNextSection() {
        // Uses the lateinit check, so it also runs on the empty error fallback.
        if (!this::issue.isInitialized) return
        val currentSection = issue.mCurrentSection
        // Advances only while the current section differs from sectionsCount, and each advance
        // restarts at article 0.
        if (currentSection != issue.sectionsCount) {
            issue.mCurrentSection++
            issue.mCurrentArticle = 0
            changeArticle(
                ArticleChangedEvent(
                    issue.currentArticle, NextSection
                )
            )
        }
    }

    override fun playPrevArticle() {
        if (!this::issue.isInitialized) return
        if (issue.mCurrentSection == 0 && issue.mCurrentArticle == 0) return
        // Stepping back from a section's first article lands on the index equal to the previous
        // section's article count. For example, (2, 0) becomes (1, getArticlesCount(1)).
        if (issue.mCurrentArticle == 0) {
            issue.mCurrentSection = issue.mCurrentSection - 1
            issue.mCurrentArticle = issue.getArticlesCount(issue.mCurrentSection)
        } else {
            issue.mCurrentArticle = issue.mCurrentArticle - 1
        }
        changeArticle(
            ArticleChangedEvent(
                issue.currentArticle,
                PrevArticle
            )
        )
    }

    override fun playPrevSection() {
        // Moves to the start of the previous section; it does nothing before loading or when
        // already in section 0.
        if(!isInitialized.get() || issue.mCurrentSection == 0) return
        issue.mCurrentArticle = 0
        issue.mCurrentSection = issue.mCurrentSection - 1
        changeArticle(
            ArticleChangedEvent(
                issue.currentArticle,
                PrevSection
            )
        )
    }

    override fun saveState() {
        // Saves whatever issue holds, including the empty fallback left by a failed load.
        if (this::issue.isInitialized) {
            issue.saveCurrentState()
        }
    }
}
