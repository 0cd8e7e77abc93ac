/*
 * Dagger Factory for XmlNodeToUpdateAccountStatusCCMapper. The factory itself is a single shared
 * object reached through create. Its get method builds a new mapper each time, since this class
 * stores no mapper instance of its own.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToUpdateAccountStatusCCMapper_Factory implements Factory<XmlNodeToUpdateAccountStatusCCMapper> {
  @Override
  public XmlNodeToUpdateAccountStatusCCMapper get() {
    return newInstance();
  }

  public static XmlNodeToUpdateAccountStatusCCMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * get delegates to this method, so any change to how the mapper is constructed belongs here.
   */
  public static XmlNodeToUpdateAccountStatusCCMapper newInstance() {
    return new XmlNodeToUpdateAccountStatusCCMapper();
  }

  public static final class InstanceHolder {
    private static final XmlNodeToUpdateAccountStatusCCMapper_Factory INSTANCE = new XmlNodeToUpdateAccountStatusCCMapper_Factory();

    private InstanceHolder() {}
  }
}
