/*
 * Builds the SDK's dependency graph once per process. Construction sets up a service locator and
 * creates the service component from service, advertisement and sharing modules. It then injects
 * the locator and registers shared helpers on it. The fragment, newspaper view, radio and flow
 * components are all built on the service component held by ServiceInjection, so that component
 * must be set first. Social sign-in is started reflectively outside simplified SDK mode, and each
 * tracker in the params is added to analytics.
 */
package com.evsanor.sdk.di

import android.content.Context

import com.evsanor.dravino.android.core.downloading.DownloadServiceHelper
import com.evsanor.dravino.android.core.layout.MediaContentBuilder
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.di.AdvertisementModule
import com.evsanor.dravino.android.di.DaggerFragmentComponent
import com.evsanor.dravino.android.di.DaggerNewspaperViewComponent
import com.evsanor.dravino.android.di.FragmentComponent
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.di.NewspaperViewComponent
import com.evsanor.dravino.android.di.ServiceInjection
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.di.ServiceModule
import com.evsanor.dravino.android.di.SharingModule
import com.evsanor.dravino.android.flow.di.DaggerFlowComponent
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.radio.v2.di.DaggerRadioComponent
import com.evsanor.dravino.android.radio.v2.di.RadioComponent
import com.evsanor.dravino.android.radio.v2.di.RadioModule
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.FakeAdvertisementFramework
import com.evsanor.dravino.android.view.PublicationsHomeFeedFragmentFactory
import com.evsanor.sdk.DraviNo
import com.evsanor.sdk.R

/**
 * All work happens in init, so this private constructor is reached only through initInstance.
 */
internal class DependencyLocator private constructor(context: Context, params: DraviNo.Params) {

    companion object {
        private var sInstance: DependencyLocator? = null

        fun initInstance(context: Context, params: DraviNo.Params) {
            // Only the first call builds the graph; later calls are ignored, so params passed to
            // them have no effect. If the constructor throws, sInstance stays null and a later
            // call tries again.
            if (sInstance == null) {
                sInstance =
                    DependencyLocator(context, params)
            }
        }
    }

    init {

        val serviceLocator = ServiceLocator.initInstance(context)

        // Both advertisement framework slots get their own FakeAdvertisementFramework instance.
        ServiceInjection.setComponent(
            DaggerSdkServiceComponent.builder()
                .serviceModule(ServiceModule(context))
                .advertisementModule(AdvertisementModule(FakeAdvertisementFramework(), FakeAdvertisementFramework()))
                .sharingModule(SharingModule())
                .build()
        )
        // Injection into the locator has to happen before postInit; the safe call skips it when no
        // component is stored.
        ServiceInjection.component?.inject(serviceLocator)
        serviceLocator.postInit()

        // Takes the service component as its core dependencies, so it has to be built after
        // setComponent above.
        val fragmentComponent: FragmentComponent = DaggerFragmentComponent.builder()
            .coreDependencies(ServiceInjection.component)
            .build()
        FragmentInjection.setComponent(fragmentComponent)

        serviceLocator.appConfigurationRCUAdapter.init()
        serviceLocator.inject(
            MediaContentBuilder()
        )

        serviceLocator.inject(
            DownloadServiceHelper(context)
        )

        serviceLocator.inject(
            NoBannerPresenter()
        )

        serviceLocator.inject(
            PublicationsHomeFeedFragmentFactory()
        )

        // Class.forName and getDeclaredMethod throw if the class or an init(Context,
        // ClientConfigRepository) method is absent; invoke with a null receiver requires that
        // method to be static.
        if (!serviceLocator.appConfiguration.appMode.isSdkSimplifiedMode) {
            // Social sign-in is looked up by class name and initialised reflectively
            Class.forName("com.evsanor.dravino.android.accounts.thirdparty.di.SocialSignInComponent")
                .getDeclaredMethod(
                    "init",
                    Context::class.java,
                    ClientConfigRepository::class.java
                )
                .invoke(
                    null,
                    context,
                    serviceLocator.clientConfigRepository
                )
        }

        // Trackers are registered in list order; an empty list registers none.
        params.trackers.forEach {
            serviceLocator.analyticsTracker.register(it.tracker)
        }

        // The resource value overwrites whatever the configuration's payment-flow flag held
        // before.
        val newPaymentFlow = context.resources.getBoolean(R.bool.new_payment_flow_supported)
        serviceLocator.appConfiguration.features.isNewPaymentFlowEnabled = newPaymentFlow

        NewspaperViewComponent.component =
            DaggerNewspaperViewComponent.builder()
                .coreDependencies(ServiceInjection.component)
                .build()

        RadioComponent.component =
            DaggerRadioComponent.builder()
                .coreDependencies(ServiceInjection.component)
                .radioModule(RadioModule())
                .build()

        FlowComponent.component =
            DaggerFlowComponent.builder()
                .coreDependencies(ServiceInjection.component)
                .build()
    }


}
