/*
 * Declares a Dagger component built from ServiceModule. Its members-injection methods fill the
 * @Inject fields and setters of objects that are created outside Dagger, such as views,
 * presenters, dialogs, data providers and core services. Dagger picks an overload by the static
 * type of the argument, so passing a subclass fills only the members of the named type and its
 * supertypes. Callers must call inject before reading any injected member, because construction
 * alone leaves those members unset.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.banners.TrialBannerController
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.Session
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository
import com.evsanor.dravino.android.core.repository.SubscriptionRepository
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.CollectionDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.ProfileFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleVotePresenter
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.ArticleCollectionsPresenter
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.PageSetCollectionsPresenter
import com.evsanor.dravino.android.socialSignIn.OAuthAuthorizationDialog
import dagger.Component

/**
 * Dagger generates DaggerServiceComponent from this interface. Because ServiceModule takes a
 * Context in its constructor, Dagger cannot create the module itself, so the builder must be
 * handed an instance.
 */
@Component(modules = [ServiceModule::class])
interface ServiceComponent : CoreDependencies {
    fun inject(trialBannerController: TrialBannerController)
    fun inject(serviceReachability: ServiceReachability)
    fun inject(subscriptionRepository: SubscriptionRepository)
    /**
     * Session, ServiceReachability and the other core services listed here get their members
     * filled only through these calls; Dagger does not inject fields of instances that it did not
     * construct.
     */
    fun inject(session: Session)
    fun inject(deviceAuthorizationChecker: DeviceAuthorizationChecker)
    fun inject(pageViewAnalyticsRepository: PageViewAnalyticsRepository)

    /**
     * ServiceModule also reads values from ServiceLocator.getInstance(), so the locator is both an
     * injection target here and a source for some of the providers.
     */
    fun inject(locator: ServiceLocator)
    fun inject(orderHelperBuilder: OrderHelperBuilder)
    fun inject(articleDetailsView: ArticleDetailsView)
    fun inject(window: SmartPopupWindow)
    fun inject(categoryDataProvider: CategoryDataProvider)
    fun inject(collectionDataProvider: CollectionDataProvider)
    fun inject(homeFeedDataProvider: HomeFeedDataProvider)
    fun inject(profileFeedDataProvider: ProfileFeedDataProvider)
    fun inject(textViewFeedDataProvider: TextViewFeedDataProvider)
    fun inject(addCommentView: AddCommentView)
    fun inject(baseCommentsThreadView: BaseCommentsThreadView)
    fun inject(offlineActionsDataProvider: OfflineActionsDataProvider)
    fun inject(articleToolsBlock: ArticleToolsBlock)
    fun inject(articleVotePresenter: ArticleVotePresenter)
    fun inject(articleCollectionsPresenter: ArticleCollectionsPresenter)
    fun inject(pageSetCollectionsPresenter: PageSetCollectionsPresenter)
    fun inject(oAuthAuthorizationDialog: OAuthAuthorizationDialog)
}
