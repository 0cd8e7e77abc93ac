/*
 * Dagger Factory for XmlNodeToSubscriptionListMapper, which takes no constructor arguments. It is
 * a single factory held in InstanceHolder, and each get call returns a freshly constructed mapper
 * rather than a cached one.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToSubscriptionListMapper_Factory implements Factory<XmlNodeToSubscriptionListMapper> {
  @Override
  public XmlNodeToSubscriptionListMapper get() {
    return newInstance();
  }

  /**
   * The holder class is loaded on first access, which gives a lazily created single instance
   * without any locking here.
   */
  public static XmlNodeToSubscriptionListMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XmlNodeToSubscriptionListMapper newInstance() {
    return new XmlNodeToSubscriptionListMapper();
  }

  public static final class InstanceHolder {
    private static final XmlNodeToSubscriptionListMapper_Factory INSTANCE = new XmlNodeToSubscriptionListMapper_Factory();

    private InstanceHolder() {}
  }
}
