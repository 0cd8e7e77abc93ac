/*
 * Dagger component that injects members into eight fragment types, with CustomViewModelModule as
 * its only module. Each inject overload fills the @Inject members of the given fragment type.
 * Dagger picks the overload by the argument's static type, so a subclass passed as its supertype
 * only receives the supertype's members.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeFragment
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment
import com.evsanor.dravino.android.fragment.ArticleDetailsFragment
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationFragment
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment
import com.evsanor.dravino.android.ui.about.AboutFragment
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsFragment
import dagger.Component

/**
 * CustomViewModelModule's binding is unscoped, so each fragment with an injected
 * DeviceManagementViewModel gets its own new instance on every inject call.
 */
@Component(modules = [CustomViewModelModule::class])
interface FragmentComponent {
    fun inject(autoDeliveryFragment: AutoDeliveryFragment)
    fun inject(fragment: HotspotWelcomeFragment)
    fun inject(deviceManagementFragment: DeviceManagementFragment)
    fun inject(articleDetailsFragment: ArticleDetailsFragment)
    fun inject(premiumConfirmationFragment: PremiumConfirmationFragment)
    fun inject(commentsThreadFragment: CommentsThreadDialogFragment)
    fun inject(fragment: AboutFragment)
    fun inject(fragment: EmptyUserInterestsFragment)
}
