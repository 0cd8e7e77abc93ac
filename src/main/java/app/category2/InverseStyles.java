/*
 * Creates one shared ComposableLambda around SkeletonLambda.itemSkeleton when the class
 * initialises, passing false as its tracked argument.
 */
package app.category2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds a shared composable lambda instance.
 */
public abstract class InverseStyles {

  public static final ComposableLambda inverseStyle =
      ComposableLambdaKt.composableLambdaInstance(459219877, false, SkeletonLambda.itemSkeleton);
}
