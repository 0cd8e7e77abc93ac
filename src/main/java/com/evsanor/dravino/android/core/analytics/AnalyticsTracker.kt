/*
 * Declares the analytics contract as an interface in which every event method has a default body,
 * so an implementation overrides only the events it reports and any other call does nothing. The
 * one exception to the empty defaults is the four-argument storiesNavigation, which forwards to
 * its five-argument overload. Events take domain objects such as Article, Newspaper and
 * MyLibraryItem, and screen events also take the current Activity. Nested enums pair each choice
 * with a display or key string in value. PurchaseItem bundles the fields that view_item and
 * add_to_cart receive.
 */
package com.evsanor.dravino.android.core.analytics

import android.app.Activity
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

interface AnalyticsTracker {
    fun appFirstOpen() { }
    fun articleClosed() { }
    // Events
    fun trackReplicaPage(libraryItem: MyLibraryItem?) { }
    /**
     * Passes null as previousArticle, so an implementation that overrides only the five-argument
     * form still receives calls made through this shorter one.
     */
    fun storiesNavigation(navigationType: String, direction: String, article: Article, isReplicaView: Boolean) {
        storiesNavigation(navigationType, direction, article, null, isReplicaView)
    }
    /**
     * previousArticle is null whenever the call arrives through the four-argument overload, so
     * implementations must handle a missing previous article.
     */
    fun storiesNavigation(navigationType: String, direction: String, article: Article, previousArticle: Article?, isReplicaView: Boolean) { }
    fun bookmarkChanged(article: Article, action: String) { }
    /**
     * Unlike storiesNavigation, the two richMediaTracking overloads do not forward to each other,
     * so overriding this one leaves calls to the issue-detailed overload as no-ops, and the
     * reverse holds too.
     */
    fun richMediaTracking(type: MediaContent.MediaContentType, action: String) { }
    fun richMediaTracking( // Overload with additional parameters
        type: MediaContent.MediaContentType,
        action: String,
        issueDate: String,
        issueSlug: String,
        pageNumber: String,
    ) { }

    // General events
    fun PR_Main_Menu(selection: String) { }

    fun PR_PremiumSubscriptionPurchased() { }
    fun PR_TrialSubscriptionStarted() { }
    fun PR_Onboarding_Titles(context: Activity) { }
    fun PR_Onboarding_Interests(context: Activity) { }
    fun PR_Interests_Card() { }
    fun PR_SourceAndFeed() { }
    fun PR_Interest_Added(interest: String) { }
    fun PR_Interest_Removed(interest: String) { }
    fun PR_Banner(card: BannerType, action: BannerAction, context: BannerContext) { }
    fun PR_Onboarding_Finished() { }
    fun PR_Listen(newspaper: Newspaper) { }
    fun PR_AutoDownload_Switched(newspaper: Newspaper, subscribed: Boolean) { }
    fun PR_Payment_Restore(contentId: String, contentName: String) { }
    fun PR_Translated_Issue(issueCid: String, issueDate: String, to: String, from: String) { }
    fun PR_All_Payment_Options() { }
    fun PR_BundleSubscriptionPurchased() { }
    fun PR_SingleIssuePurchased() { }
    fun PR_BillingInfo_Form() { }
    fun PR_Signup_Form() { }
    fun PR_Signin_Form() { }
    fun PR_Feed_Flow(context: Activity) { }
    /**
     * The parameter is named newspaper but is typed as MyLibraryItem, not Newspaper, as it also is
     * in PR_Replica.
     */
    fun PR_Issue_Flow(context: Activity, newspaper: MyLibraryItem) { }
    fun PR_Article_Text(context: Activity, article: Article, fromWidget: Boolean) { }
    /**
     * campaignId is nullable, so implementations must accept a replica event that has no campaign.
     */
    fun PR_Replica(context: Activity, newspaper: MyLibraryItem, campaignId: String?) { }
    fun PR_Bookmarks(context: Activity, collection: Collection) { }
    fun PR_Comments(context: Activity, article: Article) { }
    fun PR_Hotspot_Map(context: Activity) { }
    fun PR_Catalog(context: Activity, path: String) { }
    fun PR_Search(context: Activity, term: String, contextName: SearchContext) { }
    fun PR_Search_Activated(context: Activity, term: String) { }
    fun PR_Search_Dropdown_Clicked(context: Activity, type: String, term: String) { }
    fun PR_Downloaded(context: Activity) { }
    fun PR_Threshold_10articlesFeed() { }
    fun PR_Threshold_30articlesFeed() { }
    fun PR_Threshold_10issuesopen() { }
    fun PR_Issue_Date_Changed(age: Int) { }
    fun PR_Issue_Order(context: Activity, newspaper: Newspaper) { }
    fun PR_Shared(content: SharedContent, title: String) { }
    fun PR_Translate(from: String, to: String) { }
    fun PR_Email_Permission(permission: String, isGranted: Boolean) { }
    fun PR_MySubscriptions(activity: Activity) { }
    fun PR_Accounts() { }
    fun PR_Account_Delete(result: Boolean) { }
    fun PR_Settings(section: String) { }
    fun PR_Favorite_Added(newspaper: Newspaper) { }
    fun PR_Favorite_Removed(newspaper: Newspaper) { }
    fun PR_Auto_Translated_On(on: Boolean) { }
    fun PR_Auto_Translation_Pair(isAdded: Boolean, to: String, from: String,flowType: AutoTranslationPairFlowType) { }
    fun PR_Auto_Translation_Pair_Remove(to: String, from: String, flowType: AutoTranslationPairFlowType) { }
    fun PR_Auto_Translation_Pair_PopUp(action: AutoTranslationPairPopUpAction) { }
    fun PR_UI_SubscribeToReadButton(copy: String) { }
    fun PR_DownloadCompleted(item: MyLibraryItem) { }
    fun PR_Payment_Confirmation_Displayed(type: PaymentConfirmationType) { }
    /**
     * This takes a Service alongside the method, while sign_up takes only the method string.
     */
    fun login(method: String, service: Service) { }
    fun sign_up(method: String) { }
    fun screen_splash(context: Activity) { }
    fun screen_welcome(context: Activity) { }
    fun screen_free_trial(context: Activity) {  }
    fun screen_user_subscriptions(context: Activity){  }
    fun screen_expired_free_trial(context: Activity) {  }

    fun screen_explore_online_stories(context: Activity) {  }
    fun screen_explore_publication_details(context: Activity) {  }
    fun screen_explore_editions_screen(context: Activity) {  }
    fun screen_explore_supplement_screen(context: Activity) {  }

    fun screen_home_latest_news(context: Activity) {  }

    fun screen_home_latest_issues(context: Activity) {  }

    fun screen_auth_sign_in(context: Activity) {  }
    fun screen_auth_sign_up() { }
    fun screen_auth_social_sign_up(context: Activity) {  }

    /**
     * libraryItem may be null here, as in trackReplicaPage, so a page impression can arrive
     * without a library item.
     */
    fun BE_Replica_Page_Impression(libraryItem: MyLibraryItem?) { }
    fun trackAdImpression(item: TrackableItem) { }
    fun trackEventImpression(event: ImprTrackEventData) { }

    /**
     * Each ecommerce event accepts a nullable Newspaper, so item events can be reported without
     * publication context.
     */
    fun view_item_list(content: Newspaper?) { }
    fun view_item(item: PurchaseItem, content: Newspaper?) { }
    fun add_to_cart(item: PurchaseItem, content: Newspaper?) { }
    fun add_payment_info() { }
    /**
     * The amount is a Double paired with a free-form currency string, and this method does not
     * check either one.
     */
    fun ecommerce_purchase(value: Double, currency: String) { }

    /**
     * This is the only nested enum without a value string, so just the constant name identifies
     * the shared content kind.
     */
    enum class SharedContent {
        Article, Issue, Comment, Campaign
    }

    /**
     * Its values are lowercase forms of the constant names, for example PRESENTED becomes
     * "presented".
     */
    enum class AutoTranslationPairPopUpAction(val value: String) {
        PRESENTED("presented"), ALLOWED("allowed"), DENIED("denied")
    }

    enum class AutoTranslationPairFlowType(val value: String) {
        DOWNLOADED_ARTICLE("downloaded_article"), DOWNLOADED_ISSUE("downloaded_issue"), SETTINGS("settings")
    }

    /**
     * These values hold spaces and mixed case that differ from the constant names, for example
     * HotSpotServices becomes "HotSpot Services", so implementations should send value rather than
     * name.
     */
    enum class BannerType(val value: String) {
        PremiumTrial("Premium Trial"),
        HotSpotServices("HotSpot Services"),
        Personalization("Personalization"),
        PersonalizationCompleted("Personalization Completed"),
        Books("Books")
    }

    enum class BannerAction(val value: String) {
        Close("close"),
        Proceed("proceed"),
        Presented("presented"),
    }

    /**
     * This enum reuses the same "For You" and "Publications" strings as SearchContext, so the two
     * are told apart only by their enum type.
     */
    enum class BannerContext(val value: String) {
        ForYou("For You"),
        Publications("Publications"),
        Accounts("Accounts"),
    }

    /**
     * Names and values diverge here, with BundleSubscription sent as "Bundle" and
     * PremiumSubscription as "Subscription".
     */
    enum class PaymentConfirmationType(val value: String) {
        SingleCopy("Single Copy"), BundleSubscription("Bundle"), PremiumSubscription("Subscription")
    }

    /**
     * The Newspaper constant maps to "Issue replica", so reporting by name would give a different
     * label than reporting by value.
     */
    enum class SearchContext(val value: String) {
        ForYou("For You"),
        Publications("Publications"),
        OnboardingInterest("Onboarding Interests"),
        Newspaper("Issue replica")

    }

    /**
     * value is held separately from price and quantity and is never computed from them.
     * offerPosition and offerText are var, so they can be set after an item is built.
     */
    data class PurchaseItem(
        val itemId: String,
        val itemName: String,
        val itemCategory: PurchaseItemCategory,
        val price: Double,
        val currency: String,
        val quantity: Int,
        val value: Double,
        val isPremium: Boolean,
        var offerPosition: Int? = null,
        var offerText: String? = null,
    ) {
        // The names the paymentflow mappers build an item with: priceRaw is the value, isPremiumProduct the premium flag.
        // (offerText comes before offerPosition so the JVM signature differs from the primary constructor's.)
        constructor(
            id: String,
            title: String,
            category: PurchaseItemCategory,
            price: Double,
            currency: String,
            quantity: Int,
            priceRaw: Double,
            isPremiumProduct: Boolean,
            offerText: String? = null,
            offerPosition: Int? = null,
        ) : this(id, title, category, price, currency, quantity, priceRaw, isPremiumProduct, offerPosition, offerText)
    }

    /**
     * Unknown gives a category string ("unknown") for items that match neither subscription nor
     * single copy.
     */
    enum class PurchaseItemCategory(val value: String) {
        Subscription("subscription"),
        SingleCopy("single_copy"),
        Unknown("unknown"),
    }
}
