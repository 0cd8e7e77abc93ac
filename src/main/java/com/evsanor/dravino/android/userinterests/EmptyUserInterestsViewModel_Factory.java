/*
 * Supplies EmptyUserInterestsViewModel instances, which need no dependencies. create() always
 * returns one shared factory, while get() still builds a new view model each time.
 */
package com.evsanor.dravino.android.userinterests;

import dagger.internal.Factory;
public final class EmptyUserInterestsViewModel_Factory implements Factory {
   public static EmptyUserInterestsViewModel_Factory create() {
      return EmptyUserInterestsViewModel_Factory.InstanceHolder.INSTANCE;
   }

   public static EmptyUserInterestsViewModel newInstance() {
      return new EmptyUserInterestsViewModel();
   }

   @Override
   public EmptyUserInterestsViewModel get() {
      return newInstance();
   }

   /**
    * The holder class builds the shared factory only when create() first reads INSTANCE.
    */
   public static final class InstanceHolder {
      private static final EmptyUserInterestsViewModel_Factory INSTANCE = new EmptyUserInterestsViewModel_Factory();

      private InstanceHolder() {}
   }
}
