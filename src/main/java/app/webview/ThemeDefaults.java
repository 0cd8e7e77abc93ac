package app.webview;

import j1.b_2;

public abstract class ThemeDefaults {
    /**
     * Built once when the class loads and shared by every reader.
     */
    public static final b_2 defaults = new b_2(false, -1500386048, FadingContainerContent.instance);
}
