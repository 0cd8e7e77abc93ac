/*
 * Writes each analytics event to the debug log as plain text, sending it to whichever Timber trees
 * are planted. The class fulfils four tracker interfaces at once. Each override builds one message
 * from the event name and a few of its arguments, then logs it at debug level under the Analytics
 * tag. No state is kept between calls, so events can arrive in any order. The only outside state
 * read is the hotzone controller's last status, and only the two sponsor PDF events read it, at
 * the moment each is logged.
 */
package com.evsanor.dravino.android.core.analytics

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.AutoTranslationPairFlowType
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.AutoTranslationPairPopUpAction
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerAction
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerContext
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerType
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PaymentConfirmationType
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.SearchContext
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.SharedContent
import android.app.Activity
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import timber.log.Timber

/**
 * The hotzone controller is read only by the sponsor PDF events, which take hotspot and industry
 * values from its last status; every other override builds its message from its own arguments
 * alone.
 */
class DebugToConsoleTracker(private val hotzoneController: HotzoneController) : AnalyticsTracker,
    SelfPubAnalyticsTracker, SearchAnalyticsTracker, GamesAnalyticsTracker {

    /**
     * Kept in a private companion so every override shares one constant tag string.
     */
    private companion object {
        const val TAG = "Analytics"
    }

    /**
     * Timber's tag() holds for the next log call only, so each override sets TAG again right
     * before d(); without it the message would go out under the tree's own default tag.
     */
    override fun PR_Signin_Form() {
        Timber.Forest.apply { tag(TAG) }.d("event_PR_Signin_Form")
    }

    /**
     * Sign-in and sign-up form events carry an event_ prefix, screen events below carry screen_,
     * and the rest use the bare event name, so log filters must match these exact texts.
     */
    override fun PR_Signup_Form() {
        Timber.Forest.apply { tag(TAG) }.d("event_PR_Signup_Form")
    }

    override fun PR_Main_Menu(selection: String) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Main_Menu $selection")
    }

    override fun sign_up(method: String) {
        Timber.Forest.apply { tag(TAG) }.d("event_sign_up  method=$method")
    }

    /**
     * Only the method string reaches the message; the service argument leaves no trace in the log.
     */
    override fun login(method: String, service: Service) {
        Timber.Forest.apply { tag(TAG) }.d("event_login method=$method")
    }

    /**
     * The amount is formatted with two decimals in the default locale, so 4.5 and "EUR" log as
     * "ecommerce_purchase 4.50 EUR", and a locale with a decimal comma prints 4,50.
     */
    override fun ecommerce_purchase(value: Double, currency: String) {
        Timber.Forest.apply { tag(TAG) }.d("ecommerce_purchase ${"%.2f".format(value)} $currency")
    }

    override fun add_payment_info() {
        Timber.Forest.apply { tag(TAG) }.d("add_payment_info")
    }

    /**
     * Each missing content field gets its own placeholder: a null content prints all three
     * placeholders, while a content whose type is null prints its cid and slug followed by <NO
     * CONTENT_CATEGORY>. Price and value use the same two-decimal, default-locale format as
     * purchases.
     */
    override fun add_to_cart(item: AnalyticsTracker.PurchaseItem, content: Newspaper?) {
        Timber.Forest.apply { tag(TAG) }.d("add_to_cart ${item.itemId} ${item.itemName} ${item.itemCategory.value} ${"%.2f".format(item.price)} ${item.currency} ${item.quantity} ${"%.2f".format(item.value)} ${content?.cid ?: "<NO CONTENT_ID>"} ${content?.slug ?: "<NO CONTENT_NAME>"} ${content?.type?.analyticsName ?: "<NO CONTENT_CATEGORY>"}")
    }

    /**
     * Same content fallbacks as add_to_cart, but without price, currency, quantity or value in the
     * line.
     */
    override fun view_item(item: AnalyticsTracker.PurchaseItem, content: Newspaper?) {
        Timber.Forest.apply { tag(TAG) }.d("view_item ${item.itemId} ${item.itemName} ${item.itemCategory.value} ${content?.cid ?: "<NO CONTENT_ID>"} ${content?.slug ?: "<NO CONTENT_NAME>"} ${content?.type?.analyticsName ?: "<NO CONTENT_CATEGORY>"}")
    }

    /**
     * With a null content the whole line is "view_item_list <NO CONTENT_ID> <NO CONTENT_NAME> <NO
     * CONTENT_CATEGORY>".
     */
    override fun view_item_list(content: Newspaper?) {
        Timber.Forest.apply { tag(TAG) }.d("view_item_list ${content?.cid ?: "<NO CONTENT_ID>"} ${content?.slug ?: "<NO CONTENT_NAME>"} ${content?.type?.analyticsName ?: "<NO CONTENT_CATEGORY>"}")
    }

    override fun PR_Catalog(context: Activity, path: String) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Catalog $path")
    }

    /**
     * The search context is written through its toString, unlike banner events, which print a
     * value property.
     */
    override fun PR_Search(context: Activity, term: String, contextName: SearchContext) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Search $term on $contextName")
    }

    override fun PR_Search_Activated(context: Activity, term: String) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Activated $term")
    }

    override fun PR_Search_Dropdown_Clicked(context: Activity, type: String, term: String) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Dropdown_Clicked $type $term")
    }

    override fun PR_Search_History_Term_Click() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_History_Term_Click")
    }

    override fun PR_Search_Results() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Results")
    }

    override fun PR_Issue_Order(context: Activity, newspaper: Newspaper) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Issue_Order ${newspaper.slug}")
    }

    /**
     * The age is printed exactly as passed, with no range check, so zero or negative numbers
     * appear as they are.
     */
    override fun PR_Issue_Date_Changed(age: Int) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Issue_Date_Changed age=$age")
    }

    /**
     * The slug comes from the library item's nested issue; the campaign id is left out of the
     * message, whether null or not.
     */
    override fun PR_Replica(context: Activity, newspaper: MyLibraryItem, campaignId: String?) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Replica ${newspaper.issue.slug}")
    }

    /**
     * Every argument is printed with a name=value label, separated by commas.
     */
    override fun PR_GAME_PLAY(gameSlug: String, gameTitle: String, issueId: Int, categoryId: Int) {
        Timber.Forest.apply { tag(TAG) }.d("PR_GAME_PLAY gameSlug=$gameSlug, gameTitle=$gameTitle, issueId=$issueId, categoryId=$categoryId")
    }

    /**
     * Like the replica screen, this reads the slug through the library item's issue.
     */
    override fun PR_Issue_Flow(context: Activity, newspaper: MyLibraryItem) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Issue_Flow ${newspaper.issue.slug}")
    }

    override fun PR_Listen(newspaper: Newspaper) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Listen ${newspaper.slug}")
    }

    /**
     * The widget flag is printed as true or false after the article slug.
     */
    override fun PR_Article_Text(context: Activity, article: Article, fromWidget: Boolean) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Article_Text ${article.slug} fromWidget=$fromWidget")
    }

    override fun PR_Comments(context: Activity, article: Article) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Comments ${article.slug}")
    }

    override fun PR_Hotspot_Map(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Hotspot_Map")
    }

    override fun PR_Translate(from: String, to: String) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Translate $from to $to")
    }

    /**
     * Only the event name is logged; the issue cid, date and language pair are left out of the
     * message.
     */
    override fun PR_Translated_Issue(
        issueCid: String,
        issueDate: String,
        to: String,
        from: String
    ) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Translated_Issue")
    }

    override fun PR_TrialSubscriptionStarted() {
        Timber.Forest.apply { tag(TAG) }.d("PR_TrialSubscriptionStarted")
    }

    override fun PR_PremiumSubscriptionPurchased() {
        Timber.Forest.apply { tag(TAG) }.d("PR_PremiumSubscriptionPurchased")
    }

    override fun PR_SingleIssuePurchased() {
        Timber.Forest.apply { tag(TAG) }.d("PR_SingleIssuePurchased")
    }

    override fun PR_BundleSubscriptionPurchased() {
        Timber.Forest.apply { tag(TAG) }.d("PR_BundleSubscriptionPurchased")
    }

    /**
     * Content id and name are printed in that order, separated by one space.
     */
    override fun PR_Payment_Restore(contentId: String, contentName: String) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Payment_Restore $contentId $contentName")
    }

    /**
     * The confirmation type is printed through its value property, not its toString.
     */
    override fun PR_Payment_Confirmation_Displayed(type: PaymentConfirmationType) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Payment_Confirmation_Displayed: ${type.value}")
    }

    override fun PR_BillingInfo_Form() {
        Timber.Forest.apply { tag(TAG) }.d("PR_BillingInfo_Form")
    }

    override fun PR_Accounts() {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Accounts")
    }

    override fun PR_All_Payment_Options() {
        Timber.Forest.apply { tag(TAG) }.d("PR_All_Payment_Options")
    }

    /**
     * The section string follows the screen name as passed, with no check for an empty value.
     */
    override fun PR_Settings(section: String) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Settings $section")
    }

    override fun PR_Interest_Added(interest: String) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Interest_Added $interest")
    }

    override fun PR_Interest_Removed(interest: String) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Interest_Removed $interest")
    }

    override fun PR_Interests_Card() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Interests_Card")
    }

    override fun PR_Favorite_Added(newspaper: Newspaper) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Favorite_Added ${newspaper.slug}")
    }

    override fun PR_Favorite_Removed(newspaper: Newspaper) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Favorite_Removed ${newspaper.slug}")
    }

    /**
     * The boolean after the slug is the subscribed state passed in, printed as true or false.
     */
    override fun PR_AutoDownload_Switched(newspaper: Newspaper, subscribed: Boolean) {
        Timber.Forest.apply { tag(TAG) }.d("PR_AutoDownload_Switched ${newspaper.slug} $subscribed")
    }

    /**
     * The collection's name is what identifies the bookmarks screen in the log.
     */
    override fun PR_Bookmarks(context: Activity, collection: Collection) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Bookmarks ${collection.name}")
    }

    /**
     * Permission text and grant flag are printed side by side, for example "PR_Email_Permission
     * newsletter true".
     */
    override fun PR_Email_Permission(permission: String, isGranted: Boolean) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Email_Permission $permission $isGranted")
    }

    /**
     * The delete result is left out, so a success and a failure produce the same line.
     */
    override fun PR_Account_Delete(result: Boolean) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Account_Delete")
    }

    override fun PR_Onboarding_Finished() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Onboarding_Finished")
    }

    override fun PR_Onboarding_Interests(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Onboarding_Interests")
    }

    override fun PR_Onboarding_Titles(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Onboarding_Titles")
    }

    override fun PR_UI_SubscribeToReadButton(copy: String) {
        Timber.Forest.apply { tag(TAG) }.d("PR_UI_SubscribeToReadButton $copy")
    }

    override fun PR_Threshold_10articlesFeed() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Threshold_10articlesFeed")
    }

    override fun PR_Threshold_30articlesFeed() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Threshold_30articlesFeed")
    }

    override fun PR_Threshold_10issuesopen() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Threshold_10issuesopen")
    }

    override fun PR_Feed_Flow(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Feed_Flow")
    }

    override fun PR_MySubscriptions(activity: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_MySubscriptions")
    }

    override fun PR_Downloaded(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_PR_Downloaded")
    }

    /**
     * The shared content is printed through its toString, followed by the title.
     */
    override fun PR_Shared(content: SharedContent, title: String) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Shared $content $title")
    }

    override fun PR_SourceAndFeed() {
        Timber.Forest.apply { tag(TAG) }.d("PR_SourceAndFeed")
    }

    /**
     * This event and the three auto translation pair events below log only their names, so the on
     * flag, languages, flow type and pop-up action never reach the console.
     */
    override fun PR_Auto_Translated_On(on: Boolean) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Auto_Translated_On")
    }

    override fun PR_Auto_Translation_Pair(
        isAdded: Boolean,
        to: String,
        from: String,
        flowType: AutoTranslationPairFlowType
    ) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Auto_Translation_Pair")
    }

    override fun PR_Auto_Translation_Pair_Remove(
        to: String,
        from: String,
        flowType: AutoTranslationPairFlowType
    ) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Auto_Translation_Pair_Remove")
    }

    override fun PR_Auto_Translation_Pair_PopUp(action: AutoTranslationPairPopUpAction) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Auto_Translation_Pair_PopUp")
    }

    /**
     * Prints the value property of card, action and context, in that order, separated by spaces.
     */
    override fun PR_Banner(card: BannerType, action: BannerAction, context: BannerContext) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Banner ${card.value} ${action.value} ${context.value}")
    }


    /**
     * Hotspot and industry are read from the hotzone controller at the moment of logging, not
     * passed in by the caller.
     */
    override fun PR_SponsorPDF_tap_Carousel(
        activity: Activity,
        listPosition: Int,
        title: String
    ) {
        // A null or empty id is printed as "0"; for example an id of "17" with a null category
        // gives hotspotId=17, industry=0.
        val hotspotId = if(!hotzoneController.lastStatus.id.isNullOrEmpty())
            hotzoneController.lastStatus.id
        else
            "0"
        // Category follows the same null-or-empty rule as the id, each checked on its own.
        val industry = if(!hotzoneController.lastStatus.category.isNullOrEmpty())
            hotzoneController.lastStatus.category
        else
            "0"
        Timber.Forest.apply { tag(TAG) }.d("PR_SponsorPDF_tap_Carousel for $title, listPosition=$listPosition, hotspotId=$hotspotId, industry=$industry ")
    }

    /**
     * Applies the same hotzone fallbacks as the carousel event, but takes no activity.
     */
    override fun PR_SponsorPDF_tap_WelcomeMessage(
        listPosition: Int,
        title: String
    ) {
        val hotspotId = if(!hotzoneController.lastStatus.id.isNullOrEmpty())
            hotzoneController.lastStatus.id
        else
            "0"
        val industry = if(!hotzoneController.lastStatus.category.isNullOrEmpty())
            hotzoneController.lastStatus.category
        else
            "0"
        Timber.Forest.apply { tag(TAG) }.d("PR_SponsorPDF_tap_WelcomeMessage for $title, listPosition=$listPosition, hotspotId=$hotspotId, industry=$industry ")
    }

    override fun PR_Search_Publication_Tab_Click() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Publication_Tab_Click")
    }

    override fun PR_Search_Publication_SeeAll_Click() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Publication_SeeAll_Click")
    }

    /**
     * The allTab flag is printed as true or false after the event name; the article and interest
     * click events below do the same.
     */
    override fun PR_Search_Publication_Click(allTab: Boolean) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Publication_Click $allTab")
    }

    override fun PR_Search_Article_Tab_Click() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Article_Tab_Click")
    }

    override fun PR_Search_Article_SeeAll_Click() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Article_SeeAll_Click")
    }

    override fun PR_Search_Article_Click(allTab: Boolean) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Article_Click $allTab")
    }

    override fun PR_Search_Interest_Tab_Click() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Interest_Tab_Click")
    }

    override fun PR_Search_Interest_SeeAll_Click() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Interest_SeeAll_Click")
    }

    override fun PR_Search_Interest_Click(allTab: Boolean) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Interest_Click $allTab")
    }

    /**
     * The article count comes first, then the allTab flag, both printed as passed.
     */
    override fun PR_Search_Article_Loaded(totalArticleCount: Int, allTab: Boolean) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_Article_Loaded $totalArticleCount $allTab")
    }

    override fun PR_SearchBookTabClick() {
        // These book search events set the tag on the tree first, like the other events.
        Timber.Forest.apply { tag(TAG) }.d("PR_SearchBookTabClick")
    }

    override fun PR_SearchBookSeeAllClick() {
        Timber.Forest.apply { tag(TAG) }.d("PR_Search_BookSeeAllClick")
    }

    /**
     * Book clicks print the allTab flag the same way as the other search result clicks.
     */
    override fun PR_SearchBookClick(allTab: Boolean) {
        Timber.Forest.apply { tag(TAG) }.d("PR_SearchBookClick $allTab")
    }

    /**
     * The logged text is app_opened, not the method name, so a log search must use that text.
     */
    override fun appFirstOpen() {
        Timber.Forest.apply { tag(TAG) }.d("app_opened")
    }

    /**
     * The action string is printed before the article slug, as passed.
     */
    override fun bookmarkChanged(
        article: Article,
        action: String
    ) {
        Timber.Forest.apply { tag(TAG) }.d("PR_Bookmark_Changed $action for ${article.slug}")
    }

    /**
     * The screen events from here on print a fixed screen name and ignore the activity they
     * receive.
     */
    override fun screen_user_subscriptions(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_user_subscriptions")
    }

    override fun screen_auth_sign_up() {
        Timber.Forest.apply { tag(TAG) }.d("screen_auth_sign_up")
    }

    override fun screen_free_trial(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_free_trial")
    }

    override fun screen_expired_free_trial(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_expired_free_trial")
    }

    override fun screen_auth_social_sign_up(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_auth_social_sign_up")
    }

    override fun screen_auth_sign_in(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_auth_sign_in")
    }

    override fun screen_home_latest_issues(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_home_latest_issues")
    }

    override fun screen_home_latest_news(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_home_latest_news")
    }

    override fun screen_welcome(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_welcome")
    }

    override fun screen_splash(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_splash")
    }

    override fun screen_explore_online_stories(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_explore_online_stories")
    }

    override fun screen_explore_editions_screen(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_explore_editions_screen")
    }

    override fun screen_explore_supplement_screen(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_explore_supplement_screen")
    }

    override fun screen_explore_publication_details(context: Activity) {
        Timber.Forest.apply { tag(TAG) }.d("screen_explore_publication_details")
    }

    /**
     * Both storiesNavigation overloads print the same text, so the log cannot tell them apart;
     * articles and the replica flag are left out.
     */
    override fun storiesNavigation(
        navigationType: String,
        direction: String,
        article: Article,
        previousArticle: Article?,
        isReplicaView: Boolean
    ) {
        Timber.Forest.apply { tag(TAG) }.d("storiesNavigation $navigationType $direction")
    }

    override fun storiesNavigation(
        navigationType: String,
        direction: String,
        article: Article,
        isReplicaView: Boolean
    ) {
        Timber.Forest.apply { tag(TAG) }.d("storiesNavigation $navigationType $direction")
    }

    /**
     * The media type is printed through its toString, followed by the action string.
     */
    override fun richMediaTracking(
        type: MediaContent.MediaContentType,
        action: String
    ) {
        Timber.Forest.apply { tag(TAG) }.d("richMediaTracking $type $action")
    }

    /**
     * A null library item is accepted, and the line is the same whether or not one is passed.
     */
    override fun trackReplicaPage(libraryItem: MyLibraryItem?) {
        Timber.Forest.apply { tag(TAG) }.d("trackReplicaPage")
    }

}
