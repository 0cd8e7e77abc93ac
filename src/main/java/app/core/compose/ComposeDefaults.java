package app.core.compose;

import composable.ComposableLambda;

public abstract class ComposeDefaults {
    public static final ComposableLambda defaultStyle;

    static {
        FadingContainerContent fadingContainerContent = FadingContainerContent.INSTANCE;
        // Built once when the class loads and shared by every use of defaultStyle.
        defaultStyle = new ComposableLambda(false, 1758267843, fadingContainerContent);
    }
}
