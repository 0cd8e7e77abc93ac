/*
 * Adds eight more view models to the class-keyed map of providers that ViewModelFactory receives,
 * one @IntoMap entry per @Binds method. It also binds ViewModelFactory as the
 * ViewModelProvider.Factory. When this module and PublicationsViewModelModule share a component,
 * their entries merge into one map, so a class keyed in both fails the Dagger build.
 */
package com.evsanor.dravino.android.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel
import com.evsanor.dravino.android.ui.about.AboutViewModel
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    /**
     * The key should equal the parameter type. ViewModelFactory.create first tries
     * viewModels[modelClass], and only if that misses does it take the first key in map iteration
     * order that is a subclass of the requested class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ArticleDetailsViewModel::class)
    abstract fun bindArticleDetailsViewModel(viewModel: ArticleDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AboutViewModel::class)
    abstract fun bindAboutViewModel(viewModel: AboutViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeviceManagementViewModel::class)
    abstract fun bindDeviceManagementViewModel(viewModel: DeviceManagementViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HotspotWelcomeViewModel::class)
    abstract fun hotspotWelcomeViewModel(viewModel: HotspotWelcomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AutoDeliveryViewModel::class)
    abstract fun bindAutoDeliveryViewModel(viewModel: AutoDeliveryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CommentsThreadDialogViewModel::class)
    abstract fun commentsThreadDialogViewModel(viewModel: CommentsThreadDialogViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PremiumConfirmationViewModel::class)
    abstract fun premiumConfirmationViewModel(paymentLandingVM : PremiumConfirmationViewModel) : ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EmptyUserInterestsViewModel::class)
    abstract fun bindEmptyUserInterestsViewModel(viewModel: EmptyUserInterestsViewModel) : ViewModel

    /**
     * Unscoped, so each request for ViewModelProvider.Factory gets a new ViewModelFactory wrapping
     * the injected provider map.
     */
    @Binds
    internal abstract fun bindViewModelFactory(
        factory: ViewModelFactory
    ): ViewModelProvider.Factory

}
