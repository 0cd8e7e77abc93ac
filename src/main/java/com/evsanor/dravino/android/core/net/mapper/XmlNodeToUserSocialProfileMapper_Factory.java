/*
 * Dagger Factory for XmlNodeToUserSocialProfileMapper. There is one factory instance stored in
 * InstanceHolder, and because nothing is cached, each get call produces a distinct mapper.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToUserSocialProfileMapper_Factory implements Factory<XmlNodeToUserSocialProfileMapper> {
  @Override
  public XmlNodeToUserSocialProfileMapper get() {
    return newInstance();
  }

  public static XmlNodeToUserSocialProfileMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Plain constructor call with no arguments, used by get and by any direct caller.
   */
  public static XmlNodeToUserSocialProfileMapper newInstance() {
    return new XmlNodeToUserSocialProfileMapper();
  }

  public static final class InstanceHolder {
    private static final XmlNodeToUserSocialProfileMapper_Factory INSTANCE = new XmlNodeToUserSocialProfileMapper_Factory();

    private InstanceHolder() {}
  }
}
