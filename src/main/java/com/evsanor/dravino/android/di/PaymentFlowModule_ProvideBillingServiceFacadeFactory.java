/*
 * Supplies a BillingServiceFacade by resolving a Context from its provider and passing it to
 * PaymentFlowModule.provideBillingServiceFacade. No value is kept between calls; each get()
 * resolves the Context again and asks the module again.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.iap.BillingServiceFacade;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentFlowModule_ProvideBillingServiceFacadeFactory implements Factory<BillingServiceFacade> {
  private final PaymentFlowModule module;

  private final Provider<Context> contextProvider;

  public PaymentFlowModule_ProvideBillingServiceFacadeFactory(PaymentFlowModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingServiceFacade get() {
    // Whether the same Context is reused across calls depends only on contextProvider, since it is
    // read on every call.
    return provideBillingServiceFacade(module, contextProvider.get());
  }

  public static PaymentFlowModule_ProvideBillingServiceFacadeFactory create(
      PaymentFlowModule module, Provider<Context> contextProvider) {
    return new PaymentFlowModule_ProvideBillingServiceFacadeFactory(module, contextProvider);
  }

  // A null facade from the module throws NullPointerException here rather than reaching the
  // caller.
  public static BillingServiceFacade provideBillingServiceFacade(PaymentFlowModule instance,
      Context context) {
    BillingServiceFacade billingServiceFacade = instance.provideBillingServiceFacade(context);
    Preconditions.checkNotNullFromProvides(billingServiceFacade);
    return billingServiceFacade;
  }
}
