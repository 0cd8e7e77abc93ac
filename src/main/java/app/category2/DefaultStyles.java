package app.category2;

import j1.b_2;

/**
 * Holds a shared composable lambda instance.
 */
public abstract class DefaultStyles {

  /**
   * Built once at class load; every caller shares this b_2 around brushSkeleton.
   */
  public static final b_2 defaultStyle =
      new b_2(false, -89740344,
          SkeletonLambda.brushSkeleton);
}
