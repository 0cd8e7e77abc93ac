/*
 * Exposes the share-button icon as a ComposableLambda, built once at class initialization around
 * the ShareButtonContent singleton.
 */
package app.ui.blocks;

import composable.ComposableLambda;

public abstract class ShareButtonComposables {
    public static final ComposableLambda shareButtonContent;

    static {
        ShareButtonContent content = ShareButtonContent.INSTANCE;
        shareButtonContent = new ComposableLambda(false, -778721534, content);
    }
}
