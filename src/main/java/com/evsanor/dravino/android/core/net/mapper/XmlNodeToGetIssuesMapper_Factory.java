/*
 * Dagger Factory for XmlNodeToGetIssuesMapper, which has no dependencies. One shared factory
 * object exists, but each get call builds a new mapper through newInstance.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToGetIssuesMapper_Factory implements Factory<XmlNodeToGetIssuesMapper> {
  @Override
  public XmlNodeToGetIssuesMapper get() {
    return newInstance();
  }

  /**
   * InstanceHolder is initialized only when first touched, so the single factory is created lazily
   * on the first create call.
   */
  public static XmlNodeToGetIssuesMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XmlNodeToGetIssuesMapper newInstance() {
    return new XmlNodeToGetIssuesMapper();
  }

  public static final class InstanceHolder {
    private static final XmlNodeToGetIssuesMapper_Factory INSTANCE = new XmlNodeToGetIssuesMapper_Factory();

    private InstanceHolder() {}
  }
}
