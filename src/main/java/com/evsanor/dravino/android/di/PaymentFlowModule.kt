/*
 * Provides the billing facade, the billing client builder and the issues XML mapper for the
 * payment flow.
 */
package com.evsanor.dravino.android.di

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper
import com.evsanor.dravino.android.iap.BillingServiceFacade
import dagger.Module
import dagger.Provides

@Module
class PaymentFlowModule {

    /**
     * Calls provideBillingClient directly instead of taking it as a parameter, so the facade
     * always gets a fresh builder with pending purchases enabled, bypassing Dagger's binding of
     * that type.
     */
    @Provides
    fun provideBillingServiceFacade(context: Context): BillingServiceFacade {
        return BillingServiceFacade(provideBillingClient(context))
    }

    @Provides
    fun provideBillingClient(context: Context): BillingClient.Builder =
        BillingClient.newBuilder(context).enablePendingPurchases()

    @Provides
    fun provideMapper(): XmlNodeToGetIssuesMapper = XmlNodeToGetIssuesMapper()
}
