/*
 * Dagger factory for UserNotification with no dependencies; create returns one shared factory held
 * by InstanceHolder, while get and newInstance build a new UserNotification on each call.
 */
package com.evsanor.dravino.android.core;

public final class UserNotification_Factory implements dagger.internal.Factory {
  @Override
  public UserNotification get() {
    return newInstance();
  }

  public static UserNotification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserNotification newInstance() {
    return new UserNotification();
  }

  public static final class InstanceHolder {
    private static final UserNotification_Factory INSTANCE = new UserNotification_Factory();

    private InstanceHolder() {}
  }
}
