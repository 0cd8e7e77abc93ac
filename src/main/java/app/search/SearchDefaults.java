/*
 * Holds one shared composable lambda, built once when the class loads, from
 * FadingContentLambda.INSTANCE with key 613741067.
 */
package app.search;

public abstract class SearchDefaults {
    public static final androidx.compose.runtime.internal.ComposableLambda defaultConfig = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(613741067, false, FadingContentLambda.INSTANCE);
}
