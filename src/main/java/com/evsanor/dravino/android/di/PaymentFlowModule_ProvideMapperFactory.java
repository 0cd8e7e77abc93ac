/*
 * Wraps PaymentFlowModule.provideMapper() in a Factory for XmlNodeToGetIssuesMapper. It needs only
 * the module, and every get() calls the module again with no caching.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentFlowModule_ProvideMapperFactory implements Factory<XmlNodeToGetIssuesMapper> {
  private final PaymentFlowModule module;

  public PaymentFlowModule_ProvideMapperFactory(PaymentFlowModule module) {
    this.module = module;
  }

  @Override
  public XmlNodeToGetIssuesMapper get() {
    return provideMapper(module);
  }

  public static PaymentFlowModule_ProvideMapperFactory create(PaymentFlowModule module) {
    return new PaymentFlowModule_ProvideMapperFactory(module);
  }

  // Throws NullPointerException if the module returns null.
  public static XmlNodeToGetIssuesMapper provideMapper(PaymentFlowModule instance) {
    XmlNodeToGetIssuesMapper mapper = instance.provideMapper();
    Preconditions.checkNotNullFromProvides(mapper);
    return mapper;
  }
}
