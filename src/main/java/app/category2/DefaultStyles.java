/*
 * Creates one shared ComposableLambda around SkeletonLambda.brushSkeleton when the class
 * initialises, passing false as its tracked argument.
 */
package app.category2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds a shared composable lambda instance.
 */
public abstract class DefaultStyles {

  public static final ComposableLambda defaultStyle =
      ComposableLambdaKt.composableLambdaInstance(-89740344, false, SkeletonLambda.brushSkeleton);
}
