/*
 * Dagger Factory for the dependency-free XmlNodeToIssueAccessStatusMapper. create always returns
 * the same factory, and that factory's get builds a separate mapper on every call.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToIssueAccessStatusMapper_Factory implements Factory<XmlNodeToIssueAccessStatusMapper> {
  @Override
  public XmlNodeToIssueAccessStatusMapper get() {
    return newInstance();
  }

  public static XmlNodeToIssueAccessStatusMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The same construction path that get uses, for callers that need a mapper directly without
   * going through the factory.
   */
  public static XmlNodeToIssueAccessStatusMapper newInstance() {
    return new XmlNodeToIssueAccessStatusMapper();
  }

  public static final class InstanceHolder {
    private static final XmlNodeToIssueAccessStatusMapper_Factory INSTANCE = new XmlNodeToIssueAccessStatusMapper_Factory();

    private InstanceHolder() {}
  }
}
