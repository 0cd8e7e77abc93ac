/*
 * Fans analytics events out from one object to a list of tracker implementations, so callers hold
 * a single AnalyticsService and never address individual trackers. The constructor copies the
 * injected set into a private mutable list, and register appends to that list later. Each override
 * then walks the list in order and calls the same method with the same arguments. Methods of the
 * base AnalyticsTracker contract go to each entry, while methods of the narrower interfaces first
 * filter the list by type. No event argument is changed, checked or buffered on the way through,
 * and none of the event methods returns a value.
 */
package com.evsanor.dravino.android.core.analytics

import android.app.Activity

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

// Forwards every event to all registered trackers; events of the optional tracker
// interfaces only reach trackers that implement the matching interface.
class AnalyticsService(registeredTrackers: Set<AnalyticsTracker>)
    : AnalyticsTracker
        , SelfPubAnalyticsTracker
        , SearchAnalyticsTracker
        , BooksAnalyticsTracker
        , AndroidAutoAnalyticsTracker
        , VideoCarouselAnalyticsTracker
        , WidgetAnalyticsTracker
        , PaymentBarrierPopupAnalyticsTracker
        , PaymentConversionAnalyticsTracker
        , AdgetAnalyticsTracker
        , GamesAnalyticsTracker {

    // This is the only state the methods share: the ordered list that each forward reads at call
    // time. A list rather than the set is kept so register can append. It also lets the same
    // tracker appear twice, in which case that tracker receives each event twice.
    private val trackers: MutableList<AnalyticsTracker> = mutableListOf()

    // Copies the constructor set once, so the list order follows the set's iteration order and
    // fixes the order in which trackers are called. An empty set is allowed and leaves each event
    // a no-op until register adds a tracker.
    init {
        trackers.addAll(registeredTrackers)
    }

    // Forwarding is synchronous and sequential: the caller's thread runs each tracker's method in
    // turn before this returns. forEach does not catch, so an exception thrown by one tracker ends
    // the loop and the trackers after it do not see this event.
    override fun PR_MySubscriptions(activity: Activity) {
        trackers.forEach { it.PR_MySubscriptions(activity) }
    }

    override fun PR_SourceAndFeed() {
        trackers.forEach { it.PR_SourceAndFeed() }
    }

    // campaignId may be null and reaches each tracker unchanged; any handling of the null case is
    // left to the trackers.
    override fun PR_Replica(context: Activity, newspaper: MyLibraryItem, campaignId: String?) {
        trackers.forEach { it.PR_Replica(context, newspaper, campaignId) }
    }

    override fun PR_Feed_Flow(context: Activity) {
        trackers.forEach { it.PR_Feed_Flow(context) }
    }

    override fun PR_Favorite_Added(newspaper: Newspaper) {
        trackers.forEach { it.PR_Favorite_Added(newspaper) }
    }

    override fun PR_Favorite_Removed(newspaper: Newspaper) {
        trackers.forEach { it.PR_Favorite_Removed(newspaper) }
    }

    override fun PR_DownloadCompleted(item: MyLibraryItem) {
        trackers.forEach { it.PR_DownloadCompleted(item) }
    }

    override fun PR_AutoDownload_Switched(newspaper: Newspaper, subscribed: Boolean) {
        trackers.forEach { it.PR_AutoDownload_Switched(newspaper, subscribed) }
    }

    override fun PR_Catalog(context: Activity, path: String) {
        trackers.forEach { it.PR_Catalog(context, path) }
    }

    override fun PR_All_Payment_Options() {
        trackers.forEach { it.PR_All_Payment_Options() }
    }

    override fun PR_Payment_Restore(contentId: String, contentName: String) {
        trackers.forEach { it.PR_Payment_Restore(contentId, contentName) }
    }

    // PR_Search is sent through the unfiltered list, whereas PR_Search_Results and
    // PR_Search_History_Term_Click are filtered. With tracker A (base only) and tracker B (also a
    // SearchAnalyticsTracker), this call reaches A and B, but PR_Search_Results reaches only B.
    override fun PR_Search(context: Activity, term: String, contextName: AnalyticsTracker.SearchContext) {
        trackers.forEach { it.PR_Search(context, term, contextName) }
    }

    override fun PR_Search_Dropdown_Clicked(context: Activity, type: String, term: String) {
        trackers.forEach { it.PR_Search_Dropdown_Clicked(context, type, term) }
    }

    override fun PR_Search_Activated(context: Activity, term: String) {
        trackers.forEach { it.PR_Search_Activated(context, term) }
    }

    override fun PR_Translated_Issue(issueCid: String, issueDate: String, to: String, from: String) {
        trackers.forEach { it.PR_Translated_Issue(issueCid, issueDate, to, from) }
    }

    override fun PR_Issue_Flow(context: Activity, newspaper: MyLibraryItem) {
        trackers.forEach { it.PR_Issue_Flow(context, newspaper) }
    }

    override fun PR_Issue_Order(context: Activity, newspaper: Newspaper) {
        trackers.forEach { it.PR_Issue_Order(context, newspaper) }
    }

    override fun PR_Listen(newspaper: Newspaper) {
        trackers.forEach { it.PR_Listen(newspaper) }
    }

    override fun PR_Auto_Translated_On(on: Boolean) {
        trackers.forEach { it.PR_Auto_Translated_On(on) }
    }

    override fun PR_Issue_Date_Changed(age: Int) {
        trackers.forEach { it.PR_Issue_Date_Changed(age) }
    }

    // fromWidget is passed through as given; this service itself does not treat widget-originated
    // opens differently from others.
    override fun PR_Article_Text(context: Activity, article: Article, fromWidget: Boolean) {
        trackers.forEach { it.PR_Article_Text(context, article, fromWidget) }
    }

    override fun PR_Bookmarks(context: Activity, collection: Collection) {
        trackers.forEach { it.PR_Bookmarks(context, collection) }
    }

    override fun PR_Comments(context: Activity, article: Article) {
        trackers.forEach { it.PR_Comments(context, article) }
    }

    override fun PR_Threshold_10issuesopen() {
        trackers.forEach { it.PR_Threshold_10issuesopen() }
    }

    override fun PR_Threshold_10articlesFeed() {
        trackers.forEach { it.PR_Threshold_10articlesFeed() }
    }

    override fun PR_Threshold_30articlesFeed() {
        trackers.forEach { it.PR_Threshold_30articlesFeed() }
    }

    override fun PR_Hotspot_Map(context: Activity) {
        trackers.forEach { it.PR_Hotspot_Map(context) }
    }

    override fun PR_Shared(content: AnalyticsTracker.SharedContent, title: String) {
        trackers.forEach { it.PR_Shared(content, title) }
    }

    override fun PR_Accounts() {
        trackers.forEach { it.PR_Accounts() }
    }

    override fun PR_Account_Delete(result: Boolean) {
        trackers.forEach { it.PR_Account_Delete(result) }
    }

    override fun PR_BillingInfo_Form() {
        trackers.forEach { it.PR_BillingInfo_Form() }
    }

    override fun PR_Signup_Form() {
        trackers.forEach { it.PR_Signup_Form() }
    }

    override fun PR_Signin_Form() {
        trackers.forEach { it.PR_Signin_Form() }
    }

    override fun PR_Settings(section: String) {
        trackers.forEach { it.PR_Settings(section) }
    }

    override fun PR_Downloaded(context: Activity) {
        trackers.forEach { it.PR_Downloaded(context) }
    }

    override fun PR_Main_Menu(selection: String) {
        trackers.forEach { it.PR_Main_Menu(selection) }
    }

    override fun PR_UI_SubscribeToReadButton(copy: String) {
        trackers.forEach { it.PR_UI_SubscribeToReadButton(copy) }
    }

    // filterIsInstance builds a fresh list on each call, so a tracker registered between two calls
    // is picked up by the next one. Trackers that are not SearchAnalyticsTracker instances are
    // skipped without error.
    override fun PR_Search_Results() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Results() }
    }

    override fun PR_Search_History_Term_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_History_Term_Click() }
    }

    override fun PR_Email_Permission(permission: String, isGranted: Boolean) {
        trackers.forEach { it.PR_Email_Permission(permission, isGranted) }
    }

    override fun PR_Interest_Added(interest: String) {
        trackers.forEach { it.PR_Interest_Added(interest) }
    }

    override fun PR_Interest_Removed(interest: String) {
        trackers.forEach { it.PR_Interest_Removed(interest) }
    }

    override fun PR_Interests_Card() {
        trackers.forEach { it.PR_Interests_Card() }
    }

    override fun PR_Onboarding_Titles(context: Activity) {
        trackers.forEach { it.PR_Onboarding_Titles(context) }
    }

    override fun PR_Onboarding_Interests(context: Activity) {
        trackers.forEach { it.PR_Onboarding_Interests(context) }
    }

    override fun PR_Onboarding_Finished() {
        trackers.forEach { it.PR_Onboarding_Finished() }
    }

    override fun PR_Banner(card: AnalyticsTracker.BannerType, action: AnalyticsTracker.BannerAction, context: AnalyticsTracker.BannerContext) {
        trackers.forEach { it.PR_Banner(card, action, context) }
    }

    override fun PR_Auto_Translation_Pair(isAdded: Boolean, to: String, from: String, flowType: AnalyticsTracker.AutoTranslationPairFlowType) {
        trackers.forEach { it.PR_Auto_Translation_Pair(isAdded, to, from, flowType) }
    }

    override fun PR_Auto_Translation_Pair_Remove(to: String, from: String, flowType: AnalyticsTracker.AutoTranslationPairFlowType) {
        trackers.forEach { it.PR_Auto_Translation_Pair_Remove(to, from, flowType) }
    }

    override fun PR_Auto_Translation_Pair_PopUp(action: AnalyticsTracker.AutoTranslationPairPopUpAction) {
        trackers.forEach { it.PR_Auto_Translation_Pair_PopUp(action) }
    }

    override fun PR_Translate(from: String, to: String) {
        trackers.forEach { it.PR_Translate(from, to) }
    }

    override fun PR_Payment_Confirmation_Displayed(type: AnalyticsTracker.PaymentConfirmationType) {
        trackers.forEach { it.PR_Payment_Confirmation_Displayed(type) }
    }

    override fun PR_TrialSubscriptionStarted() {
        trackers.forEach { it.PR_TrialSubscriptionStarted() }
    }

    override fun PR_SingleIssuePurchased() {
        trackers.forEach { it.PR_SingleIssuePurchased() }
    }

    override fun PR_PremiumSubscriptionPurchased() {
        trackers.forEach { it.PR_PremiumSubscriptionPurchased() }
    }

    override fun PR_BundleSubscriptionPurchased() {
        trackers.forEach { it.PR_BundleSubscriptionPurchased() }
    }

    // content is nullable here and in view_item_list and view_item, and null is passed on as is;
    // item is required.
    override fun add_to_cart(item: AnalyticsTracker.PurchaseItem, content: Newspaper?) {
        trackers.forEach { it.add_to_cart(item, content) }
    }

    override fun add_payment_info() {
        trackers.forEach { it.add_payment_info() }
    }

    override fun view_item_list(content: Newspaper?) {
        trackers.forEach { it.view_item_list(content) }
    }

    override fun view_item(item: AnalyticsTracker.PurchaseItem, content: Newspaper?) {
        trackers.forEach { it.view_item(item, content) }
    }

    // The payment-conversion events below reach only PaymentConversionAnalyticsTracker instances.
    // With no such tracker registered, the filter yields an empty list and the call does nothing.
    override fun registrationSubmitted() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.registrationSubmitted() }
    }

    override fun registrationConfirmed() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.registrationConfirmed() }
    }

    override fun subscriptionSubmitted() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.subscriptionSubmitted() }
    }

    override fun subscriptionConfirmed() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.subscriptionConfirmed() }
    }

    override fun paymentLandingOpened() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.paymentLandingOpened() }
    }

    override fun errorShown() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.errorShown() }
    }

    override fun landingOpened() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.landingOpened() }
    }

    // issueTitle is the only argument in the barrier-popup group. The button-click and cancel
    // events below carry none, so trackers get the title only from this call.
    override fun paymentPopupBarrierShown(issueTitle: String) {
        trackers.filterIsInstance<PaymentBarrierPopupAnalyticsTracker>().forEach { it.paymentPopupBarrierShown(issueTitle) }
    }

    override fun paymentPopupBarrierPositiveButtonClick() {
        trackers.filterIsInstance<PaymentBarrierPopupAnalyticsTracker>().forEach { it.paymentPopupBarrierPositiveButtonClick() }
    }

    override fun paymentPopupBarrierNegativeButtonClick() {
        trackers.filterIsInstance<PaymentBarrierPopupAnalyticsTracker>().forEach { it.paymentPopupBarrierNegativeButtonClick() }
    }

    override fun paymentPopupBarrierCanceled() {
        trackers.filterIsInstance<PaymentBarrierPopupAnalyticsTracker>().forEach { it.paymentPopupBarrierCanceled() }
    }

    // Only implementers of VideoCarouselAnalyticsTracker receive the tap, and videoSource uses
    // that same interface's nested ScreenSource type.
    override fun videoFeedTapped(videoId: String, articleId: String, videoSource: VideoCarouselAnalyticsTracker.ScreenSource) {
        trackers.filterIsInstance<VideoCarouselAnalyticsTracker>().forEach { it.videoFeedTapped(videoId, articleId, videoSource) }
    }

    override fun videoReadArticleTapped(videoId: String, articleId: String) {
        trackers.filterIsInstance<VideoCarouselAnalyticsTracker>().forEach { it.videoReadArticleTapped(videoId, articleId) }
    }

    override fun videoFeedCarouselView() {
        trackers.filterIsInstance<VideoCarouselAnalyticsTracker>().forEach { it.videoFeedCarouselView() }
    }

    override fun videoFeedGridView() {
        trackers.filterIsInstance<VideoCarouselAnalyticsTracker>().forEach { it.videoFeedGridView() }
    }

    // Widget events are filtered by WidgetAnalyticsTracker even though the method shares the PR_
    // prefix with base events; the filter type, not the prefix, decides routing.
    override fun PR_Widget(widgetType: WidgetAnalyticsTracker.WidgetType, widgetAction: WidgetAnalyticsTracker.WidgetAction) {
        trackers.filterIsInstance<WidgetAnalyticsTracker>().forEach { it.PR_Widget(widgetType, widgetAction) }
    }

    // There are two overloads, with and without previousArticle. Each forwards to the same-shaped
    // overload on every tracker, so a call with a previous article never reaches the shorter
    // overload and vice versa. previousArticle may be null here.
    override fun storiesNavigation(navigationType: String, direction: String, article: Article, previousArticle: Article?, isReplicaView: Boolean) {
        trackers.forEach { it.storiesNavigation(navigationType, direction, article, previousArticle, isReplicaView) }
    }

    override fun storiesNavigation(navigationType: String, direction: String, article: Article, isReplicaView: Boolean) {
        trackers.forEach { it.storiesNavigation(navigationType, direction, article, isReplicaView) }
    }

    // action is a free string next to the media type and is not validated here.
    override fun richMediaTracking(type: MediaContent.MediaContentType, action: String) {
        trackers.forEach { it.richMediaTracking(type, action) }
    }

    // Book events reach only BooksAnalyticsTracker instances. bookId, bookAuthor and bookTitle
    // arrive in the same order in PR_Book_Order and PR_Book_Read.
    override fun PR_BookLimitMessage() {
        trackers.filterIsInstance<BooksAnalyticsTracker>().forEach { it.PR_BookLimitMessage() }
    }

    override fun PR_Book_Order(bookId: Int, bookAuthor: String, bookTitle: String) {
        trackers.filterIsInstance<BooksAnalyticsTracker>().forEach { it.PR_Book_Order(bookId, bookAuthor, bookTitle) }
    }

    override fun PR_Book_Read(bookId: Int, bookAuthor: String, bookTitle: String) {
        trackers.filterIsInstance<BooksAnalyticsTracker>().forEach { it.PR_Book_Read(bookId, bookAuthor, bookTitle) }
    }

    override fun articleClosed() {
        trackers.forEach { it.articleClosed() }
    }

    // Appends to the end of the list, so the new tracker is called after all existing ones and
    // receives only events sent after this call. It returns the result of the list add, which for
    // this list is true. Nothing checks for duplicates, so registering a tracker that is already
    // present makes it receive each event twice. The parameter is typed as AnalyticsTracker, so
    // optional events reach it only if the object also implements the matching interface.
    fun register(tracker: AnalyticsTracker) = trackers.add(tracker)

    // libraryItem is nullable here and in BE_Replica_Page_Impression; both forward it to all
    // trackers unchanged.
    override fun trackReplicaPage(libraryItem: MyLibraryItem?) {
        trackers.forEach { it.trackReplicaPage(libraryItem) }
    }

    override fun bookmarkChanged(article: Article, action: String) {
        trackers.forEach { it.bookmarkChanged(article, action) }
    }

    // Car screen events are routed to AndroidAutoAnalyticsTracker instances only.
    override fun PR_Car_Catalog(screenName: String) {
        trackers.filterIsInstance<AndroidAutoAnalyticsTracker>().forEach { it.PR_Car_Catalog(screenName) }
    }

    override fun PR_Car_MyLibrary() {
        trackers.filterIsInstance<AndroidAutoAnalyticsTracker>().forEach { it.PR_Car_MyLibrary() }
    }

    override fun PR_Car_Feed_Flow() {
        trackers.filterIsInstance<AndroidAutoAnalyticsTracker>().forEach { it.PR_Car_Feed_Flow() }
    }

    override fun PR_Car_Downloaded() {
        trackers.filterIsInstance<AndroidAutoAnalyticsTracker>().forEach { it.PR_Car_Downloaded() }
    }

    override fun PR_Car_Listen(cid: String) {
        trackers.filterIsInstance<AndroidAutoAnalyticsTracker>().forEach { it.PR_Car_Listen(cid) }
    }

    // campaignId is nullable in both adget events and is forwarded unchanged. duration in
    // PR_GiftedIssueVideoPlayed is passed on as the same Long, with no unit conversion here.
    override fun PR_GiftedIssueAdget(campaignId: String?) {
        trackers.filterIsInstance<AdgetAnalyticsTracker>().forEach { it.PR_GiftedIssueAdget(campaignId) }
    }

    override fun PR_GiftedIssueVideoPlayed(duration: Long, campaignId: String?) {
        trackers.filterIsInstance<AdgetAnalyticsTracker>().forEach { it.PR_GiftedIssueVideoPlayed(duration, campaignId) }
    }

    // login carries the Service alongside the method string, while sign_up below carries only the
    // method.
    override fun login(method: String, service: Service) {
        trackers.forEach { it.login(method, service) }
    }

    override fun sign_up(method: String) {
        trackers.forEach { it.sign_up(method) }
    }

    // Only the carousel tap receives an Activity; the welcome-message tap reports the list
    // position and title without one.
    override fun PR_SponsorPDF_tap_Carousel(activity: Activity, listPosition: Int, title: String) {
        trackers.filterIsInstance<SelfPubAnalyticsTracker>().forEach { it.PR_SponsorPDF_tap_Carousel(activity, listPosition, title) }
    }

    override fun PR_SponsorPDF_tap_WelcomeMessage(listPosition: Int, title: String) {
        trackers.filterIsInstance<SelfPubAnalyticsTracker>().forEach { it.PR_SponsorPDF_tap_WelcomeMessage(listPosition, title) }
    }

    override fun BE_Replica_Page_Impression(libraryItem: MyLibraryItem?) {
        trackers.forEach { it.BE_Replica_Page_Impression(libraryItem) }
    }

    // trackAdImpression and trackEventImpression forward to every tracker rather than to a
    // filtered subset, so each registered tracker receives them.
    override fun trackAdImpression(item: TrackableItem) {
        trackers.forEach { it.trackAdImpression(item) }
    }

    override fun trackEventImpression(event: ImprTrackEventData) {
        trackers.forEach { it.trackEventImpression(event) }
    }

    // The search tab, click and see-all events from here on are routed like PR_Search_Results.
    // allTab is forwarded unchanged.
    override fun PR_SearchBookTabClick() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_SearchBookTabClick() }
    }

    override fun PR_SearchBookClick(allTab: Boolean) {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_SearchBookClick(allTab) }
    }

    override fun PR_SearchBookSeeAllClick() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_SearchBookSeeAllClick() }
    }

    override fun PR_Search_Publication_Tab_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Publication_Tab_Click() }
    }

    override fun PR_Search_Publication_Click(allTab: Boolean) {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Publication_Click(allTab) }
    }

    override fun PR_Search_Publication_SeeAll_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Publication_SeeAll_Click() }
    }

    override fun PR_Search_Article_Tab_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Article_Tab_Click() }
    }

    override fun PR_Search_Article_Click(allTab: Boolean) {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Article_Click(allTab) }
    }

    override fun PR_Search_Article_SeeAll_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Article_SeeAll_Click() }
    }

    override fun PR_Search_Interest_Tab_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Interest_Tab_Click() }
    }

    override fun PR_Search_Interest_Click(allTab: Boolean) {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Interest_Click(allTab) }
    }

    override fun PR_Search_Interest_SeeAll_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Interest_SeeAll_Click() }
    }

    // totalArticleCount is passed as received; zero is forwarded like any other count.
    override fun PR_Search_Article_Loaded(totalArticleCount: Int, allTab: Boolean) {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Article_Loaded(totalArticleCount, allTab) }
    }

    // issueId and categoryId are plain Ints forwarded to GamesAnalyticsTracker instances only.
    override fun PR_GAME_PLAY(gameSlug: String, gameTitle: String, issueId: Int, categoryId: Int) {
        trackers.filterIsInstance<GamesAnalyticsTracker>().forEach { it.PR_GAME_PLAY(gameSlug, gameTitle, issueId, categoryId) }
    }

    // appFirstOpen carries no argument; deciding that this is the first open happens in the
    // caller, not here.
    override fun appFirstOpen() {
        trackers.forEach { it.appFirstOpen() }
    }

    // The screen_ group forwards to all trackers, and most of its methods take the Activity being
    // shown.
    override fun screen_expired_free_trial(context: Activity) {
        trackers.forEach { it.screen_expired_free_trial(context) }
    }

    override fun screen_splash(context: Activity) {
        trackers.forEach { it.screen_splash(context) }
    }

    override fun screen_welcome(context: Activity) {
        trackers.forEach { it.screen_welcome(context) }
    }

    override fun screen_auth_sign_in(context: Activity) {
        trackers.forEach { it.screen_auth_sign_in(context) }
    }

    override fun screen_auth_social_sign_up(context: Activity) {
        trackers.forEach { it.screen_auth_social_sign_up(context) }
    }

    // screen_auth_sign_up takes no Activity, unlike the other screen_ methods, so trackers receive
    // no Activity for it.
    override fun screen_auth_sign_up() {
        trackers.forEach { it.screen_auth_sign_up() }
    }

    override fun screen_user_subscriptions(context: Activity) {
        trackers.forEach { it.screen_user_subscriptions(context) }
    }

    override fun screen_free_trial(context: Activity) {
        trackers.forEach { it.screen_free_trial(context) }
    }

    override fun screen_home_latest_issues(context: Activity) {
        trackers.forEach { it.screen_home_latest_issues(context) }
    }

    override fun screen_home_latest_news(context: Activity) {
        trackers.forEach { it.screen_home_latest_news(context) }
    }

    override fun screen_explore_editions_screen(context: Activity) {
        trackers.forEach { it.screen_explore_editions_screen(context) }
    }

    override fun screen_explore_publication_details(context: Activity) {
        trackers.forEach { it.screen_explore_publication_details(context) }
    }

    override fun screen_explore_online_stories(context: Activity) {
        trackers.forEach { it.screen_explore_online_stories(context) }
    }

    override fun screen_explore_supplement_screen(context: Activity) {
        trackers.forEach { it.screen_explore_supplement_screen(context) }
    }

    // value and currency are forwarded unchanged; no rounding, currency check or summing happens
    // here.
    override fun ecommerce_purchase(value: Double, currency: String) {
        trackers.forEach { it.ecommerce_purchase(value, currency) }
    }
}
