package app.theme;

public abstract class ThemeDefaults {
   // Composable lambda wrapping the text size preview content.
   public static final j1.b_2 textSizePreviewLambda;

   static {
      TextSizePreview preview = TextSizePreview.INSTANCE;
      // Built once in the static initializer and shared by every caller.
      textSizePreviewLambda = new j1.b_2(false, -1078141405, preview);
   }
}
