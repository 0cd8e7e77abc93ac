/*
 * Turns PaymentFlowModule.provideBillingClient(Context) into a Factory for BillingClient.Builder.
 * Each get() first asks contextProvider for a Context and then calls the module through the static
 * helper, so nothing is cached here and every call repeats both steps.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentFlowModule_ProvideBillingClientFactory implements Factory<BillingClient.Builder> {
  private final PaymentFlowModule module;

  private final Provider<Context> contextProvider;

  public PaymentFlowModule_ProvideBillingClientFactory(PaymentFlowModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingClient.Builder get() {
    return provideBillingClient(module, contextProvider.get());
  }

  public static PaymentFlowModule_ProvideBillingClientFactory create(PaymentFlowModule module,
      Provider<Context> contextProvider) {
    return new PaymentFlowModule_ProvideBillingClientFactory(module, contextProvider);
  }

  // Returns the builder the module supplies, not a built BillingClient; a null from the module
  // throws NullPointerException.
  public static BillingClient.Builder provideBillingClient(PaymentFlowModule instance,
      Context context) {
    BillingClient.Builder builder = instance.provideBillingClient(context);
    Preconditions.checkNotNullFromProvides(builder);
    return builder;
  }
}
