/*
 * Bridges the core library's analytics callbacks to a smaller set of overridable SDK hooks. The
 * tracker property holds an object that implements the core AnalyticsTracker. Core code calls that
 * object with core models. Each forwarding method converts those models with the Adapters
 * extensions, or reduces enums and objects to strings, and then calls the matching open PR_ method
 * of this class. Every open hook is empty, so a subclass overrides only the events it wants
 * reported. Core callbacks without a hook have empty bodies and never reach a subclass, and no
 * state is kept between calls.
 */
package com.evsanor.sdk.analytics

import android.app.Activity

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

/**
 * Because the class is open and its hooks have empty bodies, a subclass can override any subset of
 * events, and calls for the rest do nothing.
 */
open class DraviNoAnalyticsTracker : AnalyticsTracker {

    /**
     * Hooks take SDK-side types such as TrackingArticle, TrackingIssue, strings and primitives,
     * never the core layout or catalog models, which are converted before the call.
     */
    open fun PR_Accounts() {}
    open fun PR_AllPaymentOptions() {}
    open fun PR_ArticleText(context: Activity, article: TrackingArticle) {}
    open fun PR_AutoDownloadSwitched(trackingIssue: TrackingIssue, subscribed: Boolean) {}
    open fun PR_BillingInfoForm() {}
    /**
     * Receives the collection's name rather than the core Collection object.
     */
    open fun PR_Bookmarks(context: Activity, collection: String?) {}
    open fun PR_Catalog(context: Activity, path: String) {}
    open fun PR_Comments(context: Activity, article: TrackingArticle) {}
    open fun PR_Downloaded(context: Activity) {}
    open fun PR_FavoriteAdded(trackingIssue: TrackingIssue) {}
    open fun PR_FavoriteRemoved(trackingIssue: TrackingIssue) {}
    open fun PR_FeedFlow(context: Activity) {}
    open fun PR_IssueDateChanged(age: Int) {}
    open fun PR_IssueFlow(context: Activity, trackingIssue: TrackingIssue) {}
    open fun PR_IssueOrder(context: Activity, trackingIssue: TrackingIssue) {}
    open fun PR_Listen(trackingIssue: TrackingIssue) {}
    /**
     * The service argument is the name of the core Service passed to login, and method is
     * forwarded as given.
     */
    open fun PR_Login(method: String, service: String) {}
    open fun PR_MainMenu(selection: String) {}
    open fun PR_Replica(context: Activity, trackingIssue: TrackingIssue) {}
    /**
     * contextName carries the value property of the core SearchContext, not its name.
     */
    open fun PR_Search(context: Activity, term: String, contextName: String) {}
    open fun PR_SearchActivated(context: Activity, term: String) {}
    open fun PR_SearchDropdownClicked(context: Activity, type: String, term: String) {}
    open fun PR_Settings(section: String) {}
    /**
     * content is the name of the core SharedContent value, and title is passed unchanged.
     */
    open fun PR_Shared(content: String, title: String) {}
    open fun PR_SignUp(method: String) {}
    open fun PR_SigninForm() {}
    open fun PR_SignupForm() {}

    // Purchase flow - view item list event
    open fun PR_PaymentViewItemList(content: TrackingIssue?) {}

    // Purchase flow - view item event
    open fun PR_PaymentViewItem(content: TrackingIssue?) {}

    // Purchase flow - add to cart event
    open fun PR_PaymentAddToCart(content: TrackingIssue?) {}

    // Purchase flow - add payment info event
    open fun PR_AddPaymentInfo() {}

    // Purchase flow - purchase completed
    open fun PR_Purchase(value: Double, currency: String) {}

    // Translate event
    open fun PR_Translate(from: String, to: String) {}

    /**
     * Required by the SDK AnalyticsTracker interface and created once per tracker instance. Every
     * forwarding method qualifies its call with this@DraviNoAnalyticsTracker because some hooks,
     * such as PR_Catalog, PR_Downloaded and PR_Settings, have the same name and parameters in this
     * object and in the outer class. An unqualified call would resolve to the object's own method
     * and recurse without end.
     */
    override val tracker = object : com.evsanor.dravino.android.core.analytics.AnalyticsTracker {
        // Core callbacks with an empty body like this one, including rich media and stories
        // navigation, are dropped and have no hook a subclass could override.
        override fun richMediaTracking(type: MediaContent.MediaContentType, action: String) {}
        override fun storiesNavigation(navigationType: String, direction: String, article: Article, previousArticle: Article?, isReplicaView: Boolean) {}
        override fun PR_Account_Delete(result: Boolean) {}
        override fun PR_Accounts() = this@DraviNoAnalyticsTracker.PR_Accounts()
        override fun PR_All_Payment_Options() = this@DraviNoAnalyticsTracker.PR_AllPaymentOptions()
        // fromWidget is discarded, so the hook gets the same TrackingArticle whether or not the
        // article came from a widget.
        override fun PR_Article_Text(context: Activity, article: Article, fromWidget: Boolean) = this@DraviNoAnalyticsTracker.PR_ArticleText(context, article.toAnalyticsArticle())
        // The newspaper becomes a TrackingIssue through toAnalyticsNewspaper, and subscribed
        // passes through unchanged.
        override fun PR_AutoDownload_Switched(newspaper: Newspaper, subscribed: Boolean) = this@DraviNoAnalyticsTracker.PR_AutoDownloadSwitched(newspaper.toAnalyticsNewspaper(), subscribed)
        override fun PR_Auto_Translated_On(on: Boolean) {}
        override fun PR_Auto_Translation_Pair(isAdded: Boolean, to: String, from: String, flowType: com.evsanor.dravino.android.core.analytics.AnalyticsTracker.AutoTranslationPairFlowType) {}
        override fun PR_Auto_Translation_Pair_PopUp(action: com.evsanor.dravino.android.core.analytics.AnalyticsTracker.AutoTranslationPairPopUpAction) {}
        override fun PR_Auto_Translation_Pair_Remove(to: String, from: String, flowType: com.evsanor.dravino.android.core.analytics.AnalyticsTracker.AutoTranslationPairFlowType) {}
        override fun PR_Banner(card: com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerType, action: com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerAction, context: com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerContext) {}
        override fun PR_BillingInfo_Form() = this@DraviNoAnalyticsTracker.PR_BillingInfoForm()
        // Only the collection's name reaches the hook.
        override fun PR_Bookmarks(context: Activity, collection: Collection) = this@DraviNoAnalyticsTracker.PR_Bookmarks(context, collection.name)
        override fun PR_BundleSubscriptionPurchased() {}
        override fun PR_Catalog(context: Activity, path: String) = this@DraviNoAnalyticsTracker.PR_Catalog(context, path)
        override fun PR_Comments(context: Activity, article: Article) = this@DraviNoAnalyticsTracker.PR_Comments(context, article.toAnalyticsArticle())
        override fun PR_Downloaded(context: Activity) = this@DraviNoAnalyticsTracker.PR_Downloaded(context)
        override fun PR_Email_Permission(permission: String, isGranted: Boolean) {}
        override fun PR_Favorite_Added(newspaper: Newspaper) = this@DraviNoAnalyticsTracker.PR_FavoriteAdded(newspaper.toAnalyticsNewspaper())
        override fun PR_Favorite_Removed(newspaper: Newspaper) = this@DraviNoAnalyticsTracker.PR_FavoriteRemoved(newspaper.toAnalyticsNewspaper())
        override fun PR_Feed_Flow(context: Activity) = this@DraviNoAnalyticsTracker.PR_FeedFlow(context)
        override fun PR_Hotspot_Map(context: Activity) {}
        override fun PR_Interest_Added(interest: String) {}
        override fun PR_Interest_Removed(interest: String) {}
        override fun PR_Interests_Card() {}
        override fun PR_Issue_Date_Changed(age: Int) { this@DraviNoAnalyticsTracker.PR_IssueDateChanged(age) }
        // A MyLibraryItem converts with title, slug and date read from its nested issue, so a
        // missing issue yields nulls for those three fields while cid is still filled.
        override fun PR_Issue_Flow(context: Activity, newspaper: MyLibraryItem) = this@DraviNoAnalyticsTracker.PR_IssueFlow(context, newspaper.toAnalyticsMyLibraryItem())
        override fun PR_Issue_Order(context: Activity, newspaper: Newspaper) = this@DraviNoAnalyticsTracker.PR_IssueOrder(context, newspaper.toAnalyticsNewspaper())
        override fun PR_Listen(newspaper: Newspaper) = this@DraviNoAnalyticsTracker.PR_Listen(newspaper.toAnalyticsNewspaper())
        override fun PR_Main_Menu(selection: String) = this@DraviNoAnalyticsTracker.PR_MainMenu(selection)
        // The subscription, onboarding, payment-confirmation and purchase-type callbacks from here
        // on are empty and give subclasses no hook.
        override fun PR_MySubscriptions(activity: Activity) {}
        override fun PR_Onboarding_Finished() {}
        override fun PR_Onboarding_Interests(context: Activity) {}
        override fun PR_Onboarding_Titles(context: Activity) {}
        override fun PR_Payment_Confirmation_Displayed(type: com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PaymentConfirmationType) {}
        override fun PR_PremiumSubscriptionPurchased() {}
        // campaignId is dropped, so the hook receives only the context and the converted library
        // item.
        override fun PR_Replica(context: Activity, newspaper: MyLibraryItem, campaignId:String?) = this@DraviNoAnalyticsTracker.PR_Replica(context, newspaper.toAnalyticsMyLibraryItem())
        // Passes SearchContext.value, not its name, as contextName.
        override fun PR_Search(context: Activity, term: String, contextName: com.evsanor.dravino.android.core.analytics.AnalyticsTracker.SearchContext) = this@DraviNoAnalyticsTracker.PR_Search(context, term, contextName.value)
        override fun PR_Search_Activated(context: Activity, term: String) = this@DraviNoAnalyticsTracker.PR_SearchActivated(context, term)
        override fun PR_Search_Dropdown_Clicked(context: Activity, type: String, term: String) = this@DraviNoAnalyticsTracker.PR_SearchDropdownClicked(context, type, term)
        override fun PR_Settings(section: String) = this@DraviNoAnalyticsTracker.PR_Settings(section)
        // SharedContent is reduced to its name property.
        override fun PR_Shared(content: com.evsanor.dravino.android.core.analytics.AnalyticsTracker.SharedContent, title: String) = this@DraviNoAnalyticsTracker.PR_Shared(content.name, title)
        override fun PR_Signin_Form() = this@DraviNoAnalyticsTracker.PR_SigninForm()
        override fun PR_Signup_Form() = this@DraviNoAnalyticsTracker.PR_SignupForm()
        override fun PR_SingleIssuePurchased() {}
        override fun PR_Threshold_10articlesFeed() {}
        override fun PR_Threshold_10issuesopen() {}
        override fun PR_Threshold_30articlesFeed() {}
        override fun PR_Translated_Issue(issueCid: String, issueDate: String, to: String, from: String) {}
        override fun PR_TrialSubscriptionStarted() {}
        override fun PR_UI_SubscribeToReadButton(copy: String) {}
        // The PurchaseItem argument is discarded. A null content becomes a null TrackingIssue
        // through the safe call instead of failing.
        override fun add_to_cart(item: com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem, content: Newspaper?) = this@DraviNoAnalyticsTracker.PR_PaymentAddToCart(content?.toAnalyticsNewspaper())
        override fun add_payment_info() = this@DraviNoAnalyticsTracker.PR_AddPaymentInfo()
        // value and currency pass through untouched, and the hook gets no item details.
        override fun ecommerce_purchase(value: Double, currency: String) = this@DraviNoAnalyticsTracker.PR_Purchase(value, currency)
        override fun bookmarkChanged(article: Article, action: String) {}
        // Every screen_ callback is empty, so no screen views reach the SDK hooks.
        override fun screen_explore_supplement_screen(context: Activity) {}
        override fun screen_splash(context: Activity) {}
        override fun screen_expired_free_trial(context: Activity) {}
        override fun screen_free_trial(context: Activity) {}
        override fun screen_user_subscriptions(context: Activity) {}
        override fun screen_auth_social_sign_up(context: Activity) {}
        override fun screen_welcome(context: Activity) {}
        override fun screen_explore_online_stories(context: Activity) {}
        override fun screen_explore_publication_details(context: Activity) {}
        override fun screen_home_latest_issues(context: Activity) {}
        override fun screen_home_latest_news(context: Activity) {}
        override fun screen_auth_sign_in(context: Activity) {}
        override fun screen_auth_sign_up() {}
        // First-open and replica-page events are dropped as well.
        override fun appFirstOpen() {}
        override fun trackReplicaPage(libraryItem: MyLibraryItem?) {}
        // view_item_list and view_item map to the purchase-flow hooks with the same
        // null-preserving conversion, and view_item also discards its PurchaseItem.
        override fun view_item_list(content: Newspaper?) = this@DraviNoAnalyticsTracker.PR_PaymentViewItemList(content?.toAnalyticsNewspaper())
        override fun view_item(item: com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem, content: Newspaper?) = this@DraviNoAnalyticsTracker.PR_PaymentViewItem(content?.toAnalyticsNewspaper())
        // This method has the same name and parameters as the outer hook, so only the qualified
        // receiver stops it from calling itself.
        override fun PR_Translate(from: String, to: String) = this@DraviNoAnalyticsTracker.PR_Translate(from, to)
        // Service is reduced to its name before reaching PR_Login.
        override fun login(method: String, service: Service) = this@DraviNoAnalyticsTracker.PR_Login(method, service.name)
        // method passes straight through to PR_SignUp with no conversion.
        override fun sign_up(method: String) = this@DraviNoAnalyticsTracker.PR_SignUp(method)
    }
}
