package app.theme;

public abstract class ThemeDefaults {
   // Composable lambda wrapping the text size preview content.
   public static final androidx.compose.runtime.internal.ComposableLambda textSizePreviewLambda;

   static {
      TextSizePreview preview = TextSizePreview.INSTANCE;
      // Built once in the static initializer and shared by every caller.
      textSizePreviewLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1078141405, false, preview);
   }
}
