/*
 * Supplies TrialEligibilityDelegate instances to the injector by pairing a billing facade with a
 * trial eligibility service, both pulled from providers.
 */
package com.evsanor.dravino.android.core.subscription;

import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.iap.BillingServiceFacade;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new TrialEligibilityDelegate from its dependencies on every get().
 */
public final class TrialEligibilityDelegate_Factory implements Factory {
  /**
   * The providers are untyped, so nothing checks at construction that they yield the right
   * objects.
   */
  private final Provider billingServiceFacadeProvider;

  private final Provider trialEligibilityServiceProvider;

  public TrialEligibilityDelegate_Factory(Provider billingServiceFacadeProvider, Provider trialEligibilityServiceProvider) {
    this.billingServiceFacadeProvider = billingServiceFacadeProvider;
    this.trialEligibilityServiceProvider = trialEligibilityServiceProvider;
  }

  @Override
  public TrialEligibilityDelegate get() {
    // Each provider's result is cast to the constructor's parameter type. A provider yielding
    // another type fails here with ClassCastException, before any delegate is built.
    return newInstance((BillingServiceFacade) billingServiceFacadeProvider.get(), (TrialEligibilityService) trialEligibilityServiceProvider.get());
  }

  public static TrialEligibilityDelegate_Factory create(Provider billingServiceFacadeProvider, Provider trialEligibilityServiceProvider) {
    return new TrialEligibilityDelegate_Factory(billingServiceFacadeProvider, trialEligibilityServiceProvider);
  }

  /**
   * Usable without providers when both dependencies are already at hand.
   */
  public static TrialEligibilityDelegate newInstance(BillingServiceFacade billingServiceFacade, TrialEligibilityService trialEligibilityService) {
    return new TrialEligibilityDelegate(billingServiceFacade, trialEligibilityService);
  }
}
