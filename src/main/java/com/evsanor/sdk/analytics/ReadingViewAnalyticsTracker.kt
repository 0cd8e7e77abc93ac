/*
 * Turns the app's core analytics callbacks into a small set of reading-view hooks. The class
 * exposes an anonymous implementation of the core AnalyticsTracker as its tracker property. Six of
 * its callbacks convert a library item, newspaper or article into a TrackingIssue or
 * TrackingArticle and forward it to one of the open track methods; the rest do nothing or only
 * call the interface default. The open track methods are empty themselves, so nothing is recorded
 * until a subclass overrides them. The anonymous object calls those methods on the enclosing
 * instance, so each forwarded event reaches whatever overrides the runtime subclass supplies.
 */
package com.evsanor.sdk.analytics

import android.app.Activity

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.SharedContent
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.AutoTranslationPairPopUpAction
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.AutoTranslationPairFlowType
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerType
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerAction
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerContext
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PaymentConfirmationType
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.SearchContext
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

/**
 * Open so that a subclass overrides only the hooks it needs; an instance of this class itself
 * records nothing, because all six hooks below have empty bodies.
 */
internal open class ReadingViewAnalyticsTracker : AnalyticsTracker {

    /**
     * Reached only from PR_Replica with the converted library item; the Activity and campaign id
     * given to PR_Replica do not reach this hook.
     */
    open fun trackOpenIssueForReading(issue: TrackingIssue) {
        // Do nothing
    }

    /**
     * Reached only from trackReplicaPage; issue is null and pageNumber is 0 whenever the library
     * item passed there is null.
     */
    open fun trackIssuePage(issue: TrackingIssue?, pageNumber: Int) {
        // Do nothing
    }

    /**
     * Receives PR_Translate's arguments unchanged and in the same order, so languageFrom is the
     * from language and languageTo the to language.
     */
    open fun trackTranslated(languageFrom: String, languageTo: String) {
        // Do nothing
    }

    /**
     * Reached only from PR_Issue_Flow, which gives the text-flow counterpart of the replica open
     * above.
     */
    open fun trackIssueTextFlow(issue: TrackingIssue) {
        // Do nothing
    }

    /**
     * Reached only from PR_Article_Text; its Activity and fromWidget flag are dropped, so an
     * override cannot tell a widget open from any other open.
     */
    open fun trackArticleView(article: TrackingArticle) {
        // Do nothing
    }

    /**
     * Reached only from PR_Listen, with a TrackingIssue converted from a Newspaper rather than
     * from a library item.
     */
    open fun trackListenView(issue: TrackingIssue) {
        // Do nothing
    }

    /**
     * Built once when the instance is constructed and handed to callers of the core tracker
     * interface. As an anonymous inner object it keeps a reference to the enclosing instance, so
     * each forwarding call below dispatches to the subclass's overrides of the track methods.
     */
    override val tracker: com.evsanor.dravino.android.core.analytics.AnalyticsTracker =
        object : com.evsanor.dravino.android.core.analytics.AnalyticsTracker {

            // A callback whose body is only a comment discards its arguments, so that event stops
            // here whatever a subclass overrides.
            override fun PR_Catalog(context: Activity, path: String) {
                // Nothing
            }

            override fun PR_Feed_Flow(context: Activity) {
                // Nothing
            }

            override fun PR_Issue_Order(context: Activity, newspaper: Newspaper) {
                // Nothing
            }

            override fun PR_Main_Menu(selection: String) {
                // Nothing
            }

            override fun PR_Replica(
                context: Activity,
                newspaper: MyLibraryItem,
                campaignId: String?
            ) {
                // Only the converted item is forwarded; context and campaignId are not used.
                trackOpenIssueForReading(newspaper.toAnalyticsMyLibraryItem())
            }

            override fun PR_Issue_Flow(context: Activity, newspaper: MyLibraryItem) {
                // Same conversion as PR_Replica, so both hooks receive a TrackingIssue of the same
                // shape for the same library item.
                trackIssueTextFlow(newspaper.toAnalyticsMyLibraryItem())
            }

            override fun PR_Hotspot_Map(context: Activity) {
                // Nothing
            }

            override fun PR_PremiumSubscriptionPurchased() {
                // Nothing
            }

            override fun PR_DownloadCompleted(item: MyLibraryItem) {
                // Runs the interface's default implementation and adds nothing to it; the other
                // overrides that call super below follow the same pattern.
                super.PR_DownloadCompleted(item)
                // Nothing
            }

            override fun PR_Downloaded(context: Activity) {
                // Nothing
            }

            override fun ecommerce_purchase(value: Double, currency: String) {
                // Nothing
            }

            override fun PR_Payment_Confirmation_Displayed(type: PaymentConfirmationType) {
                // Nothing
            }

            override fun view_item_list(content: Newspaper?) {
                // Nothing
            }

            override fun PR_All_Payment_Options() {
                // Nothing
            }

            override fun add_payment_info() {
                // Nothing
            }

            override fun PR_BillingInfo_Form() {
                // Nothing
            }

            override fun PR_UI_SubscribeToReadButton(copy: String) {
                // Nothing
            }

            override fun PR_Accounts() {
                // Nothing
            }

            override fun PR_SingleIssuePurchased() {
                // Nothing
            }

            override fun PR_Threshold_10issuesopen() {
                // Nothing
            }

            override fun view_item(item: PurchaseItem, content: Newspaper?) {
                // Nothing
            }

            override fun PR_SourceAndFeed() {
                super.PR_SourceAndFeed()
                // Nothing
            }

            override fun PR_Onboarding_Titles(context: Activity) {
                // Nothing
            }

            override fun PR_Onboarding_Interests(context: Activity) {
                // Nothing
            }

            override fun PR_Interests_Card() {
                // Nothing
            }

            override fun PR_Onboarding_Finished() {
                // Nothing
            }

            override fun PR_Signup_Form() {
                // Nothing
            }

            override fun PR_Signin_Form() {
                // Nothing
            }

            override fun PR_Search(context: Activity, term: String, contextName: SearchContext) {
                // Nothing
            }

            override fun PR_Comments(context: Activity, article: Article) {
                // Nothing
            }

            override fun PR_Bookmarks(context: Activity, collection: Collection) {
                // Nothing
            }

            override fun PR_Interest_Removed(interest: String) {
                // Nothing
            }

            override fun PR_Interest_Added(interest: String) {
                // Nothing
            }

            override fun PR_Favorite_Removed(newspaper: Newspaper) {
                // Nothing
            }

            override fun PR_Favorite_Added(newspaper: Newspaper) {
                // Nothing
            }

            override fun PR_Listen(newspaper: Newspaper) {
                // Uses the Newspaper conversion, not the MyLibraryItem one, but the result is
                // still passed on as a TrackingIssue, like the library-item hooks receive.
                trackListenView(newspaper.toAnalyticsNewspaper())
            }

            override fun PR_Shared(content: SharedContent, title: String) {
                // Nothing
            }

            override fun PR_MySubscriptions(activity: Activity) {
                // Nothing
            }

            override fun PR_Translate(from: String, to: String) {
                // Argument order matters here: from maps to languageFrom and to maps to
                // languageTo.
                trackTranslated(from, to)
            }

            override fun PR_Threshold_10articlesFeed() {
                // Nothing
            }

            override fun PR_Threshold_30articlesFeed() {
                // Nothing
            }

            override fun PR_Settings(section: String) {
                // Nothing
            }

            override fun PR_Account_Delete(result: Boolean) {
                // Nothing
            }

            override fun PR_AutoDownload_Switched(newspaper: Newspaper, subscribed: Boolean) {
                // Nothing
            }

            override fun PR_Issue_Date_Changed(age: Int) {
                // Nothing
            }

            override fun PR_Email_Permission(permission: String, isGranted: Boolean) {
                // Nothing
            }

            override fun PR_Search_Activated(context: Activity, term: String) {
                // Nothing
            }

            override fun PR_Search_Dropdown_Clicked(context: Activity, type: String, term: String) {
                // Nothing
            }

            override fun PR_Translated_Issue(
                issueCid: String, issueDate: String, to: String, from: String
            ) {
                // Nothing
            }

            override fun PR_Banner(
                card: BannerType, action: BannerAction, context: BannerContext
            ) {
                // Nothing
            }

            override fun richMediaTracking(
                type: MediaContent.MediaContentType,
                action: String
            ) {
                // Nothing
            }

            override fun storiesNavigation(
                navigationType: String,
                direction: String,
                article: Article,
                previousArticle: Article?,
                isReplicaView: Boolean
            ) {
                // Nothing
            }

            // Only delegates to the interface default; unlike trackReplicaPage at the end, it
            // never reaches trackIssuePage.
            override fun BE_Replica_Page_Impression(libraryItem: MyLibraryItem?) {
                super.BE_Replica_Page_Impression(libraryItem)
            }

            override fun PR_Payment_Restore(newspaperCid: String, updateDate: String) {
                // Restore events only run the interface default and never reach a track method of
                // this class.
                super.PR_Payment_Restore(newspaperCid, updateDate)
                // Nothing
            }

            override fun PR_Auto_Translated_On(on: Boolean) {
                // Nothing
            }

            override fun PR_Auto_Translation_Pair(isAdded: Boolean, to: String, from: String, flowType: AutoTranslationPairFlowType) {
                // Nothing
            }

            override fun PR_Auto_Translation_Pair_Remove(to: String, from: String, flowType: AutoTranslationPairFlowType) {
                // Nothing
            }

            override fun PR_Auto_Translation_Pair_PopUp(action: AutoTranslationPairPopUpAction) {
                // Nothing
            }

            override fun PR_TrialSubscriptionStarted() {
                // Nothing
            }

            override fun PR_BundleSubscriptionPurchased() {
                // Nothing
            }

            override fun articleClosed() {
                super.articleClosed()
                // Nothing
            }

            override fun screen_explore_editions_screen(activity: Activity) {
                super.screen_explore_editions_screen(activity)
                // Nothing
            }

            override fun PR_Article_Text(context: Activity, article: Article, fromWidget: Boolean) {
                // Converts the Article and passes it on; the Activity and fromWidget arguments are
                // discarded.
                trackArticleView(article.toAnalyticsArticle())
            }

            override fun bookmarkChanged(article: Article, action: String) {
                // Nothing
            }

            override fun add_to_cart(item: PurchaseItem, content: Newspaper?) {
                // Nothing
            }

            override fun screen_auth_social_sign_up(context: Activity) {
                // Nothing
            }

            override fun sign_up(method: String) {
                // Nothing
            }

            override fun login(method: String, service: Service) {
                // Nothing
            }

            override fun screen_expired_free_trial(context: Activity) {
                // Nothing
            }

            override fun screen_free_trial(context: Activity) {
                // Nothing
            }

            override fun screen_auth_sign_in(context: Activity) {
                // Nothing
            }

            override fun screen_explore_publication_details(context: Activity) {
                // Nothing
            }

            override fun screen_home_latest_news(context: Activity) {
                // Nothing
            }

            override fun screen_home_latest_issues(context: Activity) {
                // Nothing
            }

            override fun screen_explore_online_stories(context: Activity) {
                // Nothing
            }

            override fun screen_explore_supplement_screen(context: Activity) {
                // Nothing
            }

            override fun screen_user_subscriptions(context: Activity) {
                // Nothing
            }

            override fun screen_welcome(context: Activity) {
                // Nothing
            }

            override fun screen_auth_sign_up() {
                // Nothing
            }

            override fun screen_splash(context: Activity) {
                // Nothing
            }

            override fun appFirstOpen() {
                // Nothing
            }

            override fun trackReplicaPage(libraryItem: MyLibraryItem?) {
                // The null-safe calls decide both arguments. For a null libraryItem this calls
                // trackIssuePage(null, 0). For an item whose currentPageNumber is 12 it passes the
                // converted issue and 12.
                trackIssuePage(libraryItem?.toAnalyticsMyLibraryItem(), libraryItem?.currentPageNumber ?: 0)
            }

        }
}
