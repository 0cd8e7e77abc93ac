package app.category2;

import j1.b_2;

/**
 * Holds a shared composable lambda instance.
 */
public abstract class InverseStyles {

  /**
   * Built once at class load and shared; it wraps itemSkeleton, not brushSkeleton.
   */
  public static final b_2 inverseStyle =
      new b_2(false, 459219877,
          SkeletonLambda.itemSkeleton);
}
