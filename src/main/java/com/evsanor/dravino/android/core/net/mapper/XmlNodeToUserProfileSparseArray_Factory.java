/*
 * Dagger Factory for XmlNodeToUserProfileSparseArray, which has no dependencies. create hands out
 * one shared factory, and get returns a new object on every call by delegating to newInstance.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToUserProfileSparseArray_Factory implements Factory<XmlNodeToUserProfileSparseArray> {
  @Override
  public XmlNodeToUserProfileSparseArray get() {
    return newInstance();
  }

  public static XmlNodeToUserProfileSparseArray_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XmlNodeToUserProfileSparseArray newInstance() {
    return new XmlNodeToUserProfileSparseArray();
  }

  /**
   * Static nested holder; the JVM initializes INSTANCE only when this class is first used.
   */
  public static final class InstanceHolder {
    private static final XmlNodeToUserProfileSparseArray_Factory INSTANCE = new XmlNodeToUserProfileSparseArray_Factory();

    private InstanceHolder() {}
  }
}
